// Stand-in for Minecraft's player Inventory: 36 slots (hotbar 0-8), the selected hotbar slot and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 36;

    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(37);
        this.player = player;
    }

    /** The off hand is kept past the 36 slots that menus show. */
    @Override
    public int getContainerSize() {
        return 36;
    }
}
