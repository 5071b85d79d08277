// Stand-in for Mojang's InputConstants: grabs or releases the system cursor at a position.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public static void grabOrReleaseMouse(Window window, boolean grab, double x, double y) {
        window.cursorGrabbed = grab;
        window.cursorX = x;
        window.cursorY = y;
    }

    public static void releaseMouse(Window window, double x, double y) {
        grabOrReleaseMouse(window, false, x, y);
    }
}
