/*
 * Menu for a group of furnaces that are worked as one machine, laid out as three machine slots
 * (input, fuel, output) followed by 27 backpack slots and 9 hotbar slots. On the server, the
 * machine slots and eleven synced integers read live from the aggregate inventory. The client gets
 * a plain three-slot container and a SimpleContainerData that the sync fills. Clicks and
 * Shift-clicks on machine slots skip vanilla slot logic and call removeItem/insertItem on the
 * aggregate inventory directly, so counts are not bound to one stack. Experience from each active
 * furnace is paid whenever output leaves the output slot.
 */
package com.dalleria.menu;

import com.dalleria.DalleRia;
import com.dalleria.cluster.FurnaceCluster;
import com.dalleria.cluster.FurnaceVariant;
import com.dalleria.event.FurnaceInteractHandler;
import com.dalleria.inventory.AggregateInventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * 核心菜单：作为整个模组的主要界面。
 * 占用 3 个机器槽 (输入、燃料、产出) + 36 个玩家槽。
 * 机器槽的堆叠上限为 64 × clusterSize。
 * 使用 MC 原生 net.minecraft.world.ContainerData 机制同步机器进度。
 */
public class DalleRiaMenu extends AbstractContainerMenu {

    // ContainerData 索引常量
    public static final int DATA_LIT_TIME         = 0;  // 燃料剩余时间 (servertick)
    public static final int DATA_LIT_DURATION     = 1;  // 燃料总时间
    public static final int DATA_COOK_PROGRESS    = 2;  // 当前烧炼进度 (servertick)
    public static final int DATA_COOK_TOTAL       = 3;  // 当前烧炼所需总时间
    public static final int DATA_CLUSTER_SIZE     = 4;  // 当前生效数量
    public static final int DATA_BURNING_COUNT    = 5;  // 燃烧中炉子数量
    public static final int DATA_VARIANT_ORDINAL  = 6;  // 炉子种类
    public static final int DATA_MAX_CLUSTER_SIZE = 7;  // 允许的最大数量
    public static final int DATA_INPUT_COUNT      = 8;  // 输入槽真实物品总数
    public static final int DATA_FUEL_COUNT       = 9;  // 燃料槽真实物品总数
    public static final int DATA_OUTPUT_COUNT     = 10; // 产出槽真实物品总数
    /**
     * Both the server data object and the client SimpleContainerData are sized by this, so every
     * index above must stay below it.
     */
    public static final int DATA_SLOT_COUNT       = 11; // ContainerData 总数

    /**
     * On the server this is the aggregate inventory itself, and on the client an empty three-slot
     * SimpleContainer; the machine slots are bound to it.
     */
    private final Container container;
    private final ContainerData data;

    // ─── 集群信息（cluster 与 aggregateInventory 仅服务端有值）─────
    private final FurnaceVariant variant;
    /**
     * Used by button 0 to open the single-furnace view.
     */
    private final BlockPos rootPos;
    /**
     * Fallback for the synced sizes while they read 0; the client caps it at 64.
     */
    private final int maxClusterSize;
    private final FurnaceCluster cluster;
    /**
     * Null on the client, which is why the click and quick-move paths return early when it is
     * missing.
     */
    private final AggregateInventory aggregateInventory;

