// Stand-in for Minecraft's Prediction: whether a client predicted an action.
package net.minecraft.util;

public enum Prediction {
    PREDICTED, NOT_PREDICTED
}
