// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen, centred, with one render entry.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jspecify.annotations.Nullable;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final int imageWidth, imageHeight;
    protected int leftPos, topPos;
    protected int titleLabelX = 8, titleLabelY = 6;

    public AbstractContainerScreen(T menu, Inventory playerInv, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public T getMenu() { return menu; }
    public int getLeftPos() { return leftPos; }
    public int getTopPos() { return topPos; }
    public int getImageWidth() { return imageWidth; }

    @Override
    public void tick() {
        containerTick();
    }

    protected void containerTick() {
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Here Render.Pre is posted from inside render, and cancelling it still draws; NeoForge
        // posts it before render, skips drawing when it is cancelled, then posts Render.Post.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(this));
        extractBackground(graphics, mouseX, mouseY, partialTick);
        extractLabels(graphics, mouseX, mouseY);
        // Unlike the game, no hovered-slot highlight or carried item is drawn here.
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) renderSlotContents(graphics, slot.getItem(), slot, null);
        }
        extractTooltip(graphics, mouseX, mouseY);
    }

    /** The blurred world behind the screen, which is not drawn here. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title.getString(), titleLabelX, titleLabelY, 0xFF404040, false);
    }

    /** Item tooltips are not drawn here. */
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    /** A null count label shows the stack's own count. */
    protected void renderSlotContents(GuiGraphicsExtractor graphics, ItemStack stack, Slot slot, @Nullable String countLabel) {
        String label = countLabel != null ? countLabel : stack.getCount() > 1 ? String.valueOf(stack.getCount()) : "";
        graphics.item(stack, leftPos + slot.x, topPos + slot.y, label);
    }
}