    // ─── 服务端构造函数（打开 GUI 时使用）───────────────────
    public DalleRiaMenu(int containerId, Inventory playerInv, FurnaceCluster cluster, AggregateInventory aggregateInv) {
        super(DalleRia.DALLERIA_MENU.get(), containerId);
        this.cluster = cluster;
        this.aggregateInventory = aggregateInv;
        // Variant, root position and max size are captured once here, while the data object below
        // re-reads the inventory on each call.
        this.variant = cluster.variant();
        this.rootPos = cluster.rootPos();
        this.maxClusterSize = aggregateInv.getMaxAllowedClusterSize();
        this.container = aggregateInv;

        // Each get queries aggregateInv at call time with no caching, so each sync pass sends the
        // current averages and counts.
        this.data = new ContainerData() {
            @Override
            public int get(int index) {
                return switch (index) {
                    case DATA_LIT_TIME         -> aggregateInv.getAverageBurnTimeRemaining();
                    case DATA_LIT_DURATION     -> aggregateInv.getAverageMaxBurnTime();
                    case DATA_COOK_PROGRESS    -> aggregateInv.getAverageCookProgress();
                    case DATA_COOK_TOTAL       -> aggregateInv.getAverageCookTimeTotal();
                    case DATA_CLUSTER_SIZE     -> aggregateInv.getActiveClusterSize();
                    case DATA_BURNING_COUNT    -> aggregateInv.getBurningCount();
                    case DATA_VARIANT_ORDINAL  -> variant.ordinalId();
                    // Re-read live rather than taken from the maxClusterSize field, so a changed
                    // limit still reaches the client.
                    case DATA_MAX_CLUSTER_SIZE  -> aggregateInv.getMaxAllowedClusterSize();
                    // True totals across the whole cluster, which the client cannot learn from the
                    // slot item, whose count is limited by slot sync.
                    case DATA_INPUT_COUNT       -> aggregateInv.getTotalItemCount(AggregateInventory.SLOT_INPUT);
                    case DATA_FUEL_COUNT        -> aggregateInv.getTotalItemCount(AggregateInventory.SLOT_FUEL);
                    case DATA_OUTPUT_COUNT      -> aggregateInv.getTotalItemCount(AggregateInventory.SLOT_OUTPUT);
                    // Unknown indexes read as 0 instead of failing.
                    default                    -> 0;
                };
            }

            // Writes are dropped, so these values only ever come from aggregateInv.
            @Override
            public void set(int index, int value) {
                // 服务端不接受客户端写入
            }

            @Override
            public int getCount() {
                return DATA_SLOT_COUNT;
            }
        };

        // Slots are added before data slots, which gives menu indexes 0–2 to the machine, 3–29 to
        // the backpack and 30–38 to the hotbar; clicked and quickMoveStack rely on these ranges.
        addMenuSlots(playerInv);
        addDataSlots(this.data);
    }

    // ─── 客户端：从网络数据构造 ────────────────
    public static DalleRiaMenu fromNetwork(int containerId, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        // Read order must match what the server writes when opening the menu: position, then max
        // size, then variant ordinal.
        BlockPos rootPos = buf.readBlockPos();
        int maxClusterSize = buf.readVarInt();
        int variantOrdinal = buf.readVarInt();

        return new DalleRiaMenu(containerId, playerInv, rootPos, maxClusterSize, FurnaceVariant.fromOrdinal(variantOrdinal));
    }

    /**
     * Client-side constructor: it holds no cluster and no aggregate inventory, so the menu mirrors
     * synced state only.
     */
    private DalleRiaMenu(int containerId, Inventory playerInv, BlockPos rootPos, int maxClusterSize, FurnaceVariant variant) {
        super(DalleRia.DALLERIA_MENU.get(), containerId);
        this.cluster = null;
        this.aggregateInventory = null;

        this.variant = variant;
        this.rootPos = rootPos;
        // The client caps the size at 64, so a sent value of 100 becomes 64, and the slot limit
        // becomes 64 × 64 = 4096.
        this.maxClusterSize = Math.min(64, maxClusterSize);

        this.container = new SimpleContainer(3);
        this.data = new SimpleContainerData(DATA_SLOT_COUNT);
        // Seeds both sizes so that slot limits and the size display use the max size before the
        // first data sync arrives.
        data.set(DATA_CLUSTER_SIZE, this.maxClusterSize);
        data.set(DATA_MAX_CLUSTER_SIZE, this.maxClusterSize);

        addMenuSlots(playerInv);
        addDataSlots(this.data);
    }

