// Stand-in for Minecraft's SoundEvents: only the sound DalleRia plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    private SoundEvents() {}

    public static final Identifier UI_BUTTON_CLICK = Identifier.withDefaultNamespace("ui.button.click");
}
