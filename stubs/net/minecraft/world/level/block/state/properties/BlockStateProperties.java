// Stand-in for Minecraft's BlockStateProperties: only the property DalleRia reads.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    private BlockStateProperties() {}

    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
}
