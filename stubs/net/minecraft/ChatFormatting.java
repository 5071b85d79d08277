// Stand-in for Minecraft's ChatFormatting: only the styles DalleRia uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GOLD, GRAY, GREEN, WHITE, YELLOW, BOLD
}
