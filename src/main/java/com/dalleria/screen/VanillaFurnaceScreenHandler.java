/*
 * Adds a cluster toggle button to furnace-type container screens other than DalleRiaScreen, using
 * NeoForge screen events. On screen init it builds the button from the maximum cluster size cached
 * in ClientPayloadHandler. Clicking the button captures the cursor and sends
 * SwitchFurnaceViewPayload with the cached furnace position and openCluster true. Before each
 * render the button is shown only while that size exceeds 1, and its text and position are
 * refreshed. Both hooks also let CursorStateTracker restore a cursor saved on the previous screen.
 */
package com.dalleria.screen;

import com.dalleria.network.ClientPayloadHandler;
import com.dalleria.network.SwitchFurnaceViewPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class VanillaFurnaceScreenHandler {

    /**
     * One shared button for whichever furnace screen was initialised last, and render updates
     * touch only this instance.
     */
    private static Button clusterToggleButton;

    private VanillaFurnaceScreenHandler() {
    }

    private static Component buildSingleModeLabel(int maxCluster) {
        return Component.literal("\u26D3 x" + maxCluster).withStyle(ChatFormatting.AQUA);
    }

    private static Tooltip buildSingleModeTooltip(int maxCluster) {
        return Tooltip.create(
                Component.literal("Mode: ")
                        .append(Component.literal("SINGLE FURNACE")
                                .withStyle(ChatFormatting.GRAY, ChatFormatting.BOLD))
                        .append(Component.literal("\nClick: ")
                                .withStyle(ChatFormatting.GRAY))
                        .append(Component.literal("Open Share Mode (x" + maxCluster + ")")
                                .withStyle(ChatFormatting.AQUA))
        );
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Cleared first so that a button from an earlier screen is not updated after any other
        // screen opens.
        clusterToggleButton = null;
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> container)) {
            return;
        }
        // The cluster screen builds its own button in DalleRiaScreen.init, so it is skipped here.
        if (container instanceof DalleRiaScreen) {
            return;
        }

        // Determine if this is a furnace-like menu (vanilla Furnace, Blast Furnace, Smoker)
        if (!(container.getMenu() instanceof AbstractFurnaceMenu)) {
            return;
        }

        int btnW = 38;
        int btnH = 14;
        int btnX = container.getLeftPos() + container.getImageWidth() - btnW - 6;
        int btnY = container.getTopPos() + 5;

        // Read once here for the initial label, while onScreenRenderPre re-reads it every frame.
        int maxCluster = ClientPayloadHandler.getCurrentMaxClusterSize();

        clusterToggleButton = Button.builder(buildSingleModeLabel(maxCluster), btn -> {
            CursorStateTracker.captureBeforeSwitch();
            // Sends whatever position the last context payload cached, and the server checks that
            // the position is loaded and within reach before opening the cluster menu.
            ClientPacketDistributor.sendToServer(
                    new SwitchFurnaceViewPayload(ClientPayloadHandler.getCurrentFurnacePos(), true));
        }).bounds(btnX, btnY, btnW, btnH).tooltip(buildSingleModeTooltip(maxCluster)).build();

        // Hide the button when the furnace can't form a cluster.
        clusterToggleButton.visible = (maxCluster > 1);
        // addListener adds the button to this screen's widgets, so the screen draws it and passes
        // clicks to it.
        event.addListener(clusterToggleButton);
        CursorStateTracker.restoreIfPending(container);
    }

    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> container)) {
            return;
        }
        if (container instanceof DalleRiaScreen) {
            return;
        }
        if (!(container.getMenu() instanceof AbstractFurnaceMenu)) {
            return;
        }

        // Runs before the null check, so a pending cursor is restored even on screens where no
        // button was built.
        CursorStateTracker.restoreIfPending(container);

        if (clusterToggleButton == null) {
            return;
        }

        // Dynamically show/hide and update label based on current furnace link state.
        int maxCluster = ClientPayloadHandler.getCurrentMaxClusterSize();
        clusterToggleButton.visible = (maxCluster > 1);
        if (clusterToggleButton.visible) {
            clusterToggleButton.setMessage(buildSingleModeLabel(maxCluster));
            clusterToggleButton.setTooltip(buildSingleModeTooltip(maxCluster));

            // Also keep the button positioned properly if the GUI scales.
            int btnX = container.getLeftPos() + container.getImageWidth() - clusterToggleButton.getWidth() - 6;
            int btnY = container.getTopPos() + 5;
            clusterToggleButton.setX(btnX);
            clusterToggleButton.setY(btnY);
        }
    }
}
