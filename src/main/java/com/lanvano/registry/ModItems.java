/*
 * Registers the mod's items under "lanvano": a block item for each quarry tier and the storage
 * unit, the upgrade base, compressed fuel, and, from the static block, one item per upgrade level
 * and one per storage upgrade tier. Static initializers run in text order, so the named fields are
 * registered before the static block. The generated items have no field of their own; the creative
 * tab picks them up through ITEMS.getEntries().
 */
package com.lanvano.registry;

import com.lanvano.item.CompressedFuelItem;
import com.lanvano.item.UpgradeItem;
import com.lanvano.item.UpgradeType;
import com.lanvano.storage.StorageUnitItem;
import com.lanvano.storage.StorageUpgradeItem;
import com.lanvano.storage.StorageUpgradeTier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "lanvano");

    public static final RegistryObject<Item> RUSTIC_QUARRY = ITEMS.register("rustic_quarry",
            () -> new BlockItem(ModBlocks.RUSTIC_QUARRY.get(), new Item.Properties()));
    public static final RegistryObject<Item> IRON_QUARRY = ITEMS.register("iron_quarry",
            () -> new BlockItem(ModBlocks.IRON_QUARRY.get(), new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_QUARRY = ITEMS.register("diamond_quarry",
            () -> new BlockItem(ModBlocks.DIAMOND_QUARRY.get(), new Item.Properties()));
    /**
     * This item and the NETHERITE storage upgrade below are the only items in this file given the
     * extra m_41486_ property.
     */
    public static final RegistryObject<Item> NETHERITE_QUARRY = ITEMS.register("netherite_quarry",
            () -> new BlockItem(ModBlocks.NETHERITE_QUARRY.get(), new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> UPGRADE_BASE = ITEMS.register("upgrade_base",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> COMPRESSED_FUEL = ITEMS.register("compressed_fuel",
            () -> new CompressedFuelItem(new Item.Properties()));

    public static final RegistryObject<Item> STORAGE_UNIT = ITEMS.register("storage_unit",
            () -> new StorageUnitItem(ModBlocks.STORAGE_UNIT.get(), new Item.Properties()));

    static {
        // Each upgrade type gets one item per level from 1 to maxLevel; a type with maxLevel 3
        // registers three items named by registryName(1), (2) and (3), and a maxLevel of 0
        // registers none.
        for (UpgradeType type : UpgradeType.values()) {
            for (int level = 1; level <= type.maxLevel; level++) {
                // The supplier runs later and can capture only an effectively final variable, so
                // the changing loop counter is copied into lvl for each pass.
                final int lvl = level;
                ITEMS.register(type.registryName(level), () -> new UpgradeItem(type, lvl, new Item.Properties()));
            }
        }
        // One item per storage upgrade tier, named by registryName(); every name must be unique
        // within ITEMS, because the deferred register rejects a duplicate name.
        for (StorageUpgradeTier tier : StorageUpgradeTier.values()) {
            ITEMS.register(tier.registryName(),
                    () -> new StorageUpgradeItem(tier, tier == StorageUpgradeTier.NETHERITE
                            ? new Item.Properties().m_41486_() : new Item.Properties()));
        }
    }
}
