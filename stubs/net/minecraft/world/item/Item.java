// Stand-in for Minecraft's Item: a stack size and default components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class Item {
    private final String name;
    final int maxStackSize;
    final Map<DataComponentType<?>, Object> components;

    public Item(String name, int maxStackSize, Map<DataComponentType<?>, Object> components) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.components = components;
    }

    @Override
    public String toString() {
        return name;
    }
}
