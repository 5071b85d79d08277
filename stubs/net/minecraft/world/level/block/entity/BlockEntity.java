// Stand-in for Minecraft's BlockEntity: only what DalleRia uses.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
    private final BlockEntityType<?> type;

    public BlockEntity(BlockEntityType<?> type) {
        this.type = type;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    /** Marks the entity for saving; nothing is saved here. */
    public void setChanged() {
    }
}
