/*
 * Starts the mod by hand on its own event bus and checks start-up in two steps, which must run in
 * name order because the second relies on the server, player and registrations the first leaves in
 * static fields. The common step registers the menu type, payload handlers and a local config,
 * then answers a sneak right-click and the three payloads. The client step adds the screens and
 * config screen, then opens the cluster view, closes it by breaking a member and falls back to the
 * vanilla screen.
 */
package com.dalleria;

import static org.junit.jupiter.api.Assertions.*;

import com.dalleria.config.DalleRiaConfig;
import com.dalleria.network.*;
import com.dalleria.screen.DalleRiaScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.*;

/**
 * Name order runs j1ModStart before j2ClientStart, which depends on what j1 registers.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ModStartTest {
    static final BlockPos ROOT = new BlockPos(0, 64, 0);
    /**
     * A separate bus on which the mod's registration events are posted by hand.
     */
    static final IEventBus bus = BusBuilder.builder().build();
    static final ModContainer container = new ModContainer("dalleria");
    static final MinecraftServer server = new MinecraftServer();
    static final Minecraft mc = Minecraft.getInstance();
    static ServerPlayer player;

    @Test
    void j1ModStart() {
        new DalleRia(bus, container);
        // The menu type is only available once the registry event has been posted; asking earlier
        // throws.
        assertThrows(IllegalStateException.class, DalleRia.DALLERIA_MENU::get);
        bus.post(new RegisterEvent());
        assertNotNull(DalleRia.DALLERIA_MENU.get());
        bus.post(new RegisterPayloadHandlersEvent());
        // The first config the constructor registers is local and built from the mod's spec.
        ModConfig config = container.getConfigs().getFirst();
        assertEquals(ModConfig.Type.LOCAL, config.type());
        assertSame(DalleRiaConfig.SPEC, config.spec());

        for (int x = 0; x < 2; x++) server.overworld().setBlock(new BlockPos(x, 64, 0), Blocks.FURNACE.defaultBlockState());
        player = server.join("Steve");
        player.setPos(1.5, 64, 2.5);
        mc.player.setShiftKeyDown(true);
        // Posting the right-click on the global bus, with the player sneaking beside two furnaces,
        // comes back canceled.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(mc.player, ROOT)).isCanceled());

        // Both client-bound payloads are taken; the server-bound switch with false gives the
        // player a vanilla furnace menu.
        PacketDistributor.sendToPlayer(player, new FurnaceClusterContextPayload(ROOT, 2));
        PacketDistributor.sendToPlayer(player, new SyncClusterPayload(1, 2, 3, 4, 5, 6));
        ClientPacketDistributor.sendToServer(new SwitchFurnaceViewPayload(ROOT, false));
        assertInstanceOf(AbstractFurnaceMenu.class, player.containerMenu);
        // Sending the sync payload toward the server throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ClientPacketDistributor.sendToServer(new SyncClusterPayload(1, 2, 3, 4, 5, 6)));
        player.closeContainer();
    }

    @Test
    void j2ClientStart() {
        // Client setup registers the menu screens and a config screen factory that builds
        // NeoForge's ConfigurationScreen.
        new DalleRiaClient(bus, container);
        bus.post(new RegisterMenuScreensEvent());
        assertInstanceOf(ConfigurationScreen.class,
                container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));

        mc.player.setShiftKeyDown(true);
        mc.gameMode.useItemOn(ROOT);
        assertInstanceOf(DalleRiaScreen.class, mc.screen);
        mc.gameMode.destroyBlock(new BlockPos(1, 64, 0)); // J1: FurnaceBreakHandler listens
        assertNull(mc.screen);

        // With the broken furnace put back, a plain use opens the vanilla screen, and after a
        // render its switch button is visible because the furnace has a neighbour.
        server.overworld().setBlock(new BlockPos(1, 64, 0), Blocks.FURNACE.defaultBlockState());
        mc.player.setShiftKeyDown(false);
        mc.gameMode.useItemOn(ROOT);
        assertInstanceOf(FurnaceScreen.class, mc.screen);
        mc.render();
        assertTrue(mc.screen.children().getFirst().visible);
    }
}
