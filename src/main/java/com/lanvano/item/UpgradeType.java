/*
 * Lists each upgrade kind with its id and highest level. It also holds the per-level tables that
 * UpgradeItem reads for effect and cost.
 */
package com.lanvano.item;

public enum UpgradeType {

    SPEED("speed", 3),
    AREA("area", 2),
    EFFICIENCY("efficiency", 3),
    FORTUNE("fortune", 3),
    SILK_TOUCH("silk_touch", 1),
    AUTO_SMELT("auto_smelt", 1),
    PUMP("pump", 1),
    FILTER("filter", 1),
    COMBUSTION_CHAMBER("combustion_chamber", 1),
    CHUNK_LOADER("chunk_loader", 1),
    DEPTH("depth", 1),
    EXPERIENCE("experience", 1);

    // Multipliers and extra costs by level (index 0 = no upgrade).
    public static final int[] SPEED_PERCENT = {100, 150, 200, 300};
    /**
     * Each per-level table has maxLevel + 1 entries, so speed's tables have four and area's have
     * three. Fortune has only a cost table; its effect is the level itself.
     */
    public static final int[] SPEED_COST = {0, 60, 150, 300};

    public static final int[] AREA_RADIUS = {0, 2, 4};
    public static final int[] AREA_COST = {0, 10, 20};

    public static final int[] EFFICIENCY_PERCENT = {100, 125, 150, 200}; // 1.25x / 1.5x / 2x
    public static final int[] FORTUNE_COST = {0, 50, 100, 200};

    public static final int SILK_TOUCH_COST = 50;
    public static final int AUTO_SMELT_COST = 50;
    public static final int CHUNK_LOADER_COST = 25;
    public static final int EXPERIENCE_COST = 20;

    public final String id;
    public final int maxLevel;

    UpgradeType(String id, int maxLevel) {
        this.id = id;
        this.maxLevel = maxLevel;
    }

    public String registryName(int level) {
        // Single-level types get no level suffix. SILK_TOUCH gives silk_touch_upgrade, while SPEED
        // at level 2 gives speed_upgrade_2.
        return maxLevel == 1 ? id + "_upgrade" : id + "_upgrade_" + level;
    }

    public boolean isIncompatibleWith(UpgradeType other) {
        // The check runs both ways round, so the result is the same whichever side is this.
        // FORTUNE with SILK_TOUCH is the only conflicting pair.
        return (this == FORTUNE && other == SILK_TOUCH) || (this == SILK_TOUCH && other == FORTUNE);
    }
}
