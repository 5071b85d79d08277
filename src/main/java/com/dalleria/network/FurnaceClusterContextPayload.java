/*
 * Client-bound record carrying a furnace block position and the largest cluster that furnace can
 * form, sent on the cluster_context id.
 */
package com.dalleria.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record FurnaceClusterContextPayload(BlockPos pos, int maxClusterSize) implements CustomPacketPayload {
    public static final Type<FurnaceClusterContextPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("dalleria", "cluster_context"));
            
    /**
     * The codec writes and reads the fields in the listed order, position then a variable-length
     * int, so sender and receiver must use this same codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FurnaceClusterContextPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            FurnaceClusterContextPayload::pos,
            ByteBufCodecs.VAR_INT,
            FurnaceClusterContextPayload::maxClusterSize,
            FurnaceClusterContextPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
