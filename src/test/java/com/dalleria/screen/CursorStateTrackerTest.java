/*
 * Tests the static CursorStateTracker, which records the cursor before a view switch and sets it
 * again on the next screen. A restore waits for a new screen and repeats for a limited number of
 * frames. It is dropped when the capture is more than two seconds old.
 */
package com.dalleria.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.SinglePlayerGame;
import com.dalleria.event.FurnaceInteractHandler;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import org.junit.jupiter.api.*;

class CursorStateTrackerTest {
    final SinglePlayerGame game = new SinglePlayerGame();
    final MouseHandler mouse = game.minecraft.mouseHandler;

    @BeforeEach
    void clear() { CursorStateTracker.clear(); }

    @Test
    void restoresOnlyOnANewScreenAtMostThreeTimes() {
        game.openCluster(2);
        mouse.onMove(100, 50);
        CursorStateTracker.captureBeforeSwitch();
        mouse.onMove(5, 5);
        // A tick and a frame on the same screen must not restore, so x stays at 5.
        game.minecraft.tick();
        game.minecraft.render();
        assertEquals(5, mouse.xpos());
        mouse.onMove(100, 50);
        game.minecraft.screen.children().getFirst().onPress();
        assertInstanceOf(FurnaceScreen.class, game.minecraft.screen);
        assertEquals(100, game.minecraft.getWindow().getCursorX());
        assertEquals(50, game.minecraft.getWindow().getCursorY());
        // After the restore made on opening, the next two frames still force x back to 100, and
        // the third leaves the moved cursor at 5.
        for (int i = 0; i < 3; i++) {
            mouse.onMove(5, 5);
            game.minecraft.render();
            assertEquals(i < 2 ? 100 : 5, mouse.xpos());
        }
    }

    @Test
    void dropsACaptureOlderThanTwoSeconds() throws InterruptedException {
        game.openCluster(2);
        mouse.onMove(100, 50);
        CursorStateTracker.captureBeforeSwitch();
        mouse.onMove(5, 5);
        // 2.1 s is past the two-second limit, so the capture must no longer apply.
        Thread.sleep(2100);
        FurnaceInteractHandler.openSingleFurnaceMenu(game.player, SinglePlayerGame.ROOT);
        game.minecraft.render();
        assertInstanceOf(FurnaceScreen.class, game.minecraft.screen);
        assertEquals(5, mouse.xpos());
        assertNotEquals(100, game.minecraft.getWindow().getCursorX());
    }
}
