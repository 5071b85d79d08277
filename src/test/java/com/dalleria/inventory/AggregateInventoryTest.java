/*
 * Exercises AggregateInventory, which presents a cluster's furnaces as one furnace with merged
 * input, fuel and output slots. The tests cover how inserts are split, where fuel goes, what a
 * merged slot shows and removes, how the active size clamps, what each slot accepts and how
 * telemetry is averaged. Each test lays a row of real furnaces, wraps them in a cluster and reads
 * every furnace's own slots to see where items went.
 */
package com.dalleria.inventory;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.SinglePlayerGame;
import com.dalleria.cluster.*;
import com.dalleria.config.DalleRiaConfig;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;

class AggregateInventoryTest {
    final SinglePlayerGame game = new SinglePlayerGame();

    /**
     * Both config values are static, so they go back to their defaults after each test.
     */
    @AfterEach
    void restore() {
        DalleRiaConfig.MAX_CONNECTED_FURNACES.set(64);
        DalleRiaConfig.STRICT_INPUT_MATCHING.set(true);
    }

    /**
     * Wraps the first n row positions with the given variant without placing blocks, so n 0 gives
     * an empty cluster.
     */
    AggregateInventory agg(int n, FurnaceVariant v) {
        List<BlockPos> ps = new ArrayList<>();
        for (int x = 0; x < n; x++) ps.add(new BlockPos(x, 64, 0));
        return new AggregateInventory(FurnaceCluster.create(game.level, ps, v), game.level);
    }

    AggregateInventory inv(int n) {
        game.row(Blocks.FURNACE, n);
        return agg(n, FurnaceVariant.FURNACE);
    }

    void put(int x, int slot, Item item, int n) { game.furnace(x).setItem(slot, new ItemStack(item, n)); }

    int[] counts(int slot, int n) {
        int[] c = new int[n];
        for (int x = 0; x < n; x++) c[x] = game.furnace(x).getItem(slot).getCount();
        return c;
    }

    /**
     * Writes four telemetry values in index order: burn left, full burn time, cook progress and
     * cook total, going by the averages read back below.
     */
    void data(int x, int... v) { for (int i = 0; i < 4; i++) FurnaceTelemetry.getDataAccess(game.furnace(x)).set(i, v[i]); }

    @Test
    void insertFillsLowestFirstThenOverflowsAt64AndReturnsTheLeftover() {
        AggregateInventory inv = inv(3);
        put(0, 0, Items.RAW_IRON, 10);
        put(2, 0, Items.RAW_IRON, 5);
        // 5 over counts 10, 0, 5 is 1 each with 2 left for the two lowest, giving 11, 2, 7.
        assertTrue(inv.insertItem(0, new ItemStack(Items.RAW_IRON, 5)).isEmpty());
        assertArrayEquals(new int[] {11, 2, 7}, counts(0, 3));
        put(0, 0, Items.RAW_IRON, 63);
        // 9 is 3 each, but furnace 0 can take only 1, so the 2 over go to the lowest, furnace 1,
        // giving 64, 7, 10.
        assertTrue(inv.insertItem(0, new ItemStack(Items.RAW_IRON, 9)).isEmpty());
        assertArrayEquals(new int[] {64, 7, 10}, counts(0, 3));
        // Room left is 57 + 54 = 111, so 200 returns a leftover of 89, and the passed stack keeps
        // its 200.
        ItemStack mine = new ItemStack(Items.RAW_IRON, 200);
        assertEquals(89, inv.insertItem(0, mine).getCount());
        assertEquals(200, mine.getCount());
        assertArrayEquals(new int[] {64, 64, 64}, counts(0, 3));
    }

    @Test
    void fuelGoesToFurnacesWithInputElseToAll() {
        AggregateInventory inv = inv(3);
        put(1, 0, Items.RAW_IRON, 1);
        // Coal goes only to furnace 1, which has input; with no input anywhere, 3 coal go 1 to
        // each furnace.
        inv.insertItem(1, new ItemStack(Items.COAL, 4));
        assertArrayEquals(new int[] {0, 4, 0}, counts(1, 3));
        game.furnace(1).setItem(0, ItemStack.EMPTY);
        inv.insertItem(1, new ItemStack(Items.COAL, 3));
        assertArrayEquals(new int[] {1, 5, 1}, counts(1, 3));
    }

    @Test
    void readsKeepTheFirstTypeAndRemovalSpansFurnaces() {
        AggregateInventory inv = inv(3);
        put(0, 1, Items.BUCKET, 10);
        put(1, 1, Items.COAL, 5);
        put(2, 1, Items.BUCKET, 3);
        // The merged slot takes its type from the first furnace, a bucket, and adds only buckets:
        // 10 + 3 = 13.
        ItemStack shown = inv.getItem(1);
        assertTrue(shown.is(Items.BUCKET));
        assertEquals(13, shown.getCount());
        // With 20 buckets, the shown stack stops at 16, while getTotalItemCount gives all 20.
        put(2, 1, Items.BUCKET, 10);
        assertEquals(16, inv.getItem(1).getCount());
        assertEquals(20, inv.getTotalItemCount(1));
        // Removing 15 takes 10 from furnace 0 and 5 from furnace 2, skipping the coal.
        ItemStack taken = inv.removeItem(1, 15);
        assertTrue(taken.is(Items.BUCKET));
        assertEquals(15, taken.getCount());
        assertArrayEquals(new int[] {0, 5, 5}, counts(1, 3));
    }

