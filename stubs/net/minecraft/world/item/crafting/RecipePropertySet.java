// Stand-in for Minecraft's RecipePropertySet: the items some recipes accept as input.
package net.minecraft.world.item.crafting;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record RecipePropertySet(Set<Item> items) {
    public static final ResourceKey<RecipePropertySet> FURNACE_INPUT = key("furnace_input");
    public static final ResourceKey<RecipePropertySet> SMOKER_INPUT = key("smoker_input");
    public static final ResourceKey<RecipePropertySet> BLAST_FURNACE_INPUT = key("blast_furnace_input");

    private static ResourceKey<RecipePropertySet> key(String path) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(path));
    }

    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }
}
