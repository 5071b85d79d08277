package com.dalleria.cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * A resolved cluster of furnace/smoker/blast furnace block entities.
 */
public record FurnaceCluster(
        FurnaceVariant variant,
        List<BlockPos> positions,
        List<AbstractFurnaceBlockEntity> furnaces
) {
    /**
     * Creates a cluster from positions, resolving block entities.
     * Returns null if any position fails to resolve to a valid furnace block entity.
     */
    public static FurnaceCluster create(Level level, List<BlockPos> positions, FurnaceVariant variant) {
        // All or nothing: one unresolved position returns null instead of a partial cluster. This
        // keeps furnaces.get(i) matched to positions.get(i).
        List<AbstractFurnaceBlockEntity> furnaces = new ArrayList<>(positions.size());
        for (BlockPos pos : positions) {
            if (level.getBlockEntity(pos) instanceof AbstractFurnaceBlockEntity be) {
                furnaces.add(be);
            } else {
                return null;
            }
        }
        // Positions are copied, so a caller changing its list later cannot change the cluster.
        // Both lists are read-only.
        return new FurnaceCluster(
                variant,
                Collections.unmodifiableList(new ArrayList<>(positions)),
                Collections.unmodifiableList(furnaces)
        );
    }

    /** Number of furnaces in this cluster. */
    public int size() { return positions.size(); }

    /** The root (anchor) position, the first in the list. */
    public BlockPos rootPos() { return positions.getFirst(); }

    /**
     * Valid if every position is still loaded, contains an AbstractFurnaceBlockEntity,
     * and the block entity matches the expected variant and is the same instance.
     */
    public boolean isValid(Level level) {
        for (int i = 0; i < positions.size(); i++) {
            BlockPos pos = positions.get(i);
            // Checked first so an unloaded position makes the cluster invalid before its block
            // entity is looked up.
            if (!level.isLoaded(pos)) return false;
            if (!(level.getBlockEntity(pos) instanceof AbstractFurnaceBlockEntity be)) return false;
            if (be.getType() != variant.blockEntityType()) return false;
            // Identity check: a furnace broken and replaced at the same spot has the same type but
            // a new entity, so the held reference is stale.
            if (be != furnaces.get(i)) return false;
        }
        return true;
    }
}
