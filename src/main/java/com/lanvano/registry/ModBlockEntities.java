/*
 * Registers the block entity types under the "lanvano" namespace through a deferred register, so
 * each builder runs only when the register fires, not when the class loads. The quarry type serves
 * the four quarry tier blocks with one shared entity class, and the storage unit type serves its
 * single block.
 */
package com.lanvano.registry;

import com.lanvano.quarry.QuarryBlockEntity;
import com.lanvano.storage.StorageUnitBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "lanvano");

    /**
     * The supplier calls get() on the ModBlocks entries, so it must not run before those blocks
     * are registered; the deferred supplier waits for the register to fire.
     */
    public static final RegistryObject<BlockEntityType<QuarryBlockEntity>> QUARRY =
            BLOCK_ENTITIES.register("quarry", () -> BlockEntityType.Builder.m_155273_(QuarryBlockEntity::new,
                    ModBlocks.RUSTIC_QUARRY.get(), ModBlocks.IRON_QUARRY.get(),
                    ModBlocks.DIAMOND_QUARRY.get(), ModBlocks.NETHERITE_QUARRY.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<StorageUnitBlockEntity>> STORAGE_UNIT =
            BLOCK_ENTITIES.register("storage_unit", () -> BlockEntityType.Builder.m_155273_(
                    StorageUnitBlockEntity::new, ModBlocks.STORAGE_UNIT.get()).m_58966_(null));
}
