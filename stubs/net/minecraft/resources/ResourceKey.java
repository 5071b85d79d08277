// Stand-in for Minecraft's ResourceKey: a typed name, only what DalleRia uses.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
