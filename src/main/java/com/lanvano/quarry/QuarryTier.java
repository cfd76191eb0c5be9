/*
 * Holds the fixed numbers for each quarry tier: radius, ticks per block, efficiency percent, fuel
 * capacity, upgrade slot count, whether compressed fuel is accepted, and drill damage. Each
 * constant passes its row, in header column order, to the constructor, which stores the values in
 * public final fields.
 */
package com.lanvano.quarry;

/**
 * A quarry's static configuration for a given tier.
 */
public enum QuarryTier {
    //            radius ticksPerBlock effPct  maxFuel slots compressed dmg
    RUSTIC(         4,    40,          100,     6400,   1, false, 2.0f),
    IRON(           8,    13,          125,    25600,   2, false, 3.0f),
    DIAMOND(       16,     5,          150,   102400,   4, true,  5.0f),
    NETHERITE(     32,     2,          200,   409600,   6, true,  8.0f);

    public final int radius;
    public final int ticksPerBlock;
    public final int efficiencyPercent;
    public final int maxFuel;
    public final int upgradeSlots;
    public final boolean acceptsCompressedFuel;
    public final float drillDamage;

    /**
     * Parameter order must match the column header above; the int columns could be swapped without
     * a compile error and would then be assigned to the wrong fields.
     */
    QuarryTier(int radius, int ticksPerBlock, int efficiencyPercent, int maxFuel,
               int upgradeSlots, boolean acceptsCompressedFuel, float drillDamage) {
        this.radius = radius;
        this.ticksPerBlock = ticksPerBlock;
        this.efficiencyPercent = efficiencyPercent;
        this.maxFuel = maxFuel;
        this.upgradeSlots = upgradeSlots;
        this.acceptsCompressedFuel = acceptsCompressedFuel;
        this.drillDamage = drillDamage;
    }
}
