package com.dalleria.inventory;

import com.dalleria.cluster.FurnaceCluster;
import com.dalleria.config.DalleRiaConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * Virtual {@link Container} that aggregates item slots across all furnaces in a cluster.
 * Respects the configured {@link DalleRiaConfig#MAX_CONNECTED_FURNACES} cap.
 *
 * <p>Slot indices match furnace conventions:
 * {@link #SLOT_INPUT} (0), {@link #SLOT_FUEL} (1), {@link #SLOT_OUTPUT} (2).</p>
 *
 * <p>Reads merge matching stacks across the active furnaces; inserts are
 * spread across the active furnaces, each backing slot holding at most 64.</p>
 */
public class AggregateInventory implements Container {

    /**
     * Indices match vanilla furnace slots, so each is passed unchanged to the backing furnaces.
     */
    public static final int SLOT_INPUT  = 0;
    public static final int SLOT_FUEL   = 1;
    public static final int SLOT_OUTPUT = 2;

    /** Active cluster snapshot. Constant for the lifetime of this inventory. */
    private final FurnaceCluster cluster;
    /** Number of furnaces, from the start of the snapshot, that reads and writes use.
     *  See {@link #getActiveFurnaces()}. */
    private int activeClusterSize;
    /** Level used for recipe lookups. */
    private final Level level;

    public AggregateInventory(FurnaceCluster cluster, Level level) {
        this.cluster = cluster;
        this.level = level;
        // Starts at the largest allowed size.
        this.activeClusterSize = getMaxAllowedClusterSize();
    }

    public FurnaceCluster getCluster() { return cluster; }

    /** Upper bound: min(snapshot size, config cap, 64). Never less than 1. */
    public int getMaxAllowedClusterSize() {
        // Example: config 256, cluster of 10 gives min(10, 64) = 10; config 2, cluster of 10 gives
        // 2; an empty cluster still gives 1.
        int configCap = Math.min(64,
                DalleRiaConfig.MAX_CONNECTED_FURNACES.getAsInt());
        return Math.max(1, Math.min(cluster.size(), configCap));
    }

    public int getActiveClusterSize() { return activeClusterSize; }

    /**
     * Sets the active cluster size. Clamped to [1, getMaxAllowedClusterSize()].
     */
    public void setActiveClusterSize(int size) {
        // The cap is re-read on each call, so a lowered config value takes effect here.
        this.activeClusterSize = Mth.clamp(size, 1, getMaxAllowedClusterSize());
    }

    /** First {@code activeClusterSize} furnaces of the snapshot. */
    public List<AbstractFurnaceBlockEntity> getActiveFurnaces() {
        // Also bounded by the furnace list in case it is shorter than cluster.size(). The result
        // is a view of that list, not a copy.
        int limit = Math.min(activeClusterSize, cluster.furnaces().size());
        return cluster.furnaces().subList(0, limit);
    }

    /**
     * Always three logical slots, whatever the cluster size.
     */
    @Override public int getContainerSize() { return 3; }

    @Override
    public boolean isEmpty() {
        for (var be : getActiveFurnaces()) {
            if (!be.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        // The first non-empty stack fixes the item type; other types in later furnaces are
        // ignored. The result is a copy capped at the item's own stack size. Example: 40 + 40 of
        // one item reads as 64.
        ItemStack result = ItemStack.EMPTY;
        int totalCount = 0;
        for (var be : getActiveFurnaces()) {
            ItemStack inBe = be.getItem(slot);
            if (inBe.isEmpty()) continue;
            if (result.isEmpty()) {
                result = inBe.copy();
                totalCount = inBe.getCount();
            } else if (ItemStack.isSameItemSameComponents(result, inBe)) {
                totalCount += inBe.getCount();
            }
        }
        if (!result.isEmpty()) {
            result.setCount(Math.min(totalCount, result.getMaxStackSize()));
        }
        return result;
    }

    /**
     * Total items of the given slot's item type (the first non-empty stack
     * found), summed across the active cluster WITHOUT the per-stack ceiling.
     *
     * <p>Distinct from {@link #getItem(int)} which keeps {@code count <= maxStackSize}.</p>
     */
    public int getTotalItemCount(int slot) {
        ItemStack template = ItemStack.EMPTY;
        int total = 0;
        for (var be : getActiveFurnaces()) {
            ItemStack inBe = be.getItem(slot);
            if (inBe.isEmpty()) continue;
            if (template.isEmpty()) {
                // Kept only for comparison, so no copy is needed.
                template = inBe;
                total += inBe.getCount();
            } else if (ItemStack.isSameItemSameComponents(template, inBe)) {
                total += inBe.getCount();
            }
        }
        return total;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // A non-positive amount changes nothing.
        if (amount <= 0) return ItemStack.EMPTY;
        ItemStack result = ItemStack.EMPTY;
        int remaining = amount;

        for (var be : getActiveFurnaces()) {
            ItemStack inBe = be.getItem(slot);
            if (inBe.isEmpty()) continue;

            // Furnace stacks shrink in place. Example: amount 100 over stacks of 64 and 50 takes
            // 64, then 36, leaving 14.
            if (result.isEmpty()) {
                result = inBe.copy();
                int toTake = Math.min(remaining, inBe.getCount());
                result.setCount(toTake);
                inBe.shrink(toTake);
                remaining -= toTake;
            } else if (ItemStack.isSameItemSameComponents(result, inBe)) {
                int toTake = Math.min(remaining, inBe.getCount());
                result.grow(toTake);
                inBe.shrink(toTake);
                remaining -= toTake;
            }

            // A drained slot is reset to the shared empty stack.
            if (inBe.isEmpty()) be.setItem(slot, ItemStack.EMPTY);
            be.setChanged();

            if (remaining <= 0) break;
        }
        return result;
    }

    /**
     * Removes up to 64 of the item type at {@code slot}, taken from across
     * the active cluster.
     */
    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Capped at 64, even when the cluster holds more.
        int total = getTotalItemCount(slot);
        if (total <= 0) return ItemStack.EMPTY;
        return removeItem(slot, Math.min(64, total));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            // An empty stack clears the slot in every active furnace, whatever it held.
            for (var be : getActiveFurnaces()) {
                be.setItem(slot, ItemStack.EMPTY);
                be.setChanged();
            }
        } else {
            // A non-empty stack is inserted whole when the slot is empty across the active cluster;
            // onto the same item, only what it adds to the shown stack is inserted.
            int currentTotal = getTotalItemCount(slot);
            if (currentTotal == 0) insertItem(slot, stack);
            else if (ItemStack.isSameItemSameComponents(getItem(slot), stack))
                insertItem(slot, stack.copyWithCount(stack.getCount() - getItem(slot).getCount()));
        }
    }

    /**
     * Max stack size across the active cluster: {@code 64 × activeClusterSize}.
     * Each backing furnace slot still holds at most 64.
     */
    @Override
    public int getMaxStackSize() {
        // Example: 4 active furnaces give 256.
        return 64 * Math.max(1, activeClusterSize);
    }

    @Override
    public void setChanged() {
        for (var be : getActiveFurnaces()) be.setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // Checked against the player's current level.
        return cluster.isValid(player.level());
    }

    @Override
    public void clearContent() {
        for (var be : getActiveFurnaces()) be.clearContent();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == SLOT_OUTPUT) return false;
        if (slot == SLOT_FUEL)   return isFuel(stack);
        if (slot == SLOT_INPUT) {
            // With no level there is no recipe lookup, so any input is accepted.
            if (DalleRiaConfig.STRICT_INPUT_MATCHING.get() && level != null) {
                return isValidInputForVariant(stack);
            }
            return true;
        }
        // Indices outside the three slots accept nothing.
        return false;
    }

    /**
     * Slot-aware insert:
     * <ul>
     *   <li>{@link #SLOT_OUTPUT}: not insertable via this path; the stack is returned.</li>
     *   <li>{@link #SLOT_FUEL}  : prefers furnaces that have something in their
     *       input slot; falls back to all active furnaces if none do.</li>
     *   <li>{@link #SLOT_INPUT} : spread across all active furnaces.</li>
     * </ul>
     * Returns whatever could not be inserted.
     */
    public ItemStack insertItem(int slot, ItemStack stack) {
        if (stack.isEmpty() || slot == SLOT_OUTPUT) return stack;

        List<AbstractFurnaceBlockEntity> targets = getActiveFurnaces();
        if (slot == SLOT_FUEL) {
            // Fuel goes first to furnaces that have something to smelt.
            List<AbstractFurnaceBlockEntity> withInput = targets.stream()
                    .filter(be -> !be.getItem(SLOT_INPUT).isEmpty())
                    .toList();
            if (!withInput.isEmpty()) {
                targets = withInput;
            }
        }
        return distributeTwoPass(targets, slot, stack);
    }

    /** Returns items to the output slots; anything that does not fit is discarded. */
    public void putBackOutput(ItemStack stack) {
        if (stack.isEmpty()) return;
        distributeTwoPass(getActiveFurnaces(), SLOT_OUTPUT, stack);
    }

    /**
     * Distributes an insert operation across the given furnaces using the
     * two-pass strategy (below). Shared by {@link #insertItem} and
     * {@link #putBackOutput(ItemStack)}.
     */
    private ItemStack distributeTwoPass(
        List<AbstractFurnaceBlockEntity> targets,
        int slot,
        ItemStack stack
    ) {
        if (targets.isEmpty() || stack.isEmpty()) return stack;

        // Collect targets whose slot is empty or holds the same item with room left.
        List<AbstractFurnaceBlockEntity> compatible = new ArrayList<>();
        for (var be : targets) {
            ItemStack current = be.getItem(slot);
            if (current.isEmpty()
                || (ItemStack.isSameItemSameComponents(current, stack)
                    && current.getCount() < be.getMaxStackSize(current))) {
                compatible.add(be);
            }
        }
        // Nothing can take the stack, so it is returned unchanged.
        if (compatible.isEmpty()) return stack;

        // Two-pass "fill-lowest-first" distribution:
        //
        //   Pass 1 — sort by current count ascending and split the quantity
        //            across targets with a floor+remainder split, so the
        //            lowest-count furnaces receive the extra units.
        //
        //   Pass 2 — overflow. Because each backing slot is limited to 64,
        //            Pass 1's per-target share can leave a remainder when
        //            some targets are nearly full. Put as much of the
        //            remainder as fits into each target in turn.
        //
        // Example (2 targets, stack of 3, each at 0 -> {2, 1}):
        //   Pass 1: sort ascending keeps {A(0), B(0)}; share=1, rem=1 ->
        //           A gets 2, B gets 1. → {2, 1}.
        //   Pass 2: nothing left.
        // Example (2 targets, stack of 8, each at 0 -> {4, 4}):
        //   Pass 1: share=4 -> A=4, B=4.
        compatible.sort(Comparator.comparingInt(be -> be.getItem(slot).getCount()));

        int remaining = stack.getCount();
        int targetsLen = compatible.size();
        // Example: 10 items over 3 targets gives base 3 and remainder 1, so shares are 4, 3, 3.
        int basePerFurnace = remaining / targetsLen;
        int rem = remaining % targetsLen;

        for (int i = 0; i < targetsLen && remaining > 0; i++) {
            int share = basePerFurnace + (i < rem ? 1 : 0);
            // Zero when there are fewer items than targets. Example: 2 items over 5 targets gives
            // 1 each to the first two.
            if (share <= 0) continue;

            var be = compatible.get(i);
            int accepted = insertIntoSingleFurnace(be, slot, stack, share);
            remaining -= accepted;
        }

        // Pass 2: if some targets were full, spill remainder into targets with space.
        if (remaining > 0) {
            // Each target in sorted order is offered the whole remainder.
            for (var be : compatible) {
                if (remaining <= 0) break;
                int accepted = insertIntoSingleFurnace(be, slot, stack, remaining);
                remaining -= accepted;
            }
        }

        if (remaining <= 0) return ItemStack.EMPTY;
        // The leftover is a new stack; the caller's stack is never modified.
        return stack.copyWithCount(remaining);
    }

    /**
     * Single-furnace insert used by {@link #distributeTwoPass}. Returns the number
     * of items accepted and marks the furnace changed when it accepted any.
     */
    private int insertIntoSingleFurnace(
        AbstractFurnaceBlockEntity be, int slot, ItemStack template, int maxToInsert
    ) {
        if (maxToInsert <= 0) return 0;
        ItemStack current = be.getItem(slot);
        // Capped at 64 even if the furnace reports a larger limit.
        int maxStack = Math.min(64, be.getMaxStackSize(template));

        if (current.isEmpty()) {
            int accepted = Math.min(maxToInsert, maxStack);
            // Stored as a copy so the furnace never shares the caller's stack.
            be.setItem(slot, template.copyWithCount(accepted));
            be.setChanged();
            return accepted;
        } else if (ItemStack.isSameItemSameComponents(current, template)) {
            // Clamped to zero so a slot already above the cap accepts nothing.
            int space = Math.max(0, maxStack - current.getCount());
            int accepted = Math.min(maxToInsert, space);
            if (accepted > 0) {
                current.grow(accepted);
                be.setChanged();
            }
            return accepted;
        }
        return 0;
    }

    public boolean isFuel(ItemStack stack) {
        // An empty bucket counts as fuel only while the merged fuel slot does not already show a
        // bucket.
        return stack.has(DataComponents.COOKING_FUEL) ||
            (stack.is(Items.BUCKET) && !getItem(SLOT_FUEL).is(Items.BUCKET));
    }

    public boolean isValidInputForVariant(ItemStack stack) {
        if (level == null || stack.isEmpty()) return false;
        // Input is checked against the recipe property set of the cluster's variant.
        return level.recipeAccess().propertySet(cluster.variant().recipePropertySet()).test(stack);
    }

    /**
     * Only burning furnaces are averaged. Example: lit times 100, 200, 0 average to 150.
     */
    public int getAverageBurnTimeRemaining() {
        int count = 0, total = 0;
        for (var be : getActiveFurnaces()) {
            int litTime = FurnaceTelemetry.getLitTime(be);
            if (litTime > 0) { total += litTime; count++; }
        }
        return count == 0 ? 0 : total / count;
    }

    public int getAverageMaxBurnTime() {
        int count = 0, total = 0;
        for (var be : getActiveFurnaces()) {
            int litTime = FurnaceTelemetry.getLitTime(be);
            // Counts the same furnaces as getAverageBurnTimeRemaining, so the two averages can be
            // compared directly.
            if (litTime > 0) { total += FurnaceTelemetry.getLitDuration(be); count++; }
        }
        return count == 0 ? 0 : total / count;
    }

    public int getAverageCookProgress() {
        int count = 0, total = 0;
        for (var be : getActiveFurnaces()) {
            int progress = FurnaceTelemetry.getCookProgress(be);
            // Only furnaces with progress above zero count, so idle furnaces do not drag the
            // average down.
            if (progress > 0) { total += progress; count++; }
        }
        return count == 0 ? 0 : total / count;
    }

    public int getAverageCookTimeTotal() {
        int count = 0, total = 0;
        for (var be : getActiveFurnaces()) {
            int progress = FurnaceTelemetry.getCookProgress(be);
            // Counts the same furnaces as getAverageCookProgress, so the two averages pair up.
            if (progress > 0) { total += FurnaceTelemetry.getCookTotalTime(be); count++; }
        }
        return count == 0 ? 0 : total / count;
    }

    /**
     * Number of furnaces in the active cluster that are actively burning fuel
     * (i.e., their {@code litTime > 0}).
     */
    public int getBurningCount() {
        int n = 0;
        for (var be : getActiveFurnaces()) {
            if (FurnaceTelemetry.getLitTime(be) > 0) n++;
        }
        return n;
    }

    public boolean isLit() {
        return getBurningCount() > 0;
    }
}
