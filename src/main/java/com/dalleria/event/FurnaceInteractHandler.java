/*
 * Routes furnace right-clicks into either a DalleRia cluster menu or the vanilla single-furnace
 * menu. A high-priority right-click handler records the clicked furnace per player on the server.
 * On a sneak-click with no block item in either hand, it cancels vanilla use when
 * FurnaceClusterFinder reports two or more connected furnaces, then opens the cluster menu
 * server-side. The recorded position is shared state: when any furnace menu later opens,
 * onContainerOpen reads it back, finds the cluster again and sends its position and capped size to
 * the player. openSingleFurnaceMenu records the position itself, so the same packet follows a
 * vanilla menu opened from code.
 */
package com.dalleria.event;

import com.dalleria.cluster.FurnaceCluster;
import com.dalleria.cluster.FurnaceClusterFinder;
import com.dalleria.cluster.FurnaceVariant;
import com.dalleria.inventory.AggregateInventory;
import com.dalleria.menu.DalleRiaMenu;
import com.dalleria.network.FurnaceClusterContextPayload;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Intercepts shift+right-click on furnace blocks. Both sides independently
 * discover the same cluster; the server opens the cluster menu.
 *
 * Flow:
 *   Both sides: shift+RMB -> cluster of 2+ detected -> cancel vanilla
 *   Server: record clicked pos, open cluster menu
 *   Server: PlayerContainerEvent.Open -> read recorded pos -> cluster -> send payload
 */
public final class FurnaceInteractHandler {

    /** Player UUID -> last furnace right-clicked. Populated on the server only. */
    private static final Map<UUID, BlockPos> LAST_CLICKED_FURNACE = new ConcurrentHashMap<>();

    private FurnaceInteractHandler() {}

    /**
     * Stores pos.immutable(), so a caller mutating its position object afterwards does not change
     * the entry; each player keeps only the latest click.
     */
    public static void recordClickedFurnace(UUID playerId, BlockPos pos) {
        LAST_CLICKED_FURNACE.put(playerId, pos.immutable());
    }

    /**
     * HIGH priority runs this before normal-priority listeners, so the cancellation below takes
     * effect ahead of them.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        Player player = event.getEntity();

        if (player.isSpectator()) return;

        BlockPos pos = event.getPos();
        if (!(level.getBlockState(pos).getBlock() instanceof AbstractFurnaceBlock)) return;

        // Recorded on every furnace click, sneaking or not, so a plain vanilla open also gets the
        // cluster context packet in onContainerOpen.
        if (!level.isClientSide()) {
            LAST_CLICKED_FURNACE.put(player.getUUID(), pos.immutable());
        }

        if (player.isShiftKeyDown()) {
            ItemStack mainHand = player.getMainHandItem();
            ItemStack offHand = player.getOffhandItem();
            // Sneaking with a block item in either hand falls through to vanilla handling, so
            // blocks can still be placed against a furnace.
            if (mainHand.getItem() instanceof BlockItem
                    || offHand.getItem() instanceof BlockItem) {
                return;
            }

            List<BlockPos> clusterPositions = FurnaceClusterFinder.findCluster(level, pos);
            // Both sides run the same search and cancel alike, so the client does not also perform
            // vanilla use while only the server opens the menu; two adjacent furnaces give size 2
            // and are intercepted.
            if (clusterPositions.size() >= 2) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                    openClusterMenu(serverPlayer, pos);
                }
            }
            // size < 2: cluster = just this furnace, vanilla handles normally
        }
    }

    /**
     * Server-side: when ANY AbstractFurnaceMenu opens, look up the furnace the
     * player last right-clicked. If it is still a furnace, send the cluster
     * context packet with that position and the cluster size (capped at 64).
     */
    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // This event fires for every menu open, so only server players with a furnace menu go on.
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;
        if (!(event.getContainer() instanceof AbstractFurnaceMenu)) return;

        BlockPos pos = LAST_CLICKED_FURNACE.get(serverPlayer.getUUID());
        // Null when no click has been recorded for this player.
        if (pos == null) return;

        Level level = serverPlayer.level();
        // The recorded furnace may have been broken or replaced since the click; the block entity
        // check skips those.
        if (!(level.getBlockEntity(pos) instanceof AbstractFurnaceBlockEntity)) return;

        List<BlockPos> clusterPositions = FurnaceClusterFinder.findCluster(level, pos);
        // Example: a cluster of 80 furnaces sends 64, one of 3 sends 3, and a lone furnace sends
        // 1.
        int maxClusterSize = Math.min(64, clusterPositions.size());
        PacketDistributor.sendToPlayer(serverPlayer, new FurnaceClusterContextPayload(pos, maxClusterSize));
    }

    /** Opens the DalleRia cluster menu for the cluster containing {@code pos}. */
    public static void openClusterMenu(ServerPlayer serverPlayer, BlockPos pos) {
        Level level = serverPlayer.level();
        if (!level.isLoaded(pos)) return;

        if (!(level.getBlockEntity(pos) instanceof AbstractFurnaceBlockEntity rootBE)) return;

        FurnaceVariant variant = FurnaceVariant.fromBlockEntityType(rootBE.getType());
        // Block entity types with no FurnaceVariant mapping get no cluster menu.
        if (variant == null) return;

        List<BlockPos> clusterPositions = FurnaceClusterFinder.findCluster(level, pos);
        if (clusterPositions.isEmpty()) return;

        FurnaceCluster cluster = FurnaceCluster.create(level, clusterPositions, variant);
        if (cluster == null) return;

        // Closes whatever menu is open, other than the player's own inventory, before the new one
        // opens.
        if (serverPlayer.containerMenu != serverPlayer.inventoryMenu) {
            serverPlayer.doCloseContainer();
        }

        serverPlayer.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.translatable(variant.translationKey());
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player p) {
                // Built from the cluster snapshot taken above, so the menu's inventory covers the
                // furnaces found at click time.
                AggregateInventory aggregateInv = new AggregateInventory(cluster, level);
                return new DalleRiaMenu(containerId, playerInv, cluster, aggregateInv);
            }
        }, (RegistryFriendlyByteBuf buf) -> {
            // Extra open data for the client: position, cluster size, then variant id, in that
            // order, which the reading side must follow.
            buf.writeBlockPos(pos);
            buf.writeVarInt(cluster.size());
            buf.writeVarInt(variant.ordinalId());
        });
    }

    /** Opens the vanilla single-furnace menu. */
    public static void openSingleFurnaceMenu(ServerPlayer serverPlayer, BlockPos pos) {
        Level level = serverPlayer.level();
        if (!level.isLoaded(pos)) return;

        if (!(level.getBlockEntity(pos) instanceof AbstractFurnaceBlockEntity rootBE)) return;

        // Recording here lets onContainerOpen, which fires when this furnace menu opens, find this
        // furnace and send its cluster context.
        recordClickedFurnace(serverPlayer.getUUID(), pos);

        if (serverPlayer.containerMenu != serverPlayer.inventoryMenu) {
            serverPlayer.doCloseContainer();
        }

        // The furnace block entity serves as its own MenuProvider.
        serverPlayer.openMenu(rootBE);
    }
}
