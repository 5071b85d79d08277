// Stand-in for Minecraft's BlockEntityTypes: the three furnace kinds.
package net.minecraft.world.level.block.entity;

public final class BlockEntityTypes {
    private BlockEntityTypes() {}

    public static final BlockEntityType<AbstractFurnaceBlockEntity> FURNACE = new BlockEntityType<>("furnace");
    public static final BlockEntityType<AbstractFurnaceBlockEntity> SMOKER = new BlockEntityType<>("smoker");
    public static final BlockEntityType<AbstractFurnaceBlockEntity> BLAST_FURNACE = new BlockEntityType<>("blast_furnace");
}
