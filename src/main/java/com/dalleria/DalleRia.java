package com.dalleria;

import com.mojang.logging.LogUtils;
import com.dalleria.config.DalleRiaConfig;
import com.dalleria.event.FurnaceBreakHandler;
import com.dalleria.event.FurnaceInteractHandler;
import com.dalleria.menu.DalleRiaMenu;
import com.dalleria.network.DalleRiaNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(DalleRia.MODID)
public class DalleRia {

    public static final String MODID = "dalleria";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MODID);

    /**
     * Built through IMenuTypeExtension so the client can rebuild the menu with
     * DalleRiaMenu::fromNetwork from the extra data the server sends when the menu opens.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<DalleRiaMenu>> DALLERIA_MENU =
            MENUS.register("dalleria_menu", () ->
                    IMenuTypeExtension.create(DalleRiaMenu::fromNetwork));

    public DalleRia(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.LOCAL, DalleRiaConfig.SPEC);
        // The register has to be attached to the mod bus, or DALLERIA_MENU has no value when
        // screens are registered and get() fails.
        MENUS.register(modEventBus);
        modEventBus.addListener(DalleRiaNetwork::register);
        // Registering the class rather than an instance subscribes only its static event methods.
        NeoForge.EVENT_BUS.register(FurnaceInteractHandler.class);
        NeoForge.EVENT_BUS.register(FurnaceBreakHandler.class);
        LOGGER.info("DalleRia initialized.");
    }
}
