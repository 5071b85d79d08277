/*
 * Collects the positions of furnace block entities joined to a root furnace, by breadth-first
 * search through the plane perpendicular to the root's facing. A neighbour joins only if it is
 * loaded, faces the same horizontal direction and holds a block entity of the root's exact type.
 * The result lists the root first, then other members in discovery order. Its size is capped by
 * the configured limit and by a hard limit of 64.
 */
package com.dalleria.cluster;

import com.dalleria.DalleRia;
import com.dalleria.config.DalleRiaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * BFS-based furnace cluster finder. Finds a connected cluster of same-variant,
 * same-facing furnaces using a single BFS pass. The root position is always first.
 */
public final class FurnaceClusterFinder {

    private FurnaceClusterFinder() {}

    /**
     * Finds a connected cluster of furnaces starting from rootPos using BFS.
     *
     * @param level   the level
     * @param rootPos the root position (always first)
     * @return list of cluster positions with rootPos first, or empty list if rootPos is invalid
     */
    public static List<BlockPos> findCluster(Level level, BlockPos rootPos) {
        if (!level.isLoaded(rootPos)) return Collections.emptyList();

        BlockState rootState = level.getBlockState(rootPos);
        if (!rootState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) return Collections.emptyList();
        if (!(level.getBlockEntity(rootPos) instanceof AbstractFurnaceBlockEntity rootBE)) return Collections.emptyList();

        Direction facing = rootState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockEntityType<?> rootType = rootBE.getType();
        // The configured limit is clamped to 64; a config value of 0 or below still yields a
        // cluster of just the root, because the root is added before the loop checks the size.
        int maxSize = Math.min(64, DalleRiaConfig.MAX_CONNECTED_FURNACES.getAsInt());
        // Searching only sideways and vertically keeps the cluster to a wall facing one way; e.g.
        // a north-facing root expands east, west, up and down, never north or south.
        Direction[] neighbors = getPerpendicularDirections(facing);

        List<BlockPos> cluster = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();

        cluster.add(rootPos);
        visited.add(rootPos);
        queue.add(rootPos);

        while (!queue.isEmpty() && cluster.size() < maxSize) {
            BlockPos current = queue.poll();

            for (Direction dir : neighbors) {
                BlockPos neighbor = current.relative(dir);
                if (visited.contains(neighbor)) continue;
                // Positions are marked visited before the checks below, so a rejected or unloaded
                // neighbour is not examined again when another member reaches it.
                visited.add(neighbor);

                if (!level.isLoaded(neighbor)) continue;

                // Check facing first
                BlockState neighborState = level.getBlockState(neighbor);
                if (!neighborState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) continue;
                if (neighborState.getValue(BlockStateProperties.HORIZONTAL_FACING) != facing) continue;

                // Check block entity type
                if (!(level.getBlockEntity(neighbor) instanceof AbstractFurnaceBlockEntity neighborBE)) continue;
                if (neighborBE.getType() != rootType) continue;

                cluster.add(neighbor);
                // Stopping here keeps the list at exactly maxSize; e.g. with maxSize 4, the fourth
                // accepted position ends the scan before it is queued.
                if (cluster.size() >= maxSize) break;

                queue.add(neighbor);
            }
        }

        DalleRia.LOGGER.debug("DalleRia BFS found cluster of {} at root {}", cluster.size(), rootPos);
        return Collections.unmodifiableList(cluster);
    }

    private static Direction[] getPerpendicularDirections(Direction facing) {
        return switch (facing) {
            case NORTH, SOUTH -> new Direction[]{Direction.EAST, Direction.WEST, Direction.UP, Direction.DOWN};
            case EAST, WEST -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.UP, Direction.DOWN};
            default -> new Direction[]{Direction.EAST, Direction.WEST, Direction.UP, Direction.DOWN};
        };
    }
}
