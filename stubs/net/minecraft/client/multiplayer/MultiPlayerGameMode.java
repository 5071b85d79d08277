// Stand-in for Minecraft's client game mode: each action runs on the client, then, as its packet
// would, on the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ServerPlayer server;

    public MultiPlayerGameMode(Minecraft minecraft, ServerPlayer server) {
        this.minecraft = minecraft;
        this.server = server;
    }

    /** A right-click on a block: the packet goes to the server whatever the client's event did. */
    public void useItemOn(BlockPos pos) {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(minecraft.player, pos));
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(server, pos));
        if (!event.isCanceled() && server.level().getBlockEntity(pos) instanceof MenuProvider provider) {
            server.openMenu(provider);
        }
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ContainerInput input) {
        if (minecraft.player.containerMenu.containerId == containerId) {
            minecraft.player.containerMenu.clicked(slotId, button, input, minecraft.player);
        }
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId == containerId) {
            menu.clicked(slotId, button, input, server);
            menu.broadcastChanges();
        }
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(server) && menu.clickMenuButton(server, buttonId)) {
            server.containerMenu.broadcastChanges();
        }
    }

    /** The player breaks a block: the server posts BreakBlockEvent, then removes it. */
    public void destroyBlock(BlockPos pos) {
        ServerLevel level = server.level();
        NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos));
        level.removeBlock(pos);
    }
}
