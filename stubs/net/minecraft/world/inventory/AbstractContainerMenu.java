// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, the carried stack, the vanilla
// click handling and the sync of all three to the client's copy of the menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    /** The client's copy of this menu; null on the client. */
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    public void setSynchronizer(AbstractContainerMenu clientCopy) {
        this.remote = clientCopy;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 main inventory slots, then the 9 of the hotbar below them. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /** Whatever is left on the cursor is dropped when the menu closes. */
    public void removed(Player player) {
        player.drop(carried, false, Prediction.NOT_PREDICTED);
        carried = ItemStack.EMPTY;
    }

    /** Brings slot items, the carried stack and data values to the client's copy. */
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) remote.slots.get(i).set(slots.get(i).getItem().copy());
        remote.carried = carried.copy();
        for (int d = 0; d < dataSlots.size(); d++) {
            ContainerData data = dataSlots.get(d);
            for (int i = 0; i < data.getCount(); i++) remote.dataSlots.get(d).set(i, data.get(i));
        }
    }

    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (input == ContainerInput.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotId);
            // Repeated while the slot still holds the item that moved.
            while (!moved.isEmpty() && slot.getItem().getItem() == moved.getItem()) moved = quickMoveStack(player, slotId);
        } else if (input == ContainerInput.PICKUP) {
            pickup(slot, button, player);
        } else if (input == ContainerInput.PICKUP_ALL && !carried.isEmpty() && !slot.hasItem()) {
            // A double-click gathers the same item from every slot onto the cursor.
            for (Slot other : slots) {
                if (carried.getCount() >= carried.getMaxStackSize()) break;
                if (!ItemStack.isSameItemSameComponents(other.getItem(), carried) || !other.mayPickup(player)) continue;
                ItemStack taken = other.remove(carried.getMaxStackSize() - carried.getCount());
                carried.grow(taken.getCount());
                other.onTake(player, taken);
            }
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (slot.mayPlace(carried)) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (carried.isEmpty()) {
            if (!slot.mayPickup(player)) return;
            ItemStack taken = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
            slot.onTake(player, taken);
            carried = taken;
        } else if (slot.mayPlace(carried)) {
            if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
            } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.set(carried);
                carried = inSlot;
            }
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried) && slot.mayPickup(player)) {
            // A take-only slot tops up a cursor of the same item.
            ItemStack taken = slot.remove(Math.min(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount()));
            carried.grow(taken.getCount());
            slot.onTake(player, taken);
        }
    }

    /** Merges into stacks of the same item first, then fills empty slots; true when anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack current = slot.getItem();
                boolean fits = pass == 0
                        ? !current.isEmpty() && ItemStack.isSameItemSameComponents(current, stack)
                        : current.isEmpty() && slot.mayPlace(stack);
                int n = fits ? Math.min(stack.getCount(), slot.getMaxStackSize(stack) - current.getCount()) : 0;
                if (n <= 0) continue;
                if (pass == 0) current.grow(n); else slot.setByPlayer(stack.copyWithCount(n));
                stack.shrink(n);
                slot.setChanged();
                moved = true;
            }
        }
        return moved;
    }
}
