// Stand-in for Minecraft's ServerPlayer: the server's side of the single-player player, joined to
// the client's LocalPlayer by loopback.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    private final LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name, UUID.randomUUID());
        this.client = new LocalPlayer(new Level(level, true), name, getUUID(), this);
        inventoryMenu.setSynchronizer(client.inventoryMenu);
    }

    public LocalPlayer client() {
        return client;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public void setGameMode(GameType gameMode) {
        super.setGameMode(gameMode);
        client.setGameMode(gameMode);
    }

    public void openMenu(MenuProvider provider) {
        openMenu(provider, buf -> {});
    }

    /**
     * Opens the provider's menu; the client builds its copy from the same extra data through the
     * menu type and opens the screen bound to that type.
     */
    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        menu.setSynchronizer(MenuScreens.open(menu.getType(), containerCounter, provider.getDisplayName(), buf));
        menu.broadcastChanges();
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }

    /** Closes the menu here and the screen on the client. */
    public void closeContainer() {
        doCloseContainer();
        client.containerMenu = client.inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }

    /** Closes the server's menu only. */
    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}
