// Stand-in for Minecraft's Items: the few items DalleRia's jobs need.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponents;

public final class Items {
    private Items() {}

    /**
     * Only these seven items exist in this stub, unlike Minecraft's full item set.
     */
    public static final Item BUCKET = new Item("bucket", 16, Map.of());
    public static final Item COAL = new Item("coal", 64, Map.of(DataComponents.COOKING_FUEL, 1600));
    public static final Item RAW_IRON = new Item("raw_iron", 64, Map.of());
    public static final Item BEEF = new Item("beef", 64, Map.of());
    public static final Item IRON_INGOT = new Item("iron_ingot", 64, Map.of());
    public static final Item DIAMOND = new Item("diamond", 64, Map.of());
    public static final Item FURNACE = new BlockItem("furnace");
}
