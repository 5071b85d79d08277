package com.dalleria.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The cluster view's result slot. DalleRiaMenu handles its own clicks on it; this covers vanilla's
 * other paths, such as a double-click collect.
 */
public class DalleRiaOutputSlot extends Slot {
    private final DalleRiaMenu menu;
    private final Player player;

    public DalleRiaOutputSlot(DalleRiaMenu menu, Player player, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.menu = menu;
        this.player = player;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Output only fills by smelting.
        return false;
    }

    @Override
    public void onTake(Player taker, ItemStack stack) {
        // Taking output settles the experience the furnaces stored for it.
        menu.awardClusterExperience(player);
        super.onTake(taker, stack);
    }
}
