package com.lanvano;

import com.lanvano.example.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * The host's part in tests: the mod loaded once as Forge does, the example's world with a player
 * standing south of the origin and looking north, and the vanilla content tests need beyond it.
 */
public final class Host {
    public static final Block BEDROCK = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1f, 3600000f));
    public static final Block LAVA = new LiquidBlock(FluidTags.f_13132_, true, BlockBehaviour.Properties.m_284310_());
    public static final Block FLOWING_LAVA = new LiquidBlock(FluidTags.f_13132_, false, BlockBehaviour.Properties.m_284310_());
    public static final Item BUCKET = new Item(new Item.Properties().m_41487_(16));
    public static final Item LAVA_BUCKET = new Item(new Item.Properties().m_41487_(1).craftRemainder(BUCKET)) {
        @Override
        public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
            return 20000;
        }
    };

    static {
        Example.loadMod();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "bedrock"), BEDROCK);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "lava"), LAVA);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "flowing_lava"), FLOWING_LAVA);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "bucket"), BUCKET);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "lava_bucket"), LAVA_BUCKET);
    }

    public final ServerLevel level = Example.world();
    public final ServerPlayer player = new ServerPlayer(level);

    public Host() {
        player.setPos(0.5, 64, 2.5);
        player.facing = Direction.NORTH;
    }

    /** Puts the stack in the player's main hand. */
    public void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** The player places one of the item at pos; returns the block entity there. */
    @SuppressWarnings("unchecked")
    public <T> T place(Item item, BlockPos pos) {
        hold(new ItemStack(item));
        player.placeBlock(pos);
        return (T) level.m_7702_(pos);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
