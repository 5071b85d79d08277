// Stand-in for Minecraft's BlockItem: an item that places a block.
package net.minecraft.world.item;

import java.util.Map;

public class BlockItem extends Item {
    public BlockItem(String name) {
        super(name, 64, Map.of());
    }
}
