package com.dalleria.event;

import com.dalleria.DalleRia;
import com.dalleria.cluster.FurnaceCluster;
import com.dalleria.menu.DalleRiaMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Handles furnace block breaks by closing any open DalleRia session that
 * references the broken block.
 *
 * <p>
 * Server-side only: every player whose open {@link DalleRiaMenu} belongs to a
 * cluster containing the broken position has that menu closed.
 * </p>
 */
public final class FurnaceBreakHandler {

    /**
     * Holds only a static event listener and is never instantiated.
     */
    private FurnaceBreakHandler() {}

    @SubscribeEvent
    public static void onBlockBreak(BreakBlockEvent event) {
        // Clients have no sessions to close.
        if (event.getLevel().isClientSide()) return;
        BlockPos brokenPos = event.getPos();
        // A ServerLevel is needed to reach the server's player list.
        if (!(event.getLevel() instanceof ServerLevel sLevel)) return;

        // Scan all online players for a DalleRia menu whose cluster contains the broken position.
        for (ServerPlayer player : sLevel.getServer().getPlayerList().getPlayers()) {
            if (!(player.containerMenu instanceof DalleRiaMenu menu)) continue;
            FurnaceCluster cluster = menu.getCluster();
            // A menu may have no cluster, so it is skipped.
            if (cluster == null) continue;
            // Matches on position, in the level the player (and so the open cluster) is in.
            if (player.level() == sLevel && cluster.positions().contains(brokenPos)) {
                DalleRia.LOGGER.debug(
                    "Furnace at {} broken while in DalleRia session \u2014 closing for {}",
                    brokenPos, player.getName().getString());
                // Closing from the server also closes the screen on the client.
                player.closeContainer();
            }
        }
    }
}
