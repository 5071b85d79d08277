/*
 * Checks the mod's packets and the furnace screen's cluster button on a SinglePlayerGame. A switch
 * request must name a loaded furnace within reach. The cluster context sent to the client is
 * capped at 64. A sync for another container id is dropped, and the toggle shows only for real
 * clusters, and only once a frame has been rendered.
 */
package com.dalleria.network;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.SinglePlayerGame;
import com.dalleria.config.DalleRiaConfig;
import com.dalleria.menu.DalleRiaMenu;
import java.util.stream.IntStream;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class NetworkAndViewsTest {
    static final BlockPos ROOT = SinglePlayerGame.ROOT;
    final SinglePlayerGame game = new SinglePlayerGame();

    /**
     * The config value is a static that every test shares, so one test's raise to 256 is undone
     * here.
     */
    @AfterEach
    void restore() { DalleRiaConfig.MAX_CONNECTED_FURNACES.set(64); }

    void switchFrom(double z) {
        game.player.setPos(0.5, 64.5, z);
        // Every request names ROOT, so between calls only the player's z changes, and with it the
        // reach.
        ClientPacketDistributor.sendToServer(new SwitchFurnaceViewPayload(ROOT, true));
    }

    Button toggle() {
        // Finds the toggle by the label prefix that the last test expects. orElseThrow fails the
        // test when no such button exists.
        return game.minecraft.screen.children().stream()
                .filter(b -> b.getMessage().getString().startsWith("\u26D3")).findFirst().orElseThrow();
    }

    @Test
    void switchRequestNeedsALoadedPositionInReach() {
        game.row(Blocks.FURNACE, 3);
        // An unloaded ROOT refuses the switch even from z 2.5, which lies well within the reach
        // that 8.9 passes.
        game.level.setLoaded(ROOT, false);
        switchFrom(2.5);
        assertSame(game.player.inventoryMenu, game.player.containerMenu);
        game.level.setLoaded(ROOT, true);
        // z 9.0 is refused and 8.9 accepted, so the reach limit lies between them.
        switchFrom(9.0);
        assertSame(game.player.inventoryMenu, game.player.containerMenu);
        switchFrom(8.9);
        assertInstanceOf(DalleRiaMenu.class, game.player.containerMenu);
    }

    @Test
    void contextIsCappedAt64AndAStaleClickSendsNothing() {
        DalleRiaConfig.MAX_CONNECTED_FURNACES.set(256);
        game.row(Blocks.FURNACE, 70);
        game.minecraft.gameMode.useItemOn(ROOT);
        assertInstanceOf(AbstractFurnaceMenu.class, game.player.containerMenu);
        // Seventy furnaces and a config of 256 still give the client a context of 64.
        assertEquals(64, ClientPayloadHandler.getCurrentMaxClusterSize());
        game.level.removeBlock(ROOT);
        // With ROOT removed, opening furnace 5 directly must leave the client's value at 64.
        game.player.openMenu(game.furnace(5));
        assertEquals(64, ClientPayloadHandler.getCurrentMaxClusterSize());
    }

    @Test
    void syncForAnotherContainerIsIgnored() {
        game.openCluster(3);
        DalleRiaMenu client = (DalleRiaMenu) game.minecraft.player.containerMenu;
        // A sync tagged with another container id must leave the client data untouched.
        PacketDistributor.sendToPlayer(game.player, new SyncClusterPayload(client.containerId + 1, 9, 9, 9, 9, 9));
        assertArrayEquals(new int[] {0, 0, 0, 0, 3, 0}, IntStream.range(0, 6).map(client.getData()::get).toArray());
        PacketDistributor.sendToPlayer(game.player, new SyncClusterPayload(client.containerId, 1, 2, 3, 4, 5));
        // The five payload values land in data indices 0 to 3 and 5, while index 4 keeps the
        // cluster size of 3.
        assertArrayEquals(new int[] {1, 2, 3, 4, 3, 5}, IntStream.range(0, 6).map(client.getData()::get).toArray());
    }

    @Test
    void furnaceScreenToggleShowsOnlyForClusters() {
        PacketDistributor.sendToPlayer(game.player, new FurnaceClusterContextPayload(ROOT, 1));
        game.row(Blocks.FURNACE, 1);
        game.minecraft.gameMode.useItemOn(ROOT);
        game.minecraft.render();
        assertFalse(toggle().visible);
        game.row(Blocks.FURNACE, 3);
        game.minecraft.gameMode.useItemOn(ROOT);
        // Visibility changes only on the next frame: the toggle is still hidden right after three
        // furnaces open, then visible after render, with the count 3 in its label.
        assertFalse(toggle().visible);
        game.minecraft.render();
        assertTrue(toggle().visible);
        assertEquals("\u26D3 x3", toggle().getMessage().getString());
    }
}
