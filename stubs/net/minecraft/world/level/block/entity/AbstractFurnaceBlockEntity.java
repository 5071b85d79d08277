// Stand-in for Minecraft's AbstractFurnaceBlockEntity: three slots, cooking data and stored
// experience; no smelting tick runs here, so the host or a test sets what it holds.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

public class AbstractFurnaceBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final SimpleContainer items = new SimpleContainer(3);
    /** Lit time, lit duration, cooking progress, cooking total time. */
    private final ContainerData dataAccess = new SimpleContainerData(4);
    private int storedExperience;

    public AbstractFurnaceBlockEntity(BlockEntityType<?> type) {
        super(type);
    }

    @Override
    public int getContainerSize() {
        return 3;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    /** Experience of recipes cooked here, paid out when a player takes the output. */
    public void storeExperience(int experience) {
        storedExperience += experience;
    }

    public void awardUsedRecipesAndPopExperience(ServerPlayer player) {
        player.giveExperiencePoints(storedExperience);
        storedExperience = 0;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container." + getType().name());
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new AbstractFurnaceMenu(containerId, playerInv, this, dataAccess);
    }
}
