// Stand-in for Minecraft's AbstractCookingRecipe: only a type for recipe types.
package net.minecraft.world.item.crafting;

public abstract class AbstractCookingRecipe {
}
