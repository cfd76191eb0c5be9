// Stand-in for Minecraft 1.20.1 (host), not the real class: a liquid block; source or flowing.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluidState;

    public LiquidBlock(TagKey<Fluid> fluid, boolean source, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluidState = new FluidState(fluid, source);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return fluidState;
    }
}
