// Stand-in for Minecraft 1.20.1 (host), not the real class: the fluid in a block, by its tag, and whether it is a source.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public record FluidState(@Nullable TagKey<Fluid> fluid, boolean m_76170_) {
    public static final FluidState EMPTY = new FluidState(null, false);

    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.equals(fluid);
    }
}
