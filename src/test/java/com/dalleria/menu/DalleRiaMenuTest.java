/*
 * Drives the cluster menu through SinglePlayerGame and reads results back from the furnaces
 * themselves. A click on menu slot 0, 1 or 2 acts on that slot across the whole cluster, so most
 * checks add up furnace 0 and furnace 1 afterwards. The tests cover cursor pickup and top-up on
 * the server copy, the inert client copy, menu buttons, reach, shift-click moves and collecting
 * output with its stored experience. JUnit makes a new instance, and so a new game, for each test.
 */
package com.dalleria.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.SinglePlayerGame;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class DalleRiaMenuTest {
    final SinglePlayerGame game = new SinglePlayerGame();

    /**
     * Writes straight into one furnace's slot and bypasses the menu's click handling, so it only
     * sets up state.
     */
    void put(int x, int slot, Item item, int n) { game.furnace(x).setItem(slot, new ItemStack(item, n)); }

    /**
     * Counts only furnaces 0 and 1, so it is the full cluster total only because every test that
     * uses it opens a cluster of two.
     */
    int sum(int slot) { return game.furnace(0).getItem(slot).getCount() + game.furnace(1).getItem(slot).getCount(); }

    @Test
    void takesHalfRoundedUpTopsUpTheCursorAndRefusesOtherItems() {
        DalleRiaMenu menu = game.openCluster(2);
        put(0, 0, Items.RAW_IRON, 7);
        // Button 1 on 7 raw iron takes half rounded up: 7 / 2 = 3.5, so the cursor gets 4 and 3
        // stay.
        game.click(0, 1, ContainerInput.PICKUP);
        assertEquals(4, menu.getCarried().getCount());
        // A cursor holding a different item must neither swap nor merge: the beef stays at 5 and
        // the input keeps its 3.
        menu.setCarried(new ItemStack(Items.BEEF, 5));
        game.click(0, 0, ContainerInput.PICKUP);
        assertEquals(5, menu.getCarried().getCount());
        assertEquals(3, sum(0));
        put(0, 2, Items.IRON_INGOT, 64);
        put(1, 2, Items.IRON_INGOT, 36);
        menu.setCarried(ItemStack.EMPTY);
        // The two outputs hold 64 and 36 ingots, 100 in all, and button 1 gives 32, not half of
        // 100.
        game.click(2, 1, ContainerInput.PICKUP);
        assertEquals(32, menu.getCarried().getCount());
        // Button 0 then tops the cursor up from 32 to a full 64 and leaves 100 - 64 = 36 in the
        // outputs.
        game.click(2, 0, ContainerInput.PICKUP);
        assertEquals(64, menu.getCarried().getCount());
        assertEquals(36, sum(2));
        menu.setCarried(new ItemStack(Items.DIAMOND, 3));
        game.click(2, 0, ContainerInput.PICKUP);
        assertEquals(3, menu.getCarried().getCount());
        assertEquals(36, sum(2));
    }

    @Test
    void clicksOnTheClientCopyChangeNothing() {
        game.openCluster(2);
        put(0, 0, Items.RAW_IRON, 10);
        put(0, 2, Items.IRON_INGOT, 10);
        // The tick lets the client copy receive the server's contents, and the later check that
        // client slot 0 reads 10 depends on it.
        game.server.tick();
        LocalPlayer p = game.minecraft.player;
        DalleRiaMenu client = (DalleRiaMenu) p.containerMenu;
        for (int slot = 0; slot < 3; slot++) {
            for (ContainerInput in : new ContainerInput[] {ContainerInput.PICKUP, ContainerInput.THROW, ContainerInput.QUICK_MOVE})
                client.clicked(slot, 0, in, p);
        }
        assertTrue(client.getCarried().isEmpty());
        // Even with items on its cursor, a client-side pickup moves nothing: the cursor keeps 5,
        // the slot keeps 10, and the server totals, the inventory and the world's drops stay
        // unchanged.
        client.setCarried(new ItemStack(Items.RAW_IRON, 5));
        client.clicked(0, 0, ContainerInput.PICKUP, p);
        assertEquals(5, client.getCarried().getCount());
        assertEquals(10, client.getSlot(0).getItem().getCount());
        assertEquals(10, sum(0));
        assertEquals(10, sum(2));
        assertTrue(p.getInventory().isEmpty());
        assertTrue(game.level.drops().isEmpty());
        assertFalse(client.clickMenuButton(p, 1));
    }

    @Test
    void menuButtonsSetTheSizeOrSwitchTheView() {
        DalleRiaMenu menu = game.openCluster(5);
        // Buttons 1 to 64 request a cluster size, and the result is capped by the cluster opened
        // here, so asking for 64 on a cluster of 5 gives 5.
        assertTrue(menu.clickMenuButton(game.player, 1));
        assertEquals(1, menu.getDataClusterSize());
        assertTrue(menu.clickMenuButton(game.player, 64));
        assertEquals(5, menu.getDataClusterSize());
        menu.clickMenuButton(game.player, 3);
        // 65 and -1 must be refused, and the size of 3 set just before must survive.
        assertFalse(menu.clickMenuButton(game.player, 65));
        assertFalse(menu.clickMenuButton(game.player, -1));
        assertEquals(3, menu.getDataClusterSize());
        assertTrue(menu.clickMenuButton(game.player, 0));
        assertInstanceOf(AbstractFurnaceMenu.class, game.player.containerMenu);
    }

    @Test
    void staysValidWithinEightBlocksOfAnyFurnace() {
        DalleRiaMenu menu = game.openCluster(2);
        // 9.5 is still valid and 9.51, only 0.01 further along x, is not, so the reach limit lies
        // between them.
        game.player.setPos(9.5, 64.5, 0.5);
        assertTrue(menu.stillValid(game.player));
        game.player.setPos(9.51, 64.5, 0.5);
        assertFalse(menu.stillValid(game.player));
    }

    @Test
    void quickMoveFallsBackAndPutsBackWhatDoesNotFit() {
        game.openCluster(2);
        Inventory inv = game.player.getInventory();
        inv.setItem(0, new ItemStack(Items.RAW_IRON, 10));
        inv.setItem(1, new ItemStack(Items.COAL, 5));
        inv.setItem(9, new ItemStack(Items.DIAMOND, 3));
        // Menu slots 30 and 31 show inventory slots 0 and 1, and shift-clicking them sends the raw
        // iron to the cluster's slot 0 and the coal to its slot 1.
        game.click(30, 0, ContainerInput.QUICK_MOVE);
        game.click(31, 0, ContainerInput.QUICK_MOVE);
        assertEquals(10, sum(0));
        assertEquals(5, sum(1));
        // Diamonds go to no furnace slot, so shift-click falls back to moving them between
        // inventory sections: from menu slot 3 to inventory 0, then back to inventory 9.
        game.click(3, 0, ContainerInput.QUICK_MOVE);
        assertTrue(inv.getItem(0).is(Items.DIAMOND));
        game.click(30, 0, ContainerInput.QUICK_MOVE);
        assertTrue(inv.getItem(9).is(Items.DIAMOND));
        // Full stacks everywhere except 60 raw iron in slot 9, which leaves room for exactly 4.
        for (int i = 0; i < 36; i++) inv.setItem(i, i == 9 ? new ItemStack(Items.RAW_IRON, 60) : new ItemStack(Items.DIAMOND, 64));
        // Of the 10 raw iron, 4 fit into slot 9 and the other 6 must go back to the furnaces.
        game.click(0, 0, ContainerInput.QUICK_MOVE);
        assertEquals(64, inv.getItem(9).getCount());
        assertEquals(6, sum(0));
        // With no room left, shift-clicking the output moves nothing and must not pay the stored 5
        // experience.
        put(0, 2, Items.IRON_INGOT, 10);
        game.furnace(0).storeExperience(5);
        game.click(2, 0, ContainerInput.QUICK_MOVE);
        assertEquals(10, sum(2));
        assertEquals(0, game.player.totalExperience);
    }

    @Test
    void outputSlotTakesNothingAndCollectPaysExperience() {
        DalleRiaMenu menu = game.openCluster(2);
        ItemStack ingot = new ItemStack(Items.IRON_INGOT, 1);
        assertFalse(menu.getSlot(2).mayPlace(ingot));
        menu.setCarried(new ItemStack(Items.IRON_INGOT, 5));
        game.click(2, 0, ContainerInput.PICKUP);
        assertEquals(0, sum(2));
        put(0, 2, Items.IRON_INGOT, 6);
        put(1, 2, Items.IRON_INGOT, 4);
        // Collection must pay each furnace's stored experience: 7 + 3 = 10.
        game.furnace(0).storeExperience(7);
        game.furnace(1).storeExperience(3);
        menu.setCarried(ingot);
        // PICKUP_ALL on slot 3 gathers matching items into the cursor: the 1 carried plus 6 and 4
        // from the outputs gives 11 and empties both outputs.
        menu.clicked(3, 0, ContainerInput.PICKUP_ALL, game.player);
        assertEquals(11, menu.getCarried().getCount());
        assertEquals(0, sum(2));
        assertEquals(10, game.player.totalExperience);
    }
}
