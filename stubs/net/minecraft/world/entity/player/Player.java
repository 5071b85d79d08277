// Stand-in for Minecraft's Player: inventory, menus, position, game mode and experience.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int totalExperience;
    private double x, y, z;
    private boolean shiftKeyDown;
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, String name, UUID uuid) {
        this.level = level;
        this.name = name;
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Within the block interaction range of 4.5, widened by the margin, of the block's centre. */
    public boolean canInteractWithBlock(BlockPos pos, double margin) {
        // Minecraft reads the range from an attribute and measures from the eyes to the block's
        // box, not from the position to its centre.
        double range = 4.5 + margin;
        return distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < range * range;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean hasInfiniteMaterials() {
        return gameMode == GameType.CREATIVE;
    }

    public void giveExperiencePoints(int points) {
        // Only the total grows here, unlike Minecraft, which clamps it and advances level and
        // progress.
        totalExperience += points;
    }

    /** Leaves the stack in the world as a dropped item. */
    public void drop(ItemStack stack, boolean thrown, Prediction prediction) {
        if (!stack.isEmpty()) level.drops().add(stack);
    }
}