    @Test
    void activeSizeIsClampedAndLimitsReadsAndWrites() {
        // A config of 3 caps five furnaces at 3; setting 10 clamps to 3 and setting 0 to 1.
        DalleRiaConfig.MAX_CONNECTED_FURNACES.set(3);
        AggregateInventory inv = inv(5);
        assertEquals(3, inv.getActiveClusterSize());
        inv.setActiveClusterSize(10);
        assertEquals(3, inv.getActiveClusterSize());
        inv.setActiveClusterSize(0);
        assertEquals(1, inv.getActiveClusterSize());
        // With one furnace active, furnace 1's iron is not shown and an insert reaches only
        // furnace 0.
        put(1, 0, Items.RAW_IRON, 7);
        assertTrue(inv.getItem(0).isEmpty());
        inv.insertItem(0, new ItemStack(Items.RAW_IRON, 4));
        assertArrayEquals(new int[] {4, 7, 0, 0, 0}, counts(0, 5));
        // A config of 256 still allows only 64, and an empty cluster still reports 1.
        DalleRiaConfig.MAX_CONNECTED_FURNACES.set(256);
        assertEquals(64, inv(70).getMaxAllowedClusterSize());
        assertEquals(1, agg(0, FurnaceVariant.FURNACE).getMaxAllowedClusterSize());
    }

    @Test
    void slotsTakeOnlyWhatTheirRulesAllow() {
        AggregateInventory inv = inv(2);
        ItemStack bucket = new ItemStack(Items.BUCKET, 1), diamond = new ItemStack(Items.DIAMOND, 1);
        // A bucket is refused while the merged fuel slot shows a bucket, and taken again once
        // furnace 0's coal makes coal the shown type.
        assertTrue(inv.canPlaceItem(1, new ItemStack(Items.COAL, 1)));
        assertFalse(inv.canPlaceItem(1, new ItemStack(Items.RAW_IRON, 1)));
        assertTrue(inv.canPlaceItem(1, bucket));
        put(1, 1, Items.BUCKET, 1);
        assertFalse(inv.canPlaceItem(1, bucket));
        put(0, 1, Items.COAL, 1);
        assertTrue(inv.canPlaceItem(1, bucket));
        assertTrue(inv.canPlaceItem(0, new ItemStack(Items.RAW_IRON, 1)));
        assertFalse(inv.canPlaceItem(0, diamond));
        // The smoker variant refuses raw iron but takes beef; with strict matching off, the
        // furnace takes diamonds.
        AggregateInventory smoker = agg(2, FurnaceVariant.SMOKER);
        assertFalse(smoker.canPlaceItem(0, new ItemStack(Items.RAW_IRON, 1)));
        assertTrue(smoker.canPlaceItem(0, new ItemStack(Items.BEEF, 1)));
        DalleRiaConfig.STRICT_INPUT_MATCHING.set(false);
        assertTrue(inv.canPlaceItem(0, diamond));
        // The output slot refuses ingots, and insertItem hands back the same stack with nothing
        // placed.
        ItemStack ingots = new ItemStack(Items.IRON_INGOT, 5);
        assertFalse(inv.canPlaceItem(2, ingots));
        assertSame(ingots, inv.insertItem(2, ingots));
        assertArrayEquals(new int[] {0, 0}, counts(2, 2));
    }

    @Test
    void averagesCountOnlyBurningOrCookingFurnaces() {
        AggregateInventory inv = inv(3);
        // Furnace 2 neither burns nor cooks and is left out: burn averages over furnaces 0 and 1
        // give 150 and 300, while only furnace 1 cooks, so cook averages are 50 and 100.
        data(0, 100, 200, 0, 200);
        data(1, 200, 400, 50, 100);
        data(2, 0, 1000, 0, 999);
        assertEquals(150, inv.getAverageBurnTimeRemaining());
        assertEquals(300, inv.getAverageMaxBurnTime());
        assertEquals(50, inv.getAverageCookProgress());
        assertEquals(100, inv.getAverageCookTimeTotal());
        assertEquals(2, inv.getBurningCount());
        // With nothing burning or cooking, both averages drop to 0 and the cluster is not lit.
        data(0, 0, 200, 0, 200);
        data(1, 0, 400, 0, 100);
        assertEquals(0, inv.getAverageMaxBurnTime());
        assertEquals(0, inv.getAverageCookTimeTotal());
        assertFalse(inv.isLit());
    }
}
