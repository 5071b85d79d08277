/*
 * Checks the rules FurnaceClusterFinder and FurnaceCluster apply when grouping furnaces. The cases
 * cover which neighbours join, the size cap, when a cluster can be built and stays valid, and that
 * a furnace block with no known variant opens no view. Each test places blocks in a new game and
 * reads the finder's list or the cluster's validity directly.
 */
package com.dalleria.cluster;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.SinglePlayerGame;
import com.dalleria.config.DalleRiaConfig;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.junit.jupiter.api.*;

class ClusterRulesTest {
    static final BlockPos ROOT = SinglePlayerGame.ROOT;
    final SinglePlayerGame game = new SinglePlayerGame();

    /**
     * MAX_CONNECTED_FURNACES is static, so it is reset to 64 after each test.
     */
    @AfterEach
    void restore() { DalleRiaConfig.MAX_CONNECTED_FURNACES.set(64); }

    static BlockPos p(int x, int y, int z) { return new BlockPos(x, y, z); }

    /**
     * A set, because these checks ignore order; that the root comes first is checked on the raw
     * list.
     */
    Set<BlockPos> found(BlockPos root) { return Set.copyOf(FurnaceClusterFinder.findCluster(game.level, root)); }

    @Test
    void joinsSameTypeAndFacingInThePlaneOnlySkippingUnloaded() {
        // For north-facing furnaces the x-y plane joins, so z ±1 stays out, as do the south-facing
        // one, the smoker and the unloaded x 2, leaving the root, x 1, y 65 and y 63.
        for (BlockPos q : List.of(ROOT, p(1, 64, 0), p(0, 65, 0), p(0, 63, 0), p(0, 64, 1), p(0, 64, -1), p(2, 64, 0)))
            game.place(Blocks.FURNACE, q, Direction.NORTH);
        game.place(Blocks.FURNACE, p(-1, 64, 0), Direction.SOUTH);
        game.place(Blocks.SMOKER, p(1, 65, 0), Direction.NORTH);
        game.level.setLoaded(p(2, 64, 0), false);
        assertEquals(ROOT, FurnaceClusterFinder.findCluster(game.level, ROOT).getFirst());
        assertEquals(Set.of(ROOT, p(1, 64, 0), p(0, 65, 0), p(0, 63, 0)), found(ROOT));
        // Facing east turns the plane to y-z, so z 1 joins while x 9 and x 11 do not.
        for (BlockPos q : List.of(p(10, 64, 0), p(10, 64, 1), p(9, 64, 0), p(11, 64, 0)))
            game.place(Blocks.FURNACE, q, Direction.EAST);
        assertEquals(Set.of(p(10, 64, 0), p(10, 64, 1)), found(p(10, 64, 0)));
    }

    @Test
    void sizeIsCappedAtMinOf64AndConfig() {
        // With 70 in a row, a config of 3 gives 3, while 256 still gives 64 with the root first.
        game.row(Blocks.FURNACE, 70);
        DalleRiaConfig.MAX_CONNECTED_FURNACES.set(3);
        assertEquals(3, found(ROOT).size());
        DalleRiaConfig.MAX_CONNECTED_FURNACES.set(256);
        List<BlockPos> all = FurnaceClusterFinder.findCluster(game.level, ROOT);
        assertEquals(64, all.size());
        assertEquals(ROOT, all.getFirst());
    }

    @Test
    void createNeedsEveryFurnaceAndIsValidTracksTheSameEntities() {
        game.row(Blocks.FURNACE, 2);
        BlockPos b = p(1, 64, 0);
        // No furnace stands at x 5, so create returns null; a variant that differs from the blocks
        // still builds a cluster, but it is not valid.
        assertNull(FurnaceCluster.create(game.level, List.of(ROOT, p(5, 64, 0)), FurnaceVariant.FURNACE));
        assertFalse(FurnaceCluster.create(game.level, List.of(ROOT, b), FurnaceVariant.SMOKER).isValid(game.level));
        FurnaceCluster c = FurnaceCluster.create(game.level, List.of(ROOT, b), FurnaceVariant.FURNACE);
        assertTrue(c.isValid(game.level));
        // Unloading a member makes it invalid until reloaded; a new furnace placed over a member
        // or the root's removal makes it invalid for good.
        game.level.setLoaded(b, false);
        assertFalse(c.isValid(game.level));
        game.level.setLoaded(b, true);
        assertTrue(c.isValid(game.level));
        game.place(Blocks.FURNACE, b, Direction.NORTH);
        assertFalse(c.isValid(game.level));
        c = FurnaceCluster.create(game.level, List.of(ROOT, b), FurnaceVariant.FURNACE);
        game.level.removeBlock(ROOT);
        assertFalse(c.isValid(game.level));
    }

    @Test
    void furnaceTypeWithoutVariantOpensNoClusterView() {
        // A furnace block whose kind maps to no variant leaves the player's own inventory menu
        // open and no screen.
        Block odd = new AbstractFurnaceBlock("x", new BlockEntityType<>("x"));
        game.place(odd, ROOT, Direction.NORTH);
        game.place(odd, p(1, 64, 0), Direction.NORTH);
        game.sneakUse(ROOT);
        assertSame(game.player.inventoryMenu, game.player.containerMenu);
        assertNull(game.minecraft.screen);
    }
}
