package com.lanvano.quarry;

import java.util.Locale;

/** When a quarry may run, judged by the redstone signal at its block. */
public enum RedstoneMode {

    IGNORE,
    HIGH,
    LOW;

    /** IGNORE always runs, HIGH only with a signal and LOW only without one. */
    public boolean allows(boolean powered) {
        return switch (this) {
            case IGNORE -> true;
            case HIGH -> powered;
            case LOW -> !powered;
        };
    }

    /** The next mode in declaration order, wrapping from the last back to IGNORE. */
    public RedstoneMode next() {
        RedstoneMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    public String key() {
        return "gui.lanvano.redstone." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * Ids are ordinal positions, as saved and synced. Out-of-range ids fall back to IGNORE.
     */
    public static RedstoneMode byId(int id) {
        RedstoneMode[] values = values();
        return id >= 0 && id < values.length ? values[id] : IGNORE;
    }
}
