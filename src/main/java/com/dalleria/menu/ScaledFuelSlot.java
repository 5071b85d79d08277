/*
 * Fuel slot whose stack limit is 64 times the active cluster size, read fresh from the supplier on
 * each query and never below 64. For example, a size of 4 allows 256. Whether an item may be
 * placed is left to the container's canPlaceItem.
 */
package com.dalleria.menu;

import java.util.function.IntSupplier;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ScaledFuelSlot extends Slot {
    private final IntSupplier activeClusterSizeSupplier;

    public ScaledFuelSlot(Container container, int slot, int x, int y, IntSupplier activeClusterSizeSupplier) {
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
