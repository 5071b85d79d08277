package com.dalleria.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common configuration for the DalleRia mod.
 * <p>
 * {@link ModConfigSpec.IntValue} and {@link ModConfigSpec.BooleanValue} keys
 * correspond to entries in the mod's config file.
 */
public final class DalleRiaConfig {

    /**
     * Holds only static config entries and is never instantiated.
     */
    private DalleRiaConfig() {}

    /**
     * Entries register in the order the static fields initialise.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Upper cap on how many furnaces a single cluster can contain.
     *
     * <p>Callers additionally clamp the effective value to 64.</p>
     */
    public static final ModConfigSpec.IntValue MAX_CONNECTED_FURNACES =
            BUILDER
                    .comment("Maximum number of furnaces that can form a connected cluster.")
                    .defineInRange("max_connected_furnaces", 64, 2, 256);

    /**
     * When true, the DalleRia input slot only accepts items with a valid
     * smelting recipe for the cluster's furnace type.
     * Defaults to true. Set to false to accept anything in the input slot.
     */
    public static final ModConfigSpec.BooleanValue STRICT_INPUT_MATCHING =
            BUILDER
                    .comment("When true, only items with a valid smelting recipe for the",
                             "cluster's furnace type will be accepted into the input slot.")
                    .define("strict_input_matching", true);

    /**
     * Must stay the last field: SPEC is built from whatever entries were defined before it, so an
     * entry declared below this line would be left out.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
