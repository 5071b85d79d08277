// Stand-in for NeoForge's mod loading: the host's part that boots a mod, and no more.
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /**
     * Builds the mod bus and the container named by the first entry's @Mod, constructs each entry
     * with them, then posts the registry, payload and (client) menu screen events in that order.
     */
    public static ModContainer load(Class<?>... entryPoints) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(entryPoints[0].getAnnotation(Mod.class).value());
        for (Class<?> entry : entryPoints) {
            entry.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        return container;
    }
}
