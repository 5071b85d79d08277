// Stand-in for Minecraft's AbstractFurnaceBlock: a facing block whose entity is a furnace of its type.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class AbstractFurnaceBlock extends Block {
    private final BlockEntityType<AbstractFurnaceBlockEntity> type;

    public AbstractFurnaceBlock(String name, BlockEntityType<AbstractFurnaceBlockEntity> type) {
        // The default state holds only facing, north, unlike Minecraft's furnaces, whose states
        // also carry a lit property.
        super(name, Map.of(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        this.type = type;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AbstractFurnaceBlockEntity(type);
    }
}
