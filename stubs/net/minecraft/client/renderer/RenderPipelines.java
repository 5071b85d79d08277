// Stand-in for Minecraft's RenderPipelines: pipelines are only names here.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    private RenderPipelines() {}

    public static final String GUI_TEXTURED = "gui_textured";
}
