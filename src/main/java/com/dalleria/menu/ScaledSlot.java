/*
 * Machine slot whose limit scales with the cluster: 64 times the supplier's active size, with 0 or
 * negative sizes treated as 1. A size of 8 allows 512. Placement rules come from the backing
 * container's canPlaceItem for this slot index.
 */
package com.dalleria.menu;

import java.util.function.IntSupplier;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ScaledSlot extends Slot {
    private final IntSupplier activeClusterSizeSupplier;

    public ScaledSlot(Container container, int slot, int x, int y, IntSupplier activeClusterSizeSupplier) {
        super(container, slot, x, y);
        this.activeClusterSizeSupplier = activeClusterSizeSupplier;
    }

    @Override
    public int getMaxStackSize() {
        return 64 * Math.max(1, activeClusterSizeSupplier.getAsInt());
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return 64 * Math.max(1, activeClusterSizeSupplier.getAsInt());
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return container.canPlaceItem(getContainerSlot(), stack);
    }
}
