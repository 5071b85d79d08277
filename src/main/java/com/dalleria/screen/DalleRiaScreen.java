/*
 * Draws the cluster furnace menu: the variant's background, flame and arrow overlays sized from
 * the menu's progress, a LINKED badge, a burning-count tooltip and cluster-wide slot counts. Both
 * the corner button and mouse scrolling reach the server through handleInventoryButtonClick on the
 * menu's container id. The button sends id 0 and scrolling sends the new cluster size. Label,
 * tooltip and border colour are recomputed from the menu's data slots on each tick and render.
 * init, containerTick and extractBackground each give CursorStateTracker a chance to restore a
 * cursor captured before the switch.
 */
package com.dalleria.screen;

import com.dalleria.cluster.FurnaceVariant;
import com.dalleria.menu.DalleRiaMenu;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * 自定义熔炉集群 GUI 屏幕。
 *
 * <p>进度叠加层绘制在纹理材质之上，在正确的偏移位置进行：
 * <ul>
 *   <li><b>火焰</b> – 14×14 的精灵，底部对齐到熔炉纹理
 *       于 (56, 36)，根据 {@link DalleRiaMenu#getLitProgress()} 从下往上塞入。</li>
 *   <li><b>箭头</b> – 24×16 的精灵，左对齐到 (79, 34)，
 *       根据 {@link DalleRiaMenu#getBurnProgress()} 从左往右填入。</li>
 * </ul>
 */
public class DalleRiaScreen extends AbstractContainerScreen<DalleRiaMenu> {

    /** Texture dimension – vanilla furnace GUI is 176×166. */
    private static final int TEX_WIDTH = 176;
    private static final int TEX_HEIGHT = 166;

    /**
     * The background and both progress sprites come from the menu's FurnaceVariant and are fixed
     * at construction.
     */
    private final Identifier backgroundTexture;
    private final Identifier litProgressSprite;
    private final Identifier burnProgressSprite;

    private final FurnaceVariant variant;

    /**
     * Button used to switch from cluster-mode to single-furnace view.
     * Its label and tooltip show the current and maximum cluster size.
     */
    private Button returnButton;

    // -----------------------------------------------------------------------
    // 构造器
    // -----------------------------------------------------------------------

    public DalleRiaScreen(DalleRiaMenu menu, Inventory playerInv, Component title) {
        // TEX_WIDTH and TEX_HEIGHT become imageWidth and imageHeight, which set leftPos and topPos
        // and therefore the button placement in init.
        super(menu, playerInv, title, TEX_WIDTH, TEX_HEIGHT);
        this.variant            = menu.getVariant();
        this.backgroundTexture  = variant.guiTexture();
        this.litProgressSprite  = variant.litProgressSprite();
        this.burnProgressSprite = variant.burnProgressSprite();
    }

    // -----------------------------------------------------------------------
    // 生命周期
    // -----------------------------------------------------------------------

    @Override
    public void init() {
        super.init();
        // Centres the title across the image width.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;

        // 将返回视图按钮放置在右上角。
        int btnW = 38;
        int btnH = 14;
        // The button is placed 6 px in from the right edge: leftPos + 176 - 38 - 6 = leftPos +
        // 132. VanillaFurnaceScreenHandler uses the same offsets, so the toggle sits in the same
        // place on both screens.
        int btnX = this.leftPos + this.imageWidth - btnW - 6;
        int btnY = this.topPos + 5;

        // 使用动态标签和工具提示 — 参见 buildShareButtonLabel / buildShareButtonTooltip。
        returnButton = Button.builder(
                buildShareButtonLabel(menu.getDataClusterSize(), menu.getDataMaxClusterSize()),
                btn -> {
                    // The cursor is captured before the click is sent, so the screen opened in
                    // response can restore it.
                    if (minecraft != null && minecraft.gameMode != null) {
                        CursorStateTracker.captureBeforeSwitch();
                        // Button id 0 requests the switch, while scrolling sends target sizes
                        // clamped to at least 1 through the same call.
                        minecraft.gameMode.handleInventoryButtonClick(
                                menu.containerId, 0);
                    }
                })
                .bounds(btnX, btnY, btnW, btnH)
                .tooltip(buildShareButtonTooltip(menu.getDataClusterSize(), menu.getDataMaxClusterSize()))
                .build();
        this.addRenderableWidget(returnButton);
        // init runs on the newly opened screen, so this is the first chance to restore a cursor
        // captured on the previous one.
        CursorStateTracker.restoreIfPending(this);
    }

    // -----------------------------------------------------------------------
    // 共享模式按钮标签/工具提示构建器
    // -----------------------------------------------------------------------

    /**
     * Builds the header toggle button label.  The color encodes the
     * multiplier tier (green = fully linked, gold = partial).
     */
    private static Component buildShareButtonLabel(int active, int max) {
        // Ties go to green: active 8 of max 8 is green, while 4 of 8 is gold.
        ChatFormatting color = active >= max ? ChatFormatting.GREEN : ChatFormatting.GOLD;
        return Component.literal("\u26A1 x" + active).withStyle(color, ChatFormatting.BOLD);
    }

    /**
     * Builds the tooltip shown when hovering the header button.
     *
     * @see #buildShareButtonLabel(int, int)
     */
    private static Tooltip buildShareButtonTooltip(int active, int max) {
        // The Scroll line restates the step sizes handled in mouseScrolled, so it must be changed
        // together with them.
        return Tooltip.create(
                Component.literal("Mode: ")
                        .append(Component.literal("SHARE LINKED (" + active + " / " + max + ")")
                                .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                        .append(Component.literal("\nClick: ")
                                .withStyle(ChatFormatting.GRAY))
                        .append(Component.literal("Switch to Single Furnace")
                                .withStyle(ChatFormatting.WHITE))
                        .append(Component.literal("\nScroll: ")
                                .withStyle(ChatFormatting.GRAY))
                        .append(Component.literal("\u00B14 Furnaces (Shift: \u00B18 | Ctrl: \u00B11)")
                                .withStyle(ChatFormatting.YELLOW))
        );
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        CursorStateTracker.restoreIfPending(this);
        // 根据实时数据槽重新为按钮加标签，以便它在
        // 集群大小改变而不必等待用户单击。
        if (returnButton != null) {
            int active = menu.getDataClusterSize();
            int max = menu.getDataMaxClusterSize();
            returnButton.setMessage(buildShareButtonLabel(active, max));
            returnButton.setTooltip(buildShareButtonTooltip(active, max));
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A horizontal-only scroll has scrollY 0 and falls through to the default handling.
        if (scrollY != 0.0 && minecraft != null && minecraft.gameMode != null) {
            int current = menu.getDataClusterSize();
            // Scrolling never asks for more than 64, even when the menu reports a larger maximum.
            int max = Math.min(64, menu.getDataMaxClusterSize());
            // Default step is 4; Ctrl scrolls by 1, Shift by 8.
            int step = 4;
            // Ctrl is checked first, so holding Ctrl and Shift together gives a step of 1.
            if (minecraft.hasControlDown()) {
                step = 1;
            } else if (minecraft.hasShiftDown()) {
                step = 8;
            }
            int direction = scrollY > 0 ? 1 : -1;
            // Large wheel deltas multiply the step. For example, scrollY -2.4 rounds to 2 ticks,
            // so current 10 with step 4 targets 10 - 8 = 2. A delta under 0.5 still counts as one
            // tick.
            int ticks = Math.max(1, (int) Math.round(Math.abs(scrollY)));
            // Example: current 10, max 32, Shift held and one notch up gives 10 + 8 = 18, while
            // from 30 the same scroll clamps to 32.
            int next = Mth.clamp(current + direction * step * ticks, 1, max);

            // At a limit next equals current, so no request or sound is sent and the event passes
            // to super.
            if (next != current) {
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, next);
                // Pitch rises with the share of the maximum: next 16 of max 32 gives 0.85 + 0.4 *
                // 0.5 = 1.05, up to 1.25 at the maximum.
                float pitch = 0.85f + (0.4f * ((float) next / Math.max(1, max)));
                Minecraft.getInstance().getSoundManager().play(
                        SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    // -----------------------------------------------------------------------
    // 渲染
    // -----------------------------------------------------------------------

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                     float partialTick) {
        // This method runs every frame, so it also spends one of the tracker's restore calls
        // whenever one is pending.
        CursorStateTracker.restoreIfPending(this);
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        int xo = this.leftPos;
        int yo = this.topPos;


        // 1. 熔炉背景纹理（纹理尺寸 256×256）。
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                this.backgroundTexture,
                xo, yo,
                0f, 0f,
                this.imageWidth, this.imageHeight,
                256, 256);

        // 2. 火焰进度 – 填充 (56, 36) 处的 14×14 空间。
        if (this.menu.isLit()) {
            // cellHeight runs from 1 to 14 as progress goes from 0 to 1. At 0.5 it is ceil(6.5) +
            // 1 = 8, so the sprite is cut from v 6 and drawn 6 px lower, keeping the flame
            // bottom-aligned.
            final int cellHeight = Mth.ceil(this.menu.getLitProgress() * 13.0f) + 1;

            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    this.litProgressSprite,
                    /* spriteWidth */  14,
                    /* spriteHeight */ 14,
                    /* uSrc */  0,
                    /* vSrc */  14 - cellHeight,
                    /* x */     xo + 56,
                    /* y */     yo + 36 + 14 - cellHeight,
                    /* dispW */ 14,
                    /* dispH */ cellHeight);
        }

        // 3. 箭头进度 – 填充位置 (79, 34) 处的 24×16 空间。
        final int burnCells = Mth.ceil(this.menu.getBurnProgress() * 24.0f);
        // At zero progress ceil gives 0 and nothing is drawn. At 0.5 the arrow is 12 of 24 px
        // wide, cut from the sprite's left edge.
        if (burnCells > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    this.burnProgressSprite,
                    /* spriteWidth */  24,
                    /* spriteHeight */ 16,
                    /* uSrc */  0,
                    /* vSrc */  0,
                    /* x */     xo + 79,
                    /* y */     yo + 34,
                    /* dispW */ burnCells,
                    /* dispH */ 16);
        }

        // 4. 为共享模式按钮绘制一个色彩编码的边框。
        //    绿色 = 完全链接，金色 = 部分链接。
        if (returnButton != null) {
            int active = menu.getDataClusterSize();
            int max = menu.getDataMaxClusterSize();
            // Uses the same active >= max rule as the label colour, so the border and label change
            // colour together.
            int borderColor = active >= max ? 0xFF00E676 : 0xFFFFD54F;
            graphics.outline(
                    returnButton.getX() - 1, returnButton.getY() - 1,
                    returnButton.getWidth() + 2, returnButton.getHeight() + 2,
                    borderColor);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);

        // Persistent "LINKED" badge in the top-left corner to indicate linked mode.
        String badge = "LINKED";
        // Coordinates are relative to the image's top-left corner, like the other labels. The box
        // is the text width plus 3 px each side and 11 px tall, and it is drawn whatever the data
        // slots hold.
        int textW = font.width(badge);
        int bx = 6, by = 5;
        graphics.fill(bx, by, bx + textW + 6, by + 11, 0xCC102818);
        graphics.outline(bx, by, textW + 6, 11, 0xFF00E676);
        graphics.text(font, badge, bx + 3, by + 2, 0xFF55FF88, false);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractTooltip(graphics, mouseX, mouseY);

        // 当悬停火焰区域时告诉玩家有多少熔炉在燃烧。
        int relX = mouseX - this.leftPos;
        int relY = mouseY - this.topPos;
        // The hover area, 56 to 69 across and 36 to 49 down relative to the image, matches the 14
        // by 14 flame cell drawn in extractBackground.
        if (relX >= 56 && relX < 70 && relY >= 36 && relY < 50) {
            int burning = this.menu.getDataBurningCount();
            int total = this.menu.getDataClusterSize();
            graphics.setTooltipForNextFrame(
                    Component.literal("Burning: " + burning + " / " + total),
                    mouseX, mouseY);
        }
    }

    @Override
    protected void renderSlotContents(GuiGraphicsExtractor graphics, ItemStack itemStack, Slot slot, @Nullable String itemCount) {
        // Slots 0-2 show the true cluster-wide count instead of the stack count.
        if (slot.index >= 0 && slot.index < 3 && !itemStack.isEmpty()) {
            // A true count of 0 or less falls back to the stack's own count.
            int trueCount = this.menu.getSlotTrueCount(slot.index);
            if (trueCount <= 0) {
                trueCount = itemStack.getCount();
            }
            // Counts up to 999 are shown plain, 1k+ as "1.2k"; a count of 1 shows nothing.
            itemCount = trueCount > 1 ? formatCount(trueCount) : "";
        }
        super.renderSlotContents(graphics, itemStack, slot, itemCount);
    }

    /**
     * Formats an integer count for display in slot corners.
     * Uses "1.2k"-style notation above 999.
     */
    public static String formatCount(int count) {
        // Examples: 5 gives "5", 1234 gives "1.2k", and 25999 gives "25k" because the last branch
        // divides as integers and drops the remainder. Locale.ROOT keeps the decimal separator a
        // dot whatever the client language.
        if (count <= 1) return "";
        if (count <= 999) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.ROOT, "%.1fk", count / 1000.0);
        return String.format(Locale.ROOT, "%dk", count / 1000);
    }
}
