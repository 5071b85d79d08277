// Stand-in for Minecraft's furnace menu: the furnace's three slots, the player's and its cooking data.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractFurnaceMenu extends AbstractContainerMenu {
    private final Container container;

    /** The client's copy, filled by the server's sync. */
    public AbstractFurnaceMenu(int containerId, Inventory playerInv) {
        this(containerId, playerInv, new SimpleContainer(3), new SimpleContainerData(4));
    }

    public AbstractFurnaceMenu(int containerId, Inventory playerInv, Container furnace, ContainerData data) {
        super(MenuType.FURNACE, containerId);
        this.container = furnace;
        addSlot(new Slot(furnace, 0, 56, 17));
        addSlot(new Slot(furnace, 1, 56, 53));
        addSlot(new Slot(furnace, 2, 116, 35));
        addStandardInventorySlots(playerInv, 8, 84);
        addDataSlots(data);
    }

    /** Shift-clicks in the vanilla furnace menu are not part of the jobs here. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
