// Stand-in for NeoForge's ModConfigSpec: config values with defaults, set as the config screen or
// file would set them.
package net.neoforged.neoforge.common;

import net.minecraft.util.Mth;

public final class ModConfigSpec {
    private ModConfigSpec() {}

    public static final class Builder {
        /** Comments go to the config file, which this host does not write. */
        public Builder comment(String... lines) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue, min, max);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }

    public static final class IntValue {
        private final int min, max;
        private int value;

        private IntValue(int value, int min, int max) {
            this.value = value;
            this.min = min;
            this.max = max;
        }

        public int getAsInt() {
            return value;
        }

        /** A value out of range is corrected to the nearest bound, as loading a config file does. */
        public void set(int value) {
            this.value = Mth.clamp(value, min, max);
        }
    }

    public static final class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
