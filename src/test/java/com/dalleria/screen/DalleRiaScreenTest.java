/*
 * Tests the cluster screen's scroll steps, its count labels and its burn flame. What a frame drew
 * is read from the recorded call lines.
 */
package com.dalleria.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.SinglePlayerGame;
import com.dalleria.inventory.FurnaceTelemetry;
import com.dalleria.menu.DalleRiaMenu;
import java.util.List;
import net.minecraft.world.inventory.ContainerData;
import org.junit.jupiter.api.*;

class DalleRiaScreenTest {
    static final String FLAME = "blitSprite minecraft:container/furnace/lit_progress ";
    final SinglePlayerGame game = new SinglePlayerGame();

    @AfterEach
    void keys() { game.minecraft.setModifierKeys(false, false); }

    /**
     * Keeps the argument tail of each lit_progress sprite call, which is recorded as u, v, x, y,
     * width and height.
     */
    List<String> flame() {
        return game.minecraft.render().calls().stream()
                .filter(c -> c.startsWith(FLAME)).map(c -> c.substring(FLAME.length())).toList();
    }

    void lit(int time, int duration) {
        ContainerData d = FurnaceTelemetry.getDataAccess(game.furnace(0));
        d.set(0, time);
        d.set(1, duration);
        // Burn time and total duration go into furnace 0's data, and the tick lets the client
        // screen see them.
        game.server.tick();
    }

    @Test
    void scrollStepsByModifierAndStopsAtTheBounds() {
        DalleRiaMenu menu = game.openCluster(20);
        DalleRiaScreen screen = (DalleRiaScreen) game.minecraft.screen;
        List<?> sounds = game.minecraft.getSoundManager().played();
        int before = sounds.size();
        // Scrolling up at the opened size of 20 is refused.
        assertFalse(screen.mouseScrolled(0, 0, 0, 1));
        // Each row is control, shift, then expected size: plain 20 to 16, control 16 to 15, shift
        // 15 to 7, shift again 7 to 1, which stops at 1 and goes no lower.
        int[][] steps = {{0, 0, 16}, {1, 0, 15}, {0, 1, 7}, {0, 1, 1}};
        for (int[] s : steps) {
            game.minecraft.setModifierKeys(s[0] == 1, s[1] == 1);
            assertTrue(screen.mouseScrolled(0, 0, 0, -1));
            assertEquals(s[2], menu.getDataClusterSize());
        }
        assertFalse(screen.mouseScrolled(0, 0, 0, -1));
        assertEquals(1, menu.getDataClusterSize());
        // Only the four accepted scrolls played a sound.
        assertEquals(before + 4, sounds.size());
    }

    @Test
    void formatCountAtItsBounds() {
        assertEquals("", DalleRiaScreen.formatCount(1));
        assertEquals("999", DalleRiaScreen.formatCount(999));
        assertEquals("1.0k", DalleRiaScreen.formatCount(1000));
        // 9999 rounds at one decimal to 10.0k, and from 10000 on the decimal is dropped.
        assertEquals("10.0k", DalleRiaScreen.formatCount(9999));
        assertEquals("10k", DalleRiaScreen.formatCount(10000));
    }

    @Test
    void flameIsBottomAlignedFromItsLeastToFull() {
        game.openCluster(2);
        assertEquals(List.of(), flame());
        lit(200, 200);
        // A full burn draws the whole 14 by 14 sprite. At 1 of 10000 the flame keeps 2 rows,
        // shifted down 12 in both texture v and screen y so its bottom stays in place.
        assertEquals(List.of("0 0 395 193 14 14"), flame());
        lit(1, 10000);
        assertEquals(List.of("0 12 395 205 14 2"), flame());
    }
}
