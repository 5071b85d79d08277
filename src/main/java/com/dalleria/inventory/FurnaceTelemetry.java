/*
 * Reads a furnace's lit time, lit duration, cook progress and total cook time from its private
 * dataAccess field through reflection. The field is looked up once in the static initializer; if
 * that fails it stays null and the error is logged. Every getter then returns 0, as it also does
 * for a null furnace or a failed read. AggregateInventory averages these values across a cluster.
 */
package com.dalleria.inventory;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.slf4j.Logger;

/**
 * Accessor utility that reads the private {@code dataAccess} field of
 * AbstractFurnaceBlockEntity via reflection. All getters return 0 when the
 * field cannot be read.
 */
public final class FurnaceTelemetry {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Null after a failed lookup; getDataAccess checks this before every read.
     */
    private static final Field DATA_ACCESS_FIELD;

    static {
        Field field = null;
        try {
            field = AbstractFurnaceBlockEntity.class.getDeclaredField("dataAccess");
            field.setAccessible(true);
        } catch (Throwable t) {
            LOGGER.error("Failed to access AbstractFurnaceBlockEntity.dataAccess field via reflection", t);
        }
        DATA_ACCESS_FIELD = field;
    }

    private FurnaceTelemetry() {}

    public static ContainerData getDataAccess(AbstractFurnaceBlockEntity furnace) {
        if (DATA_ACCESS_FIELD == null || furnace == null) {
            return null;
        }
        try {
            // A failed read or cast lands in the catch and yields null, which the getters turn
            // into 0.
            return (ContainerData) DATA_ACCESS_FIELD.get(furnace);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getLitTime(AbstractFurnaceBlockEntity furnace) {
        ContainerData data = getDataAccess(furnace);
        // Index 0 here; the getters below read indices 1, 2 and 3 the same way.
        return data != null ? data.get(0) : 0;
    }

    public static int getLitDuration(AbstractFurnaceBlockEntity furnace) {
        ContainerData data = getDataAccess(furnace);
        return data != null ? data.get(1) : 0;
    }

    public static int getCookProgress(AbstractFurnaceBlockEntity furnace) {
        ContainerData data = getDataAccess(furnace);
        return data != null ? data.get(2) : 0;
    }

    public static int getCookTotalTime(AbstractFurnaceBlockEntity furnace) {
        ContainerData data = getDataAccess(furnace);
        return data != null ? data.get(3) : 0;
    }
}
