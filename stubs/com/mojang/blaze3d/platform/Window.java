// Stand-in for Mojang's Window: its size and the system cursor; nothing is drawn.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;
    double cursorX, cursorY;
    boolean cursorGrabbed = true;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public double getCursorX() { return cursorX; }
    public double getCursorY() { return cursorY; }
    public boolean isCursorGrabbed() { return cursorGrabbed; }
}
