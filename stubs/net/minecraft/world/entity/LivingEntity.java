// Stand-in for Minecraft 1.20.1 (host), not the real class: an entity with health that can be hurt.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public boolean m_6084_() {
        return health > 0;
    }

    /**
     * Subtracts the amount directly; Minecraft's hurt also applies invulnerability time, armor and
     * other reductions.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        health = Math.max(0, health - amount);
        lastDamageSource = source;
        return true;
    }
}
