// Stand-in for Minecraft's MenuType: builds the client's copy of a menu from the extra data.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    /** One type stands for the furnace, smoker and blast furnace menus. */
    public static final MenuType<AbstractFurnaceMenu> FURNACE = new MenuType<>((id, inv, buf) -> new AbstractFurnaceMenu(id, inv));

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        return factory.create(containerId, playerInv, extraData);
    }

    public interface Factory<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData);
    }
}
