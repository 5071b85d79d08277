// Stand-in for Minecraft's Level: block states, block entities and loaded positions by BlockPos.
// The client's level is a view of the server's world with isClientSide true.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> states;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Set<BlockPos> unloaded;
    private final List<ItemStack> drops;
    private final RecipeAccess recipes;
    private final boolean clientSide;

    /** A new world, or with {@code world} given, a view of that world's blocks. */
    public Level(Level world, boolean clientSide) {
        this.states = world == null ? new HashMap<>() : world.states;
        this.blockEntities = world == null ? new HashMap<>() : world.blockEntities;
        this.unloaded = world == null ? new HashSet<>() : world.unloaded;
        this.drops = world == null ? new ArrayList<>() : world.drops;
        this.recipes = world == null ? new RecipeAccess() : world.recipes;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public boolean isLoaded(BlockPos pos) {
        return !unloaded.contains(pos);
    }

    public void setLoaded(BlockPos pos, boolean loaded) {
        if (loaded) unloaded.remove(pos); else unloaded.add(pos);
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places a block; a block with an entity gets a new one, replacing any entity there before. */
    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
        BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
        if (entity == null) blockEntities.remove(pos); else blockEntities.put(pos, entity);
    }

    public void removeBlock(BlockPos pos) {
        states.remove(pos);
        blockEntities.remove(pos);
    }

    public RecipeAccess recipeAccess() {
        return recipes;
    }

    /** Stacks dropped into the world, oldest first. */
    public List<ItemStack> drops() {
        return drops;
    }
}
