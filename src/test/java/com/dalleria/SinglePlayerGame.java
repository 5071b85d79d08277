package com.dalleria;

import com.dalleria.menu.DalleRiaMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModLoader;

/**
 * Test helper: boots the mod once per JVM as the example does, and gives each test a new
 * single-player world with one player standing in front of a row of furnaces at y 64, z 0.
 */
public final class SinglePlayerGame {
    public static final BlockPos ROOT = new BlockPos(0, 64, 0);

    static {
        try {
            ModLoader.load(DalleRia.class, DalleRiaClient.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final Minecraft minecraft = Minecraft.getInstance();
    public final ServerPlayer player;

    public SinglePlayerGame() {
        minecraft.setScreen(null);
        player = server.join("Steve");
        player.setPos(1.5, 64, 2.5);
    }

    /** Places a furnace block facing the given way. */
    public void place(Block block, BlockPos pos, Direction facing) {
        level.setBlock(pos, block.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, facing));
    }

    /** Places {@code count} furnaces of one kind side by side along x from ROOT, facing north. */
    public void row(Block block, int count) {
        for (int x = 0; x < count; x++) place(block, new BlockPos(x, 64, 0), Direction.NORTH);
    }

    public AbstractFurnaceBlockEntity furnace(int x) {
        return (AbstractFurnaceBlockEntity) level.getBlockEntity(new BlockPos(x, 64, 0));
    }

    /** Sneak-right-clicks a block with empty hands through the client game mode. */
    public void sneakUse(BlockPos pos) {
        minecraft.player.setShiftKeyDown(true);
        minecraft.gameMode.useItemOn(pos);
    }

    /** A row of {@code count} furnaces, opened as a cluster view. */
    public DalleRiaMenu openCluster(int count) {
        row(Blocks.FURNACE, count);
        sneakUse(ROOT);
        return (DalleRiaMenu) player.containerMenu;
    }

    public void click(int slot, int button, ContainerInput input) {
        minecraft.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, slot, button, input);
    }
}
