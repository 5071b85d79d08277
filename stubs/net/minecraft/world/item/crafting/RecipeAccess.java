// Stand-in for Minecraft's RecipeAccess: a small table of what each furnace kind can cook.
package net.minecraft.world.item.crafting;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;

public final class RecipeAccess {
    /**
     * A fixed table: the furnace takes raw iron and beef, the smoker beef, the blast furnace raw
     * iron, whereas Minecraft builds these sets from loaded recipes.
     */
    private final Map<ResourceKey<RecipePropertySet>, RecipePropertySet> sets = Map.of(
            RecipePropertySet.FURNACE_INPUT, new RecipePropertySet(Set.of(Items.RAW_IRON, Items.BEEF)),
            RecipePropertySet.SMOKER_INPUT, new RecipePropertySet(Set.of(Items.BEEF)),
            RecipePropertySet.BLAST_FURNACE_INPUT, new RecipePropertySet(Set.of(Items.RAW_IRON)));

    public RecipePropertySet propertySet(ResourceKey<RecipePropertySet> key) {
        return sets.get(key);
    }
}
