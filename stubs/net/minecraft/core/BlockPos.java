// Stand-in for Minecraft's BlockPos: an immutable block position, only what DalleRia uses.
package net.minecraft.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * Minecraft packs a position into one long, while this stub's buffer writes it as three
     * VarInts.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockPos> STREAM_CODEC =
            StreamCodec.of(RegistryFriendlyByteBuf::writeBlockPos, RegistryFriendlyByteBuf::readBlockPos);

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.dx, y + direction.dy, z + direction.dz);
    }

    public BlockPos immutable() {
        return this;
    }
}