    private void addMenuSlots(Inventory playerInv) {
        // Machine Slots (特化布局)
        // Input Slot
        this.addSlot(new ScaledSlot(container, AggregateInventory.SLOT_INPUT, 56, 17, this::getDataClusterSize));
        // Fuel Slot
        this.addSlot(new ScaledFuelSlot(container, AggregateInventory.SLOT_FUEL, 56, 53, this::getDataClusterSize));
        // Output Slot
        this.addSlot(new DalleRiaOutputSlot(this, playerInv.player, container, AggregateInventory.SLOT_OUTPUT, 116, 35));

        // 玩家槽位：背包 y=84 起，工具栏 y=142
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Backpack inventory indexes start at 9. For example, row 1, col 2 maps to
                // inventory index 20, drawn at x 44, y 102.
                this.addSlot(new Slot(playerInv, col + row * 9 + 9,
                        8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar inventory indexes 0–8 become menu slots 30–38.
            this.addSlot(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    public FurnaceVariant getVariant() { return variant; }
    public BlockPos getRootPos() { return rootPos; }
    public FurnaceCluster getCluster() { return cluster; }
    public ContainerData getData() { return data; }

    // ─── 进度条辅助方法 ──────────────────────────────────
    /** 燃料燃烧进度 0.0 ~ 1.0 */
    public float getLitProgress() {
        int maxTime = data.get(DATA_LIT_DURATION);
        // Before any fuel burns the duration is 0, so 200 stands in as the divisor and the result
        // is a plain fraction rather than a division by zero.
        if (maxTime == 0) maxTime = 200; // 防除零
        return (float) data.get(DATA_LIT_TIME) / maxTime;
    }

    /** 烧炼进度 0.0 ~ 1.0 */
    public float getBurnProgress() {
        int maxTime = data.get(DATA_COOK_TOTAL);
        // Same guard as for fuel: a zero total becomes 200, so an idle furnace shows progress 0
        // rather than NaN.
        if (maxTime == 0) maxTime = 200;
        return (float) data.get(DATA_COOK_PROGRESS) / maxTime;
    }

    /** 是否有任意炉子正在燃烧 */
    public boolean isLit() {
        // Tests the synced average remaining burn time, so it is true whenever that value is
        // positive.
        return data.get(DATA_LIT_TIME) > 0;
    }

    /** 当前生效数量 */
    public int getDataClusterSize() {
        int size = data.get(DATA_CLUSTER_SIZE);
        // A 0 means unsynced or unset, and the fallback keeps ScaledSlot limits from being
        // computed from 0.
        return size > 0 ? size : maxClusterSize;
    }

    public int getDataMaxClusterSize() {
        int max = data.get(DATA_MAX_CLUSTER_SIZE);
        return max > 0 ? max : maxClusterSize;
    }

    /** 燃烧中炉子数量 */
    public int getDataBurningCount() {
        return data.get(DATA_BURNING_COUNT);
    }

    /** 获取某槽位真实物品总数 */
    public int getSlotTrueCount(int slotIndex) {
        // Maps a machine slot index to its synced true count; any other index gives 0.
        return switch (slotIndex) {
            case AggregateInventory.SLOT_INPUT -> data.get(DATA_INPUT_COUNT);
            case AggregateInventory.SLOT_FUEL -> data.get(DATA_FUEL_COUNT);
            case AggregateInventory.SLOT_OUTPUT -> data.get(DATA_OUTPUT_COUNT);
            default -> 0;
        };
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only a server player with a live aggregate inventory can act; on the client every button
        // returns false.
        if (player instanceof ServerPlayer sp && aggregateInventory != null) {
            if (id == 0) {
                // 打开单个熔炉界面
                FurnaceInteractHandler.openSingleFurnaceMenu(sp, rootPos);
                return true;
            } else if (id >= 1 && id <= 64) {
                // 数量调整按钮
                aggregateInventory.setActiveClusterSize(id);
                // Pushes the new size and limits to the client at once rather than waiting for the
                // next tick.
                this.broadcastChanges();
                return true;
            }
        }
        return false;
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput clickType, Player player) {
        // 熔炉的三个自定义槽位（0-2）由本菜单自行处理点击
        if (slotId >= 0 && slotId < 3) {
            if (clickType == ContainerInput.QUICK_MOVE) {
                // Shift-click with either mouse button moves one batch through quickMoveStack;
                // other button values are ignored.
                if (button == 0 || button == 1) {
                    // Shift+点击 直接交给 quickMoveStack 处理
                    this.quickMoveStack(player, slotId);
                }
                return;
            }

            if (clickType == ContainerInput.CLONE) {
                // Creative middle-click with an empty cursor gives a full stack of the slot's item
                // without removing anything; the client uses the slot's synced item.
                if (player.hasInfiniteMaterials() && this.getCarried().isEmpty()) {
                    ItemStack inSlot = this.aggregateInventory != null ? this.aggregateInventory.getItem(slotId) : this.slots.get(slotId).getItem();
                    if (!inSlot.isEmpty()) {
                        this.setCarried(inSlot.copyWithCount(inSlot.getMaxStackSize()));
                    }
                }
                return;
            }

            if (clickType == ContainerInput.THROW && this.getCarried().isEmpty() && (button == 0 || button == 1)) {
                if (this.aggregateInventory == null) return;
                ItemStack inSlot = this.aggregateInventory.getItem(slotId);
                int totalAvail = this.aggregateInventory.getTotalItemCount(slotId);
                if (!inSlot.isEmpty() && totalAvail > 0) {
                    // Button 0 drops one item, and button 1 drops up to one stack. For example,
                    // with 300 items of max stack 64, it drops 64.
                    int toDrop = button == 0 ? 1 : Math.min(inSlot.getMaxStackSize(), totalAvail);
                    ItemStack dropped = this.aggregateInventory.removeItem(slotId, toDrop);
                    if (!dropped.isEmpty()) {
                        // Dropping output counts as taking it, so experience is paid just as for a
                        // pickup.
                        if (slotId == AggregateInventory.SLOT_OUTPUT) {
                            awardClusterExperience(player);
                        }
                        player.drop(dropped, true, Prediction.PREDICTED);
                        this.broadcastChanges();
                    }
                }
                return;
            }

            if (clickType == ContainerInput.PICKUP && (button == 0 || button == 1)) {
                if (this.aggregateInventory == null) return;
                ItemStack carried = this.getCarried();
                // Output accepts no insertion: an empty cursor takes items, and a matching cursor
                // is topped up.
                if (slotId == AggregateInventory.SLOT_OUTPUT) {
                    // 第三槽 (产出物槽): 只能取出，不能放入
                    ItemStack inSlot = this.aggregateInventory.getItem(AggregateInventory.SLOT_OUTPUT);
                    int totalAvail = this.aggregateInventory.getTotalItemCount(AggregateInventory.SLOT_OUTPUT);

                    if (!inSlot.isEmpty() && totalAvail > 0) {
                        if (carried.isEmpty()) {
                            // 鼠标为空，可以拿取全部或一半
                            int maxStack = inSlot.getMaxStackSize();
                            // Right-click takes the rounded-up half of the lesser of max stack and
                            // total; left-click takes a full stack. For example, with 5 items:
                            // right gives min(32, 3) = 3 and left gives 5.
                            int toTake = button == 1 ? Math.min((maxStack + 1) / 2, (totalAvail + 1) / 2) : Math.min(maxStack, totalAvail);
                            ItemStack extracted = this.aggregateInventory.removeItem(AggregateInventory.SLOT_OUTPUT, Math.max(1, toTake));
                            this.setCarried(extracted);
                            awardClusterExperience(player);
                        } else if (ItemStack.isSameItemSameComponents(carried, inSlot)) {
                            // 鼠标内有同类物品，执行补差堆叠
                            int space = carried.getMaxStackSize() - carried.getCount();
                            if (space > 0) {
                                int toTake = Math.min(space, totalAvail);
                                ItemStack extracted = this.aggregateInventory.removeItem(AggregateInventory.SLOT_OUTPUT, toTake);
                                // Grows by what removeItem actually returned, which may be less
                                // than toTake.
                                carried.grow(extracted.getCount());
                                this.setCarried(carried);
                                awardClusterExperience(player);
                            }
                        }
                        this.broadcastChanges();
                    }
                } else {
                    // 前两槽 (输入 & 燃料槽): 可取出也可放入
                    if (carried.isEmpty()) {
                        ItemStack inSlot = this.aggregateInventory.getItem(slotId);
                        int totalAvail = this.aggregateInventory.getTotalItemCount(slotId);
                        if (!inSlot.isEmpty() && totalAvail > 0) {
                            int maxStack = inSlot.getMaxStackSize();
                            // Same take rule as the output slot: left gives up to one stack, and
                            // right gives the rounded-up half.
                            int toTake = button == 1 ? Math.min((maxStack + 1) / 2, (totalAvail + 1) / 2) : Math.min(maxStack, totalAvail);
                            ItemStack extracted = this.aggregateInventory.removeItem(slotId, Math.max(1, toTake));
                            this.setCarried(extracted);
                            this.broadcastChanges();
                        }
                    } else {
                        // 鼠标有货，尝试放入聚合库存
                        if (!this.aggregateInventory.canPlaceItem(slotId, carried)) {
                            return; // 不能放
                        }

                        ItemStack existing = this.aggregateInventory.getItem(slotId);
                        // Input and fuel each hold one item type across the cluster, so a
                        // different item is refused instead of swapped.
                        if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, carried)) {
                            return; // 目标不为空时物品不匹配，拒绝
                        }

                        // Right-click inserts one item and left-click the whole cursor stack.
                        // Holding 40 when only 25 fit gives a remainder of 15, so 25 are accepted
                        // and 15 stay on the cursor.
                        int toInsertCount = button == 1 ? 1 : carried.getCount();
                        // A copy is inserted so that the cursor stack changes only after the
                        // accepted count is known.
                        ItemStack remainder = this.aggregateInventory.insertItem(slotId, carried.copyWithCount(toInsertCount));
                        int accepted = toInsertCount - remainder.getCount();

                        if (accepted > 0) {
                            // 按实际放入数量扣减鼠标上的物品
                            carried.shrink(accepted);
                            this.setCarried(carried.isEmpty() ? ItemStack.EMPTY : carried);
                            this.broadcastChanges();
                        }
                    }
                }
            }
            return;
        }

        // 其它操作（如点击玩家背包区域）走原版逻辑
        super.clicked(slotId, button, clickType, player);
    }

    /**
     * 处理 Shift + 点击 的快速转移。
     */
    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex >= 0 && slotIndex < this.slots.size()) {
            // The client cannot see the true totals, so it does nothing and waits for the server's
            // result.
            if (this.aggregateInventory == null) return ItemStack.EMPTY;

            if (slotIndex >= 0 && slotIndex < 3) {
                ItemStack sample = this.aggregateInventory.getItem(slotIndex);
                int totalAvail = this.aggregateInventory.getTotalItemCount(slotIndex);

                if (sample.isEmpty() || totalAvail <= 0) return ItemStack.EMPTY;

                // 每次最多取出一组物品转入玩家背包
                int batchSize = Math.min(sample.getMaxStackSize(), totalAvail);
                ItemStack extracted = this.aggregateInventory.removeItem(slotIndex, batchSize);

                if (extracted.isEmpty()) return ItemStack.EMPTY;

                int initialExtracted = extracted.getCount();
                // Targets menu slots 3–38. Output goes in reverse, so it fills the hotbar first,
                // while input and fuel fill the backpack first.
                moveItemStackTo(extracted, 3, 39, slotIndex == AggregateInventory.SLOT_OUTPUT);
                
                int moved = initialExtracted - extracted.getCount();

                // Whatever did not fit goes back: output through putBackOutput, and input or fuel
                // through insertItem.
                if (!extracted.isEmpty()) {
                    if (slotIndex == AggregateInventory.SLOT_OUTPUT) {
                        this.aggregateInventory.putBackOutput(extracted);
                    } else {
                        this.aggregateInventory.insertItem(slotIndex, extracted);
                    }
                }

                if (moved > 0) {
                    // 产出转入玩家时结算经验
                    if (slotIndex == AggregateInventory.SLOT_OUTPUT) {
                        awardClusterExperience(player);
                    }
                    this.broadcastChanges();
                }
                
                // Returning EMPTY ends vanilla's repeat loop for Shift-click, so one Shift-click
                // moves at most one stack.
                return ItemStack.EMPTY; // 我们自己处理了放回环节，不再交给原版进一步干预
            }

            // 如果点击的是玩家物品栏
            Slot playerSlot = this.slots.get(slotIndex);
            if (!playerSlot.hasItem()) return ItemStack.EMPTY;
            
            ItemStack sourceStack = playerSlot.getItem();

            // 先尝试塞给原料槽
            int moved = 0;
            // Input is tried first, so an item that is both smeltable and burnable goes to input
            // unless input holds another item or is full.
            if (this.aggregateInventory.canPlaceItem(AggregateInventory.SLOT_INPUT, sourceStack)) {
                ItemStack existing = this.aggregateInventory.getItem(AggregateInventory.SLOT_INPUT);
                if (existing.isEmpty() || ItemStack.isSameItemSameComponents(existing, sourceStack)) {
                    // A copy is inserted so that moved can be measured against the untouched
                    // source count before shrinking it.
                    ItemStack remainder = this.aggregateInventory.insertItem(AggregateInventory.SLOT_INPUT, sourceStack.copy());
                    moved = sourceStack.getCount() - remainder.getCount();
                }
            }

            // 没塞进原料槽时，尝试塞给燃料槽
            if (moved == 0 && this.aggregateInventory.canPlaceItem(AggregateInventory.SLOT_FUEL, sourceStack)) {
                ItemStack existing = this.aggregateInventory.getItem(AggregateInventory.SLOT_FUEL);
                if (existing.isEmpty() || ItemStack.isSameItemSameComponents(existing, sourceStack)) {
                    ItemStack remainder = this.aggregateInventory.insertItem(AggregateInventory.SLOT_FUEL, sourceStack.copy());
                    moved = sourceStack.getCount() - remainder.getCount();
                }
            }

            // 放入熔炉成功，扣减玩家槽位上的数量
            if (moved > 0) {
                sourceStack.shrink(moved);
                if (sourceStack.isEmpty()) {
                    playerSlot.setByPlayer(ItemStack.EMPTY);
                } else {
                    playerSlot.setByPlayer(sourceStack);
                }
                playerSlot.setChanged();
                this.broadcastChanges();
                // Returning EMPTY after a furnace insert stops vanilla from repeating the move on
                // the same slot.
                return ItemStack.EMPTY;
            }
            
            // 无法放入熔炉时，在背包与快捷栏之间转移
            ItemStack copy = sourceStack.copy();
            boolean movedInternal;
            // With no room in the furnace, backpack slots 3–29 move to hotbar slots 30–38 and the
            // reverse, as vanilla furnaces do.
            if (slotIndex < 30) {
                movedInternal = moveItemStackTo(sourceStack, 30, 39, false);
            } else {
                movedInternal = moveItemStackTo(sourceStack, 3, 30, false);
            }
            if (!movedInternal) return ItemStack.EMPTY;

            if (sourceStack.isEmpty()) {
                playerSlot.setByPlayer(ItemStack.EMPTY);
            } else {
                playerSlot.setChanged();
            }
            // Returns the stack as it was before the move, and EMPTY above when nothing moved.
            return copy;
        }

        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The client menu has no cluster and always stays open; the server decides when it closes.
        if (cluster == null) return true;
        Level level = player.level();

        // 集群结构失效则关闭界面
        if (!cluster.isValid(level)) return false;

        // 检查玩家是否仍在任一炉子附近 (距离平方 64，即 8 格内)
        if (cluster.positions().stream().anyMatch(pos ->
                player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0
        )) {
            return true;
        }
        return false;
    }

    /**
     * 取出产出品时结算经验。
     * 利用原版内置的 awardUsedRecipesAndPopExperience 遍历集群
     */
    public void awardClusterExperience(Player player) {
        // Does nothing on the client or when the cluster and inventory are absent.
        if (cluster != null && this.aggregateInventory != null) {
            if (player instanceof ServerPlayer sp) {
                // 为每个活动炉子记录的配方结算经验
                for (AbstractFurnaceBlockEntity be : this.aggregateInventory.getActiveFurnaces()) {
                    be.awardUsedRecipesAndPopExperience(sp);
                }
            }
        }
    }
}
