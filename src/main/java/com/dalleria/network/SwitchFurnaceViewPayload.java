/*
 * Server-bound record asking for the furnace at pos to be reopened, as the cluster menu when
 * openCluster is true or as the single furnace menu otherwise. DalleRiaNetwork checks pos before
 * acting on it.
 */
package com.dalleria.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SwitchFurnaceViewPayload(BlockPos pos, boolean openCluster) implements CustomPacketPayload {
    public static final Type<SwitchFurnaceViewPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("dalleria", "switch_view"));

    /**
     * Encodes the position and then one boolean, and the decoder rebuilds the record through its
     * constructor in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SwitchFurnaceViewPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC,
                    SwitchFurnaceViewPayload::pos,
                    ByteBufCodecs.BOOL,
                    SwitchFurnaceViewPayload::openCluster,
                    SwitchFurnaceViewPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
