// Stand-in for Minecraft's DataComponents: only the components DalleRia reads.
package net.minecraft.core.component;

public final class DataComponents {
    private DataComponents() {}

    /** Burn time in ticks of an item that can fuel a furnace. */
    public static final DataComponentType<Integer> COOKING_FUEL = new DataComponentType<>("cooking_fuel");
}
