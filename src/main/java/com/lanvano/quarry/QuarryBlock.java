package com.lanvano.quarry;

import com.lanvano.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Block of every quarry tier. It faces the player when placed, digs the square behind it through
 * its QuarryBlockEntity, and is LIT while mining.
 */
public class QuarryBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /** ModBlocks' light function reads this same property from every quarry state. */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    private final QuarryTier tier;

    public QuarryBlock(QuarryTier tier, BlockBehaviour.Properties properties) {
        super(properties);
        this.tier = tier;
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
    }

    public QuarryTier getTier() {
        return tier;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new QuarryBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                          BlockEntityType<T> type) {
        // Only the server mines; the client is fed by block updates.
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.QUARRY.get(), QuarryBlockEntity::serverTick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // pos is sent to QuarryMenu's client constructor.
        if (level.m_7702_(pos) instanceof QuarryBlockEntity quarry && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, quarry, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The LIT change made while mining keeps the same block, so only a real replacement drops
        // the contents and releases the forced chunks.
        if (state.m_60734_() != newState.m_60734_() && level.m_7702_(pos) instanceof QuarryBlockEntity quarry) {
            quarry.dropContents();
            quarry.releaseChunks();
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
