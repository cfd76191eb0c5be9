/*
 * Names the drill damage type by key and makes damage sources from it. drill resolves DRILL
 * through the given level's registry on each call instead of caching it, so the key must be
 * present in that registry when it is called.
 */
package com.lanvano.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> DRILL =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("lanvano", "drill"));

    public static DamageSource drill(Level level) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(DRILL));
    }
}
