// Stand-in for NeoForge's BreakBlockEvent: posted before a player's break removes a block.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class BreakBlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    public BreakBlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }
}
