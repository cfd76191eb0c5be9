package com.lanvano.quarry;

import java.util.Locale;

/** What the quarry is currently doing, shown as a colored label in the GUI. */
public enum QuarryStatus {

    IDLE(0x404040),
    MINING(0x2F6B2F),
    NO_FUEL(0xB0601A),
    FULL(0xA02020),
    PAUSED(0x404040),
    REDSTONE(0x8A2020),
    DONE(0x606060);

    public final int color;

    QuarryStatus(int color) {
        this.color = color;
    }

    public String key() {
        return "gui.lanvano.status." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * Ids are ordinal positions, so reordering constants changes what synced ids mean.
     * Out-of-range ids fall back to IDLE.
     */
    public static QuarryStatus byId(int id) {
        QuarryStatus[] values = values();
        return id >= 0 && id < values.length ? values[id] : IDLE;
    }
}
