/*
 * Client-only entry point that adds a config screen to the mod list, binds the DALLERIA_MENU type
 * to DalleRiaScreen once the menu screen registration event fires, and subscribes
 * VanillaFurnaceScreenHandler's listeners on the game event bus.
 */
package com.dalleria;

import com.dalleria.screen.DalleRiaScreen;
import com.dalleria.screen.VanillaFurnaceScreenHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = DalleRia.MODID, dist = Dist.CLIENT)
public class DalleRiaClient {

    public DalleRiaClient(IEventBus modEventBus, ModContainer container) {
        // Config screen (accessible from Mods list)
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (IConfigScreenFactory) ConfigurationScreen::new);

        // Screens must be bound during RegisterMenuScreensEvent. By then the menu type is
        // registered, so DALLERIA_MENU.get() resolves.
        modEventBus.addListener(this::registerMenuScreens);
        // Registering the class rather than an instance means only its static @SubscribeEvent
        // methods are picked up.
        NeoForge.EVENT_BUS.register(VanillaFurnaceScreenHandler.class);
    }

    private void registerMenuScreens(RegisterMenuScreensEvent event) {
        event.register(DalleRia.DALLERIA_MENU.get(), DalleRiaScreen::new);
    }
}
