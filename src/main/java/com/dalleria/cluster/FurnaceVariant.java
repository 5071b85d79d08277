/*
 * Enumerates the three vanilla cooking blocks. For each it bundles the block entity type used to
 * match furnaces, the recipe type and recipe property set for input lookup, and the texture,
 * sprites and translation key for its screen. Two static lookups map back to a constant: one takes
 * a block entity type and compares by identity, the other takes a stable integer id.
 */
package com.dalleria.cluster;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipePropertySet;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;

/**
 * Identifies which furnace block variant, along with associated metadata
 * for recipe lookup and GUI rendering.
 */
public enum FurnaceVariant {
    /**
     * Each constant's id equals its position in declaration order, so ordinalId() currently
     * matches ordinal().
     */
    FURNACE(0, BlockEntityTypes.FURNACE, RecipeType.SMELTING,
            RecipePropertySet.FURNACE_INPUT,
            Identifier.withDefaultNamespace("textures/gui/container/furnace.png"),
            Identifier.withDefaultNamespace("container/furnace/lit_progress"),
            Identifier.withDefaultNamespace("container/furnace/burn_progress"),
            "container.furnace"),

    SMOKER(1, BlockEntityTypes.SMOKER, RecipeType.SMOKING,
            RecipePropertySet.SMOKER_INPUT,
            Identifier.withDefaultNamespace("textures/gui/container/smoker.png"),
            Identifier.withDefaultNamespace("container/smoker/lit_progress"),
            Identifier.withDefaultNamespace("container/smoker/burn_progress"),
            "container.smoker"),

    BLAST_FURNACE(2, BlockEntityTypes.BLAST_FURNACE, RecipeType.BLASTING,
            RecipePropertySet.BLAST_FURNACE_INPUT,
            Identifier.withDefaultNamespace("textures/gui/container/blast_furnace.png"),
            Identifier.withDefaultNamespace("container/blast_furnace/lit_progress"),
            Identifier.withDefaultNamespace("container/blast_furnace/burn_progress"),
            "container.blast_furnace");

    /**
     * The explicit id is kept separate from the enum's ordinal(); fromOrdinal must map the same
     * numbers, so adding or renumbering a constant needs a matching case there.
     */
    private final int ordinalId;
    private final BlockEntityType<?> blockEntityType;
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    /**
     * Key naming the set of items this block's recipes accept as input; each constant pairs it
     * with its own recipe type.
     */
    private final ResourceKey<RecipePropertySet> recipePropertySet;
    private final Identifier guiTexture;
    /**
     * Unlike guiTexture, the two sprite ids carry no textures/ folder or .png suffix.
     */
    private final Identifier litProgressSprite;
    private final Identifier burnProgressSprite;
    private final String translationKey;

    FurnaceVariant(int ordinalId,
                   BlockEntityType<?> blockEntityType,
                   RecipeType<? extends AbstractCookingRecipe> recipeType,
                   ResourceKey<RecipePropertySet> recipePropertySet,
                   Identifier guiTexture,
                   Identifier litProgressSprite,
                   Identifier burnProgressSprite,
                   String translationKey) {
        this.ordinalId = ordinalId;
        this.blockEntityType = blockEntityType;
        this.recipeType = recipeType;
        this.recipePropertySet = recipePropertySet;
        this.guiTexture = guiTexture;
        this.litProgressSprite = litProgressSprite;
        this.burnProgressSprite = burnProgressSprite;
        this.translationKey = translationKey;
    }

    public int ordinalId() { return ordinalId; }
    public BlockEntityType<?> blockEntityType() { return blockEntityType; }
    public RecipeType<? extends AbstractCookingRecipe> recipeType() { return recipeType; }
    public ResourceKey<RecipePropertySet> recipePropertySet() { return recipePropertySet; }
    public Identifier guiTexture() { return guiTexture; }
    public Identifier litProgressSprite() { return litProgressSprite; }
    public Identifier burnProgressSprite() { return burnProgressSprite; }
    public String translationKey() { return translationKey; }

    /**
     * Looks up the variant for a given block entity type.
     * @return the variant, or null if the block entity type is not a cookable furnace
     */
    public static FurnaceVariant fromBlockEntityType(BlockEntityType<?> type) {
        // The comparison is by reference against the shared type instances, so any other block
        // entity type yields null, and callers must handle that.
        if (type == BlockEntityTypes.FURNACE) return FURNACE;
        if (type == BlockEntityTypes.SMOKER) return SMOKER;
        if (type == BlockEntityTypes.BLAST_FURNACE) return BLAST_FURNACE;
        return null;
    }

    /**
     * Looks up the variant by ordinal ID, falling back to FURNACE for unknown IDs.
     */
    public static FurnaceVariant fromOrdinal(int id) {
        // Any id outside 0 to 2, negative values included, silently becomes FURNACE; e.g.
        // fromOrdinal(7) returns FURNACE, so a bad id picks the furnace variant rather than
        // throwing.
        return switch (id) {
            case 0 -> FURNACE;
            case 1 -> SMOKER;
            case 2 -> BLAST_FURNACE;
            default -> FURNACE;
        };
    }
}
