/*
 * Drives whole player jobs through a new single-player game per test: sneak-using furnaces,
 * clicking merged slots, scrolling the active size, switching views and watching a view close.
 * Each test then checks furnace contents, experience, menus and what the screen draws. Every test
 * builds its world through SinglePlayerGame, acts through the shared client instance and reads the
 * server player. Config values, modifier keys and the cursor capture live outside the per-test
 * game, so the after-each step puts them back before the next test runs.
 */
package com.dalleria;

import static com.dalleria.SinglePlayerGame.ROOT;
import static com.dalleria.config.DalleRiaConfig.*;
import static net.minecraft.world.inventory.ContainerInput.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.cluster.FurnaceVariant;
import com.dalleria.inventory.FurnaceTelemetry;
import com.dalleria.menu.DalleRiaMenu;
import com.dalleria.network.SyncClusterPayload;
import com.dalleria.screen.*;

import java.util.*;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.minecraft.client.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.*;

class JobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a new server and player,
     * but the Minecraft object inside is the shared singleton.
     */
    final SinglePlayerGame g = new SinglePlayerGame();

    static ItemStack st(Item item, int n) { return new ItemStack(item, n); }

    static BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }

    /**
     * Only valid while the cluster view is the open screen; any other screen makes the cast throw.
     */
    DalleRiaScreen screen() { return (DalleRiaScreen) g.minecraft.screen; }

    /**
     * Per-furnace counts at one slot index (0 input, 1 fuel, 2 output, as the tests fill them) for
     * furnaces x 0 to n-1 of the row.
     */
    List<Integer> counts(int slot, int n) {
        return IntStream.range(0, n).mapToObj(x -> g.furnace(x).getItem(slot).getCount()).toList();
    }

    /**
     * Renders a frame before reading the first child, as every visibility check in these tests
     * does.
     */
    Button button() {
        g.minecraft.render();
        return g.minecraft.screen.children().getFirst();
    }

    /**
     * Ticks the client first, then returns the first child's text followed by its style's string
     * form, so a label reads like x6 followed by [GOLD, BOLD].
     */
    String label() {
        g.minecraft.tick();
        var text = g.minecraft.screen.children().getFirst().getMessage();
        return text.getString() + text.getStyle();
    }

    @AfterEach
    void reset() {
        MAX_CONNECTED_FURNACES.set(64);
        STRICT_INPUT_MATCHING.set(true);
        Minecraft.getInstance().setModifierKeys(false, false);
        CursorStateTracker.clear();
    }

    @Test
    void j3SneakRightClickOpensTheClusterViewOnBothSides() {
        // Registered at the lowest priority with canceled events still delivered, so it records
        // each right-click's final canceled state after the mod's handler has run.
        List<Boolean> canceled = new ArrayList<>();
        Consumer<PlayerInteractEvent.RightClickBlock> spy = e -> canceled.add(e.isCanceled());
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerInteractEvent.RightClickBlock.class, spy);
        g.row(Blocks.SMOKER, 3);
        // Coal in the first hotbar slot shows that holding a non-furnace item does not stop the
        // cluster view.
        g.player.getInventory().setItem(0, st(COAL, 5));
        g.server.tick();
        BlockPos clicked = at(1, 64, 0);
        g.sneakUse(clicked);
        NeoForge.EVENT_BUS.unregister(spy);
        // Two entries mean the event was posted once per side, and both came back canceled.
        assertEquals(List.of(true, true), canceled);
        assertEquals("container.smoker", g.minecraft.screen.getTitle().getString());
        DalleRiaMenu client = screen().getMenu();
        // The clicked middle furnace at x 1 becomes the view's root, not the row's first furnace.
        assertEquals(clicked, client.getRootPos());
        assertEquals(FurnaceVariant.SMOKER, client.getVariant());
    }

    @Test
    void j3FallBacksGetTheVanillaMenu() {
        // Two joined furnaces plus one on its own four blocks south; each assertVanilla call
        // sneak-uses a block and expects the plain furnace menu and screen.
        g.row(Blocks.FURNACE, 2);
        BlockPos lone = at(0, 64, 4);
        g.place(Blocks.FURNACE, lone, Direction.NORTH);
        Inventory inv = g.player.getInventory();
        // A furnace item in the main hand falls back to vanilla, as does the same item in the off
        // hand, a furnace with no neighbours and a spectator on the joined row.
        inv.setItem(0, st(Items.FURNACE, 1));
        g.server.tick();
        assertVanilla(ROOT);
        inv.setItem(0, ItemStack.EMPTY);
        inv.setItem(Inventory.SLOT_OFFHAND, st(Items.FURNACE, 1));
        assertVanilla(ROOT);
        inv.setItem(Inventory.SLOT_OFFHAND, ItemStack.EMPTY);
        assertVanilla(lone);
        g.player.setGameMode(GameType.SPECTATOR);
        assertVanilla(ROOT);
    }

    void assertVanilla(BlockPos pos) {
        g.sneakUse(pos);
        assertInstanceOf(AbstractFurnaceMenu.class, g.player.containerMenu);
        assertInstanceOf(FurnaceScreen.class, g.minecraft.screen);
    }

    @Test
    void j4WhichFurnacesJoin() {
        // All seven face north; the one at z 1 lies off the x-y plane, under is unloaded, the
        // smoker at x -1 differs in kind and the furnace at x 2 faces east, so none of these join.
        BlockPos top = at(1, 65, 0), under = at(0, 63, 0);
        for (BlockPos p : List.of(ROOT, at(1, 64, 0), at(0, 65, 0), at(0, 66, 0), top, under, at(0, 64, 1)))
            g.place(Blocks.FURNACE, p, Direction.NORTH);
        g.place(Blocks.SMOKER, at(-1, 64, 0), Direction.NORTH);
        g.place(Blocks.FURNACE, at(2, 64, 0), Direction.EAST);
        g.level.setLoaded(under, false);
        g.sneakUse(top);
        // The expected order starts at the clicked top furnace, then the two one step away, then
        // the two that are two steps away.
        assertEquals(List.of(top, at(0, 65, 0), at(1, 64, 0), at(0, 66, 0), ROOT),
                ((DalleRiaMenu) g.player.containerMenu).getCluster().positions());
    }

    @Test
    void j5MergedSlotsShowCappedItemAndTrueTotal() {
        // Furnace 0 has coal but no input, so the first input seen is raw iron at x 1, and the
        // beef at x 18 is left out of the merged total.
        g.row(Blocks.FURNACE, 19);
        for (int x = 1; x < 18; x++) g.furnace(x).setItem(0, st(RAW_IRON, 64));
        g.furnace(0).setItem(1, st(COAL, 1));
        g.furnace(18).setItem(0, st(BEEF, 64));
        g.sneakUse(ROOT);
        // The slot holds one capped stack of 64 though 17 furnaces hold 17 × 64 = 1088 raw iron.
        assertEquals("64 raw_iron", screen().getMenu().getSlot(0).getItem().toString());
        List<String> calls = g.minecraft.render().calls();
        // The drawn count is the true total 1088 shortened to 1.1k, which also shows the beef was
        // not added; the single coal is drawn with an empty count.
        assertTrue(calls.contains("item raw_iron 395 174 1.1k"));
        assertTrue(calls.contains("item coal 395 210 "));
    }

    @Test
    void j6ClicksPutItemsIn() {
        DalleRiaMenu m = g.openCluster(3);
        m.setCarried(st(DIAMOND, 5));
        // With strict matching on, diamonds fit none of the three merged slots, so all five stay
        // carried.
        for (int s = 0; s < 3; s++) g.click(s, 0, PICKUP);
        assertEquals(5, m.getCarried().getCount());
        m.setCarried(st(BUCKET, 2));
        // The first right-click puts one bucket into furnace 0's fuel; the second is refused
        // because the merged fuel slot now shows a bucket, leaving one carried.
        g.click(1, 1, PICKUP);
        g.click(1, 1, PICKUP);
        assertEquals(List.of(1, 0, 0), counts(1, 3));
        assertEquals(1, m.getCarried().getCount());
        g.furnace(0).setItem(1, ItemStack.EMPTY);

        g.furnace(0).setItem(0, st(RAW_IRON, 62));
        g.furnace(1).setItem(0, st(RAW_IRON, 62));
        m.setCarried(st(COAL, 8));
        // Only furnaces 0 and 1 have input, so eight coal split four and four and furnace 2 gets
        // none.
        g.click(1, 0, PICKUP);
        assertEquals(List.of(4, 4, 0), counts(1, 3));
        // safeInsert follows the same split: 3 over two furnaces is 1 each plus 1 more to furnace
        // 0, giving 6 and 5.
        m.getSlot(1).safeInsert(st(COAL, 3), 3);
        assertEquals(List.of(6, 5, 0), counts(1, 3));
        m.setCarried(st(RAW_IRON, 5));
        // 5 over counts 62, 62, 0 is 1 each with 2 left, which go to the lowest counts, furnace 2
        // and then furnace 0 on the tie, giving 64, 63, 2.
        g.click(0, 0, PICKUP);
        assertEquals(List.of(64, 63, 2), counts(0, 3));
        m.setCarried(st(RAW_IRON, 64));
        // A right-click adds one item, to the lowest furnace: 2 becomes 3.
        g.click(0, 1, PICKUP);
        assertEquals(List.of(64, 63, 3), counts(0, 3));
        // A left-click fills all three to 64, using 1 plus 61 of the 63 still carried, so one item
        // is left carried.
        g.click(0, 0, PICKUP);
        assertEquals(List.of(64, 64, 64), counts(0, 3));
        assertEquals("1 raw_iron", m.getCarried().toString());
    }

    @Test
    void j7ClicksTakeItemsOut() {
        DalleRiaMenu m = g.openCluster(2);
        g.furnace(0).setItem(2, st(IRON_INGOT, 3));
        g.furnace(1).setItem(2, st(IRON_INGOT, 4));
        g.furnace(0).storeExperience(3);
        g.furnace(1).storeExperience(4);
        // A right-click takes 4 of the 7 ingots across both outputs yet awards all 7 stored
        // experience, 3 plus 4.
        g.click(2, 1, PICKUP);
        assertEquals("4 iron_ingot", m.getCarried().toString());
        assertEquals(7, g.player.totalExperience);
        // Experience stored after the first take is paid on the next one, 7 + 5 = 12, while the
        // left-click adds the last 3 ingots to the 4 carried.
        g.furnace(1).storeExperience(5);
        g.click(2, 0, PICKUP);
        assertEquals("7 iron_ingot", m.getCarried().toString());
        assertEquals(12, g.player.totalExperience);

        m.setCarried(ItemStack.EMPTY);
        g.furnace(0).setItem(0, st(RAW_IRON, 40));
        g.furnace(1).setItem(0, st(RAW_IRON, 40));
        // 80 raw iron lie across two furnaces; a left-click takes at most one full stack of 64.
        g.click(0, 0, PICKUP);
        assertEquals("64 raw_iron", m.getCarried().toString());
    }

    @Test
    void j8ShiftClickMovesStacks() {
        g.openCluster(2);
        Inventory inv = g.player.getInventory();
        g.furnace(0).setItem(2, st(IRON_INGOT, 10));
        // Shift-clicking the merged output sends all ten ingots to player inventory slot 8.
        g.click(2, 0, QUICK_MOVE);
        assertEquals("10 iron_ingot", inv.getItem(8).toString());
        inv.setItem(9, st(RAW_IRON, 20));
        // Menu slots 3, 4 and 5 reach player inventory slots 9, 10 and 11, going by where the test
        // puts the stacks.
        g.click(3, 0, QUICK_MOVE);
        inv.setItem(10, st(COAL, 4));
        g.click(4, 0, QUICK_MOVE);
        inv.setItem(11, st(DIAMOND, 5));
        g.click(5, 0, QUICK_MOVE);
        // Raw iron and coal are split evenly over both furnaces, while the diamonds fit no furnace
        // slot and move to inventory slot 0 instead.
        assertEquals(List.of(10, 10), counts(0, 2));
        assertEquals(List.of(2, 2), counts(1, 2));
        assertEquals("5 diamond", inv.getItem(0).toString());

        // With every inventory slot full, shift-clicking the input moves nothing out.
        for (int i = 0; i < 36; i++) inv.setItem(i, st(DIAMOND, 64));
        g.click(0, 0, QUICK_MOVE);
        assertEquals(List.of(10, 10), counts(0, 2));
    }

    @Test
    void j9DropAndCreativePick() {
        DalleRiaMenu m = g.openCluster(2);
        g.furnace(0).setItem(0, st(RAW_IRON, 40));
        g.furnace(1).setItem(0, st(RAW_IRON, 40));
        // Button 0 throws one item and button 1 a full stack: 80 less 1 less 64 leaves 15, with
        // furnace 0 emptied first.
        g.click(0, 0, THROW);
        g.click(0, 1, THROW);
        g.furnace(0).setItem(2, st(IRON_INGOT, 5));
        g.furnace(0).storeExperience(6);
        // Throwing one ingot still pays all 6 stored experience.
        g.click(2, 0, THROW);
        assertEquals("[1 raw_iron, 64 raw_iron, 1 iron_ingot]", g.level.drops().toString());
        assertEquals(List.of(0, 15), counts(0, 2));
        assertEquals(6, g.player.totalExperience);
        // Button 2 copy gives nothing outside creative mode; in creative it gives a full stack of
        // 64.
        g.click(0, 2, CLONE);
        assertTrue(m.getCarried().isEmpty());
        g.player.setGameMode(GameType.CREATIVE);
        g.click(0, 2, CLONE);
        assertEquals("64 raw_iron", m.getCarried().toString());
    }

    @Test
    void j10ScrollSetsTheActiveClusterSize() {
        DalleRiaMenu m = g.openCluster(10);
        // Furnace 9 falls outside the active set once it shrinks, so its 10 stay put and are not
        // shown.
        g.furnace(9).setItem(0, st(RAW_IRON, 10));
        DalleRiaScreen s = screen();
        // A plain scroll down takes the active size from 10 to 6.
        s.mouseScrolled(0, 0, 0, -1);
        assertEquals(6, m.getDataClusterSize());
        m.setCarried(st(RAW_IRON, 12));
        g.click(0, 0, PICKUP);
        // Twelve items split 2 each over the six active furnaces only, and the merged slot shows
        // 12, not 22.
        assertEquals(List.of(2, 2, 2, 2, 2, 2, 0, 0, 0, 10), counts(0, 10));
        assertEquals("12 raw_iron", s.getMenu().getSlot(0).getItem().toString());
        assertEquals("\u26A1 x6[GOLD, BOLD]", label());
        // With the first modifier flag set, a scroll down steps by one, 6 to 5.
        g.minecraft.setModifierKeys(true, false);
        s.mouseScrolled(0, 0, 0, -1);
        assertEquals(5, m.getDataClusterSize());
        // With the second flag set, a scroll up goes from 5 straight to 10, the whole cluster, and
        // the label turns from gold to green.
        g.minecraft.setModifierKeys(false, true);
        s.mouseScrolled(0, 0, 0, 1);
        assertEquals(10, m.getDataClusterSize());
        assertEquals("\u26A1 x10[GREEN, BOLD]", label());
        assertTrue(g.minecraft.render().calls().contains("outline 470 161 40 16 ff00e676"));
        // Each scroll played a sound; the last three pitches are 1.09, 1.05 and 1.25 in scroll
        // order, within 0.001.
        var played = g.minecraft.getSoundManager().played();
        float[] pitches = {1.09f, 1.05f, 1.25f};
        for (int i = 0; i < 3; i++) assertEquals(pitches[i], played.get(played.size() - 3 + i).pitch(), 1e-3);
    }

    @Test
    void j11ButtonsSwitchViews() {
        g.row(Blocks.FURNACE, 3);
        BlockPos lone = at(0, 64, 4), one = at(1, 64, 0);
        g.place(Blocks.FURNACE, lone, Direction.NORTH);
        // Using the lone furnace gives a vanilla screen whose switch button is hidden, as it has
        // no neighbours to join.
        g.minecraft.gameMode.useItemOn(lone);
        assertFalse(button().visible);
        g.sneakUse(one);
        // The button in the view rooted at x 1 opens the vanilla menu of that same furnace entity,
        // and its own button shows the row of 3.
        button().onPress();
        var vanilla = assertInstanceOf(AbstractFurnaceMenu.class, g.player.containerMenu);
        assertSame(g.furnace(1), vanilla.getSlot(0).container);
        Button toggle = button();
        assertTrue(toggle.visible);
        assertEquals("\u26D3 x3[AQUA]", label());
        // Out of reach at z 12, pressing the button keeps the vanilla screen; the same holds while
        // the furnace is unloaded.
        g.player.setPos(1.5, 64, 12);
        toggle.onPress();
        assertInstanceOf(FurnaceScreen.class, g.minecraft.screen);
        g.player.setPos(1.5, 64, 2.5);
        g.level.setLoaded(one, false);
        toggle.onPress();
        assertInstanceOf(FurnaceScreen.class, g.minecraft.screen);
        g.level.setLoaded(one, true);
        // Back in reach and loaded, the button reopens the cluster view rooted at the furnace it
        // came from.
        toggle.onPress();
        assertEquals(one, screen().getMenu().getRootPos());
    }

    @Test
    void j12ProgressIsAveragedSyncedAndDrawn() {
        g.openCluster(3);
        // Indices are burn time left, full burn time, cook progress and cook total; furnace 2
        // stays idle.
        int[][] data = {{100, 200, 70, 200}, {300, 400, 0, 100}};
        for (int x = 0; x < 2; x++)
            for (int i = 0; i < 4; i++) FurnaceTelemetry.getDataAccess(g.furnace(x)).set(i, data[x][i]);
        // The server tick comes before drawing, so the drawn bars come from the values just set.
        g.server.tick();
        g.minecraft.mouseHandler.onMove(399, 197);
        // The burn average is 200 of 300 over furnaces 0 and 1, drawn as a flame 10 high; only
        // furnace 0 cooks, 70 of 200, drawn as an arrow 9 wide; the tooltip counts 2 of 3 burning.
        List<String> calls = g.minecraft.render().calls();
        assertTrue(calls.containsAll(List.of(
                "blit minecraft:textures/gui/container/furnace.png 339 157 0.0 0.0 176 166",
                "blitSprite minecraft:container/furnace/lit_progress 0 4 395 197 14 10",
                "blitSprite minecraft:container/furnace/burn_progress 0 0 418 191 9 16",
                "text LINKED 9 7 ff55ff88",
                "tooltip Burning: 2 / 3 399 197")));

        DalleRiaMenu c = screen().getMenu();
        // Only the payload with the open menu's id is applied; its five values land at data
        // indices 0 to 3 and 5, while index 4 keeps 3 with three furnaces open.
        PacketDistributor.sendToPlayer(g.player, new SyncClusterPayload(c.containerId, 1, 2, 3, 4, 5));
        PacketDistributor.sendToPlayer(g.player, new SyncClusterPayload(c.containerId + 1, 9, 9, 9, 9, 9));
        assertEquals(List.of(1, 2, 3, 4, 3, 5), IntStream.range(0, 6).map(c.getData()::get).boxed().toList());
    }

    @Test
    void j13TheViewCloses() {
        ServerPlayer steve = g.player;
        g.openCluster(3);
        // After Alex joins, the client's sneak-use opens a view for Alex, so two players hold
        // views of one row.
        ServerPlayer alex = g.server.join("Alex");
        alex.setPos(1.5, 64, 2.5);
        g.sneakUse(ROOT);
        // Breaking any member closes the views of both players and clears the client screen.
        g.minecraft.gameMode.destroyBlock(at(2, 64, 0));
        assertSame(steve.inventoryMenu, steve.containerMenu);
        assertSame(alex.inventoryMenu, alex.containerMenu);
        assertNull(g.minecraft.screen);

        // Reopened, the view is kept with Alex at x 2.5, z 8.4 but closed by z 8.6.
        g.sneakUse(ROOT);
        alex.setPos(2.5, 64, 8.4);
        g.server.tick();
        assertInstanceOf(DalleRiaMenu.class, alex.containerMenu);
        alex.setPos(2.5, 64, 8.6);
        g.server.tick();
        assertNull(g.minecraft.screen);

        alex.setPos(1.5, 64, 2.5);
        g.sneakUse(ROOT);
        // Putting a new furnace of the same kind over a member also closes the view, because the
        // cluster tracks the original block entities.
        g.place(Blocks.FURNACE, at(1, 64, 0), Direction.NORTH);
        g.server.tick();
        assertSame(alex.inventoryMenu, alex.containerMenu);
    }

    @Test
    void j14SettingsCapSizesAndStrictOff() {
        // A config above 64 still caps the cluster at 64 of the 70 furnaces.
        MAX_CONNECTED_FURNACES.set(256);
        DalleRiaMenu m = g.openCluster(70);
        assertEquals(64, m.getCluster().size());
        // Lowering the config clamps an open view's active size, so a scroll gives 3, and
        // reopening builds a cluster of 3.
        MAX_CONNECTED_FURNACES.set(3);
        screen().mouseScrolled(0, 0, 0, -1);
        assertEquals(3, m.getDataClusterSize());
        g.sneakUse(ROOT);
        m = (DalleRiaMenu) g.player.containerMenu;
        assertEquals(3, m.getCluster().size());
        // With strict matching off, diamonds are taken as input and split 1 each.
        STRICT_INPUT_MATCHING.set(false);
        m.setCarried(st(DIAMOND, 3));
        g.click(0, 0, PICKUP);
        assertEquals(List.of(1, 1, 1), counts(0, 3));
    }

    @Test
    void j15CursorKeptAcrossASwitch() throws InterruptedException {
        g.openCluster(2);
        MouseHandler mouse = g.minecraft.mouseHandler;
        // A capture alone changes nothing: after a move to 7, 7 and a tick the cursor stays there.
        mouse.onMove(100, 50);
        CursorStateTracker.captureBeforeSwitch();
        mouse.onMove(7, 7);
        g.minecraft.tick();
        assertEquals(7, mouse.xpos());
        // The next switch puts the cursor back at the captured 100, 50.
        g.player.closeContainer();
        g.sneakUse(ROOT);
        assertEquals(List.of(100.0, 50.0), List.of(mouse.xpos(), mouse.ypos()));
        // The restored spot still wins at the first render after the switch, despite a tick and
        // moves; only a move followed by a later tick sticks.
        mouse.onMove(7, 7);
        g.minecraft.tick();
        mouse.onMove(7, 7);
        g.minecraft.render();
        assertEquals(100, mouse.xpos());
        mouse.onMove(7, 7);
        g.minecraft.tick();
        assertEquals(7, mouse.xpos());

        // A capture 2.1 seconds old is not applied, so the switch leaves the cursor at 427 rather
        // than 100.
        CursorStateTracker.captureBeforeSwitch();
        Thread.sleep(2100);
        g.player.closeContainer();
        g.sneakUse(ROOT);
        assertEquals(427, mouse.xpos());
    }
}
