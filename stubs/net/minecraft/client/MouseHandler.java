// Stand-in for Minecraft's MouseHandler: the cursor position the game reads, and grabbing, which
// moves the cursor to the window's centre as the game does.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
    private final Window window;
    private double xpos;
    private double ypos;
    private boolean mouseGrabbed = true;

    public MouseHandler(Window window) {
        this.window = window;
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    /** The system reports the cursor moved. */
    public void onMove(double x, double y) {
        xpos = x;
        ypos = y;
    }

    public void grabMouse() {
        setGrabbed(true);
    }

    public void releaseMouse() {
        setGrabbed(false);
    }

    private void setGrabbed(boolean grab) {
        if (mouseGrabbed == grab) return;
        mouseGrabbed = grab;
        xpos = window.getWidth() / 2.0;
        ypos = window.getHeight() / 2.0;
        InputConstants.grabOrReleaseMouse(window, grab, xpos, ypos);
    }
}
