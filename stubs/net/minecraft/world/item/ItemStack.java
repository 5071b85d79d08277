// Stand-in for Minecraft's ItemStack: an item and a count, only what DalleRia uses.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Returns the stored item even for an empty stack, so EMPTY gives null here, unlike Minecraft,
     * which returns air for any empty stack.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.maxStackSize;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    /**
     * Reads only the item's default components, unlike Minecraft, where a stack's own added or
     * removed components also count.
     */
    public boolean has(DataComponentType<?> type) {
        return !isEmpty() && item.components.containsKey(type);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() ? EMPTY : new ItemStack(item, newCount);
    }

    /** Stacks here carry only their item's default components, so the same item means the same components. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.isEmpty() == b.isEmpty();
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
