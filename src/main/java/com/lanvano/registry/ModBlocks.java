/*
 * Registers the mod's blocks under "lanvano": four quarry blocks, one per QuarryTier, plus the
 * storage unit. Each supplier builds its block only when the deferred register fires. The quarries
 * share the props helper, so they differ only in tier, color, the two strength numbers and sound,
 * while the storage unit builds its properties inline.
 */
package com.lanvano.registry;

import com.lanvano.quarry.QuarryBlock;
import com.lanvano.quarry.QuarryTier;
import com.lanvano.storage.StorageUnitBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "lanvano");

    public static final RegistryObject<QuarryBlock> RUSTIC_QUARRY = BLOCKS.register("rustic_quarry",
            () -> new QuarryBlock(QuarryTier.RUSTIC, props(MapColor.f_283947_, 3.5f, 6f, SoundType.f_56742_)));

    public static final RegistryObject<QuarryBlock> IRON_QUARRY = BLOCKS.register("iron_quarry",
            () -> new QuarryBlock(QuarryTier.IRON, props(MapColor.f_283906_, 5f, 6f, SoundType.f_56743_)));

    public static final RegistryObject<QuarryBlock> DIAMOND_QUARRY = BLOCKS.register("diamond_quarry",
            () -> new QuarryBlock(QuarryTier.DIAMOND, props(MapColor.f_283821_, 5f, 6f, SoundType.f_56743_)));

    /**
     * The netherite quarry is far tougher than the rest, with hardness 50 and resistance 1200
     * against 5 and 6 for the iron and diamond tiers.
     */
    public static final RegistryObject<QuarryBlock> NETHERITE_QUARRY = BLOCKS.register("netherite_quarry",
            () -> new QuarryBlock(QuarryTier.NETHERITE, props(MapColor.f_283927_, 50f, 1200f, SoundType.f_56725_)));

    /**
     * Built inline rather than through props, so this block skips the m_60999_ call and the
     * state-dependent m_60953_ value that the quarries get.
     */
    public static final RegistryObject<StorageUnitBlock> STORAGE_UNIT = BLOCKS.register("storage_unit",
            () -> new StorageUnitBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(2.5f, 6f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * Shared property builder for the quarry blocks; the last lambda gives each state 9 when its
     * f_61443_ boolean property is true and 0 otherwise.
     */
    private static BlockBehaviour.Properties props(MapColor color, float hardness, float resistance, SoundType sound) {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(color)
                .m_60913_(hardness, resistance)
                .m_60999_()
                .m_60918_(sound)
                .m_60953_(state -> state.m_61143_(BlockStateProperties.f_61443_) ? 9 : 0);
    }
}
