/*
 * Keeps the mouse position across a screen switch. A capture call stores the raw cursor position
 * and the screen it was taken on. restoreIfPending is called from the new screen's init, tick and
 * render hooks and moves the cursor back to that position. A capture lasts for three restore calls
 * on a screen other than the origin, and it expires two seconds after capture.
 */
package com.dalleria.screen;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.screens.Screen;

/**
 * 保存和恢复界面切换过程中的鼠标位置，以便光标不会跳动/被抓取/解除抓取。
 */
public final class CursorStateTracker {
    /**
     * -1 marks that nothing is captured, and restoreIfPending returns at once while either
     * coordinate is negative.
     */
    private static double savedRawX = -1.0;
    private static double savedRawY  = -1.0;
    private static long captureTimeMs = 0L;
    private static Screen originScreen = null;
    private static int remainingRestoreFrames = 0;

    private static Field XPOS_FIELD;
    private static Field YPOS_FIELD;

    static {
        // The fields are looked up once. If the lookup throws, they stay null and restores move
        // only the window cursor, leaving the handler's stored position unchanged.
        try {
            XPOS_FIELD = MouseHandler.class.getDeclaredField("xpos");
            XPOS_FIELD.setAccessible(true);
            YPOS_FIELD = MouseHandler.class.getDeclaredField("ypos");
            YPOS_FIELD.setAccessible(true);
        } catch (Throwable ignored) {
        }
    }

    private CursorStateTracker() {}

    public static void captureBeforeSwitch() {
        Minecraft mc = Minecraft.getInstance();
        Screen currentScreen = (mc != null && mc.gui != null) ? mc.gui.screen() : null;
        captureBeforeSwitch(currentScreen);
    }

    public static void captureBeforeSwitch(Screen currentScreen) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.mouseHandler == null) return;
        savedRawX = mc.mouseHandler.xpos();
        savedRawY = mc.mouseHandler.ypos();
        captureTimeMs = System.currentTimeMillis();
        originScreen = (currentScreen != null) ? currentScreen : (mc.gui != null ? mc.gui.screen() : null);
        remainingRestoreFrames = 3;
    }

    public static void restoreIfPending(Screen activeScreen) {
        if (savedRawX < 0 || savedRawY < 0 || remainingRestoreFrames <= 0) return;

        long elapsed = System.currentTimeMillis() - captureTimeMs;
        if (elapsed > 2000L) {
            clear();
            return;
        }

        // Nothing is restored onto the origin screen or when there is no screen, and the counter
        // is not spent, so the restore waits for the replacement screen.
        if (activeScreen == null || activeScreen == originScreen) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.getWindow() == null || mc.mouseHandler == null) return;

        InputConstants.releaseMouse(mc.getWindow(), savedRawX, savedRawY);

        // Keeps the mouse handler's stored coordinates equal to the position the cursor was just
        // moved to.
        try {
            if (XPOS_FIELD != null && YPOS_FIELD != null) {
                XPOS_FIELD.setDouble(mc.mouseHandler, savedRawX);
                YPOS_FIELD.setDouble(mc.mouseHandler, savedRawY);
            }
        } catch (Throwable ignored) {
        }

        // The counter counts calls, not rendered frames: init, containerTick and extractBackground
        // can each spend one.
        remainingRestoreFrames--;
        if (remainingRestoreFrames <= 0) {
            clear();
        }
    }

    public static void clear() {
        savedRawX = -1.0;
        savedRawY = -1.0;
        captureTimeMs = 0L;
        originScreen = null;
        remainingRestoreFrames = 0;
    }
}
