// Stand-in for Minecraft's Registries: only the registry keys DalleRia uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;

public final class Registries {
    private Registries() {}

    public static final ResourceKey<Registry<MenuType<?>>> MENU = new ResourceKey<>(Identifier.withDefaultNamespace("menu"));
}
