/*
 * Client-bound snapshot of one cluster menu's progress: the container id it belongs to, lit time
 * and duration, cook progress and total, and the burning furnace count.
 */
package com.dalleria.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SyncClusterPayload(int containerId, int litTime, int litDuration, int cookProgress, int cookTotal, int burningCount) implements CustomPacketPayload {
    public static final Type<SyncClusterPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dalleria", "sync_cluster"));
    /**
     * All six ints are variable-length, so small values take fewer bytes. containerId comes first,
     * and ClientPayloadHandler.handleSync compares it against the open menu before applying any
     * value.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncClusterPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SyncClusterPayload::containerId,
            ByteBufCodecs.VAR_INT, SyncClusterPayload::litTime,
            ByteBufCodecs.VAR_INT, SyncClusterPayload::litDuration,
            ByteBufCodecs.VAR_INT, SyncClusterPayload::cookProgress,
            ByteBufCodecs.VAR_INT, SyncClusterPayload::cookTotal,
            ByteBufCodecs.VAR_INT, SyncClusterPayload::burningCount,
            SyncClusterPayload::new
    );
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
