// Stand-in for Minecraft's integrated server: one world, its players and the menu part of a tick.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Single-player join: the server's player, and the client's joined to it by loopback. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = player.client();
        minecraft.level = player.client().level();
        minecraft.gameMode = new MultiPlayerGameMode(minecraft, player);
        playerList.getPlayers().add(player);
        return player;
    }

    /** Closes each menu that is no longer valid, and syncs the others to the client. */
    public void tick() {
        for (ServerPlayer player : playerList.getPlayers()) {
            if (!player.containerMenu.stillValid(player)) {
                player.closeContainer();
            } else {
                player.containerMenu.broadcastChanges();
            }
        }
    }
}
