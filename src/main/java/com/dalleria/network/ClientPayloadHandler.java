/*
 * Applies server-sent payloads on the client. handleSync copies cluster progress into the open
 * DalleRiaMenu's data slots. handleClusterContext caches a furnace position and maximum cluster
 * size in static fields. The vanilla furnace screen button later reads those cached values: it
 * shows the size and sends the position back when the player switches views.
 */
package com.dalleria.network;

import com.dalleria.menu.DalleRiaMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

/**
 * 客户端包处理器。
 *
 * 职责
 * --------
 * 将网络包数据分发到客户端界面/数据状态。
 *
 * 当前包类型
 * ------------
 * <ul>
 *   <li>{@link SyncClusterPayload} — 服务器 tick 进度数据同步。</li>
 *   <li>{@link FurnaceClusterContextPayload} — 原版熔炉 GUI 与集群图标绑定的上下文。</li>
 * </ul>
 *
 * 关于 container ID 验证
 * ---------------------------
 * 每个包都包含发送时的容器 ID。此检查确保过期的包
 * （例如当玩家已切换到不同界面时）被拒绝，而不是修改错误的 GUI 状态。
 */
public final class ClientPayloadHandler {

    /**
     * Stays at BlockPos.ZERO until the first context payload arrives, and nothing here resets it
     * afterwards.
     */
    private static BlockPos currentFurnacePos = BlockPos.ZERO;
    /**
     * Starting at 1 keeps the vanilla furnace toggle button hidden, because that button is visible
     * only for sizes above 1.
     */
    private static int currentMaxClusterSize = 1;

    private ClientPayloadHandler() {}

    public static BlockPos getCurrentFurnacePos() {
        return currentFurnacePos;
    }

    public static int getCurrentMaxClusterSize() {
        return currentMaxClusterSize;
    }

    /**
     * 将集群进度同步适用于客户端菜单数据槽。
     */
    public static void handleSync(SyncClusterPayload payload) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || player.containerMenu == null) return;

        // 验证包对应于正在被查看的当前容器。
        if (player.containerMenu.containerId != payload.containerId()) return;

        // A menu of any other type is ignored even when the id matches, so the five data slots are
        // written only on the cluster menu.
        if (player.containerMenu instanceof DalleRiaMenu smeltMenu) {
            smeltMenu.getData().set(DalleRiaMenu.DATA_LIT_TIME, payload.litTime());
            smeltMenu.getData().set(DalleRiaMenu.DATA_LIT_DURATION, payload.litDuration());
            smeltMenu.getData().set(DalleRiaMenu.DATA_COOK_PROGRESS, payload.cookProgress());
            smeltMenu.getData().set(DalleRiaMenu.DATA_COOK_TOTAL, payload.cookTotal());
            smeltMenu.getData().set(DalleRiaMenu.DATA_BURNING_COUNT, payload.burningCount());
        }
    }

    /**
     * 缓存当前熔炉位置和最大集群大小，供原版熔炉界面的图标使用。
     */
    public static void handleClusterContext(FurnaceClusterContextPayload payload) {
        currentFurnacePos = payload.pos();
        currentMaxClusterSize = payload.maxClusterSize();
    }
}
