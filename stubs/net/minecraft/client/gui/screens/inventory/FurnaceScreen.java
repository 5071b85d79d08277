// Stand-in for Minecraft's furnace screen, bound to the furnace menus.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

public class FurnaceScreen extends AbstractContainerScreen<AbstractFurnaceMenu> {
    public FurnaceScreen(AbstractFurnaceMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title, 176, 166);
    }
}
