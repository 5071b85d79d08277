// Example: does single-player Minecraft's part for DalleRia on the stand-in host, then
// sneak-right-clicks one of four furnaces side by side and prints what opened.
package example;

import com.dalleria.DalleRia;
import com.dalleria.DalleRiaClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

/**
 * A single main method boots the mod, builds a four-furnace world and prints what the sneak-use
 * opened.
 */
public final class DalleRiaExample {
    private DalleRiaExample() {}

    public static void main(String[] args) throws Exception {
        // Both entry classes load before any world exists, so the sneak-use below reaches the
        // mod's listeners.
        ModLoader.load(DalleRia.class, DalleRiaClient.class);
        MinecraftServer server = new MinecraftServer();
        // Four default-state furnaces at x 0 to 3, y 64, z 0 share kind and facing, so they form
        // one row.
        for (int x = 0; x < 4; x++) {
            server.overworld().setBlock(new BlockPos(x, 64, 0), Blocks.FURNACE.defaultBlockState());
        }
        ServerPlayer player = server.join("Steve");
        // The player stands south of the row, within reach of every furnace.
        player.setPos(1.5, 64, 2.5);

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player.setShiftKeyDown(true);
        // Holding shift and clicking x 0 asks for the cluster view rooted at the row's first
        // furnace.
        minecraft.gameMode.useItemOn(new BlockPos(0, 64, 0));

        Screen screen = minecraft.screen;
        // The screen's first child is its view-switch button, as the tests also read it.
        Button button = screen.children().getFirst();
        System.out.println("Opened " + screen.getClass().getSimpleName() + " titled \""
                + screen.getTitle().getString() + "\" with the button \"" + button.getMessage().getString() + "\"");
    }
}
