package com.lanvano.storage;

/**
 * Storage unit upgrade tiers. Each installed upgrade adds {@link #extraStacks}
 * stacks on top of the base {@value StorageUnitBlockEntity#BASE_STACKS}-stack capacity.
 */
public enum StorageUpgradeTier {
    /**
     * Extra stacks per installed upgrade. Example: four netherite upgrades give 32 + 4 * 992 =
     * 4000 stacks.
     */
    IRON("iron", 32),
    GOLD("gold", 96),
    DIAMOND("diamond", 224),
    NETHERITE("netherite", 992);

    public final String id;
    public final int extraStacks;

    StorageUpgradeTier(String id, int extraStacks) {
        this.id = id;
        this.extraStacks = extraStacks;
    }

    /** Registry name of this tier's upgrade item. */
    public String registryName() {
        // For example, IRON gives "storage_upgrade_iron".
        return "storage_upgrade_" + id;
    }
}
