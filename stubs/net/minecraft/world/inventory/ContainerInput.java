// Stand-in for Minecraft's ContainerInput: the kinds of click a menu takes.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE, CLONE, THROW, PICKUP_ALL
}
