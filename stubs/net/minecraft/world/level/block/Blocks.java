// Stand-in for Minecraft's Blocks: air and the three furnace kinds.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntityTypes;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block("air", Map.of());
    public static final Block FURNACE = new AbstractFurnaceBlock("furnace", BlockEntityTypes.FURNACE);
    public static final Block SMOKER = new AbstractFurnaceBlock("smoker", BlockEntityTypes.SMOKER);
    public static final Block BLAST_FURNACE = new AbstractFurnaceBlock("blast_furnace", BlockEntityTypes.BLAST_FURNACE);
}
