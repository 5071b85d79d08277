// Stand-in for Minecraft's client: player, level, game mode, the open screen, mouse, window,
// sounds and modifier keys; a tick and a frame run on the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Level level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Gui gui = new Gui(this);
    private final Window window = new Window(854, 480);
    public final MouseHandler mouseHandler = new MouseHandler(window);
    private final SoundManager soundManager = new SoundManager();
    private boolean controlDown;
    private boolean shiftDown;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public boolean hasControlDown() { return controlDown; }
    public boolean hasShiftDown() { return shiftDown; }

    public void setModifierKeys(boolean control, boolean shift) {
        this.controlDown = control;
        this.shiftDown = shift;
    }

    /** Opening a screen from none releases the mouse and closing the last one grabs it. */
    public void setScreen(Screen next) {
        if (screen == null && next != null) mouseHandler.releaseMouse();
        if (screen != null && next == null) mouseHandler.grabMouse();
        screen = next;
        if (next != null) next.init(this, window.getWidth(), window.getHeight());
    }

    public void tick() {
        if (screen != null) screen.tick();
    }

    /** Renders one frame of the open screen at the cursor and returns what was drawn. */
    public GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) screen.render(graphics, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), 0f);
        return graphics;
    }
}
