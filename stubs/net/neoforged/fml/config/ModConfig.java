// Stand-in for NeoForge's ModConfig: a config spec registered under a type.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec) {
    public enum Type {
        COMMON, CLIENT, SERVER, LOCAL
    }
}
