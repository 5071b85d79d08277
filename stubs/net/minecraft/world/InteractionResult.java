// Stand-in for Minecraft's InteractionResult: only the results used here.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
