// Stand-in for Minecraft's LocalPlayer: the client's side of the single-player player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(Level level, String name, UUID uuid, ServerPlayer server) {
        super(level, name, uuid);
        this.server = server;
    }

    /** The server's player this client sends to. */
    public ServerPlayer server() {
        return server;
    }

    /** The client's input reaches the server as well. */
    @Override
    public void setShiftKeyDown(boolean shiftKeyDown) {
        super.setShiftKeyDown(shiftKeyDown);
        server.setShiftKeyDown(shiftKeyDown);
    }
}
