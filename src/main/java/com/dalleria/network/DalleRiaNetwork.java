/*
 * Registers the mod's three custom payloads with their codecs and handlers under the dalleria
 * namespace. Each handler defers its work with enqueueWork so that it runs on the game thread.
 * This is what lets the client handlers touch menus and the server handler open menus.
 */
package com.dalleria.network;

import com.dalleria.DalleRia;
import com.dalleria.event.FurnaceInteractHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * 负责 DalleRia 所有网络相关注册的中心。
 */
public final class DalleRiaNetwork {

    private DalleRiaNetwork() {
    }

    /**
     * Registers every payload under the "dalleria" namespace. The two client-bound payloads feed
     * ClientPayloadHandler, and the server-bound one switches between views.
     */
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("dalleria");
        registrar.playToClient(
                SyncClusterPayload.TYPE,
                SyncClusterPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandler.handleSync(payload))
        );
        registrar.playToClient(
                FurnaceClusterContextPayload.TYPE,
                FurnaceClusterContextPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandler.handleClusterContext(payload))
        );
        registrar.playToServer(
                SwitchFurnaceViewPayload.TYPE,
                SwitchFurnaceViewPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Here context.player() is the sender, and the instanceof check skips anything
                    // that is not a ServerPlayer.
                    Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        // The position comes from the client, so it is checked first: the chunk
                        // must be loaded and the block within interaction reach plus an allowance
                        // of 4.0. Otherwise the request is dropped without a reply.
                        if (!serverPlayer.level().isLoaded(payload.pos())
                                || !serverPlayer.canInteractWithBlock(payload.pos(), 4.0)) {
                            return;
                        }
                        // true opens the cluster menu and false the single furnace menu, both at
                        // the checked position.
                        if (payload.openCluster()) {
                            FurnaceInteractHandler.openClusterMenu(serverPlayer, payload.pos());
                        } else {
                            FurnaceInteractHandler.openSingleFurnaceMenu(serverPlayer, payload.pos());
                        }
                    }
                })
        );

        DalleRia.LOGGER.info("DalleRia network payload handlers registered.");
    }
}
