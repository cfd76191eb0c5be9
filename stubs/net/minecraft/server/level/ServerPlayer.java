// Stand-in for Minecraft 1.20.1 (host), not the real class: a player on the server, with the block actions the game performs for it.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level) {
        super(level);
        this.level = level;
        level.players.add(this);
    }

    /** Right click on a block with the main hand; sneaking with an item in a hand uses the item instead, not the block. */
    public InteractionResult useBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (m_6144_() && !(m_21120_(InteractionHand.MAIN_HAND).m_41619_() && m_21120_(InteractionHand.OFF_HAND).m_41619_())) {
            return InteractionResult.PASS;
        }
        return state.m_60734_().m_6227_(state, level, pos, this, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** Left click on a block. */
    public void attackBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_6256_(state, level, pos, this);
    }

    /** Breaks a block as the player; outside creative the block's drops fall. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockEntity blockEntity = level.m_7702_(pos);
        boolean removed = state.m_60734_().onDestroyedByPlayer(state, level, pos, this, !m_7500_(), state.m_60819_());
        if (removed && !m_7500_()) {
            for (ItemStack drop : Block.m_49874_(state, level, pos, blockEntity, this, m_21120_(InteractionHand.MAIN_HAND))) {
                Block.m_49840_(level, pos, drop);
            }
        }
        return removed;
    }

    /** Places the block item in the main hand at pos, with the item's saved block entity data. */
    public boolean placeBlock(BlockPos pos) {
        ItemStack held = m_21120_(InteractionHand.MAIN_HAND);
        if (!(held.m_41720_() instanceof BlockItem item) || !level.m_8055_(pos).m_60795_()) return false;
        BlockState state = item.getBlock().m_5573_(new BlockPlaceContext(this, pos));
        if (state == null || !level.m_7731_(pos, state, 11)) return false;
        CompoundTag saved = held.m_41737_("BlockEntityTag");
        BlockEntity blockEntity = level.m_7702_(pos);
        if (saved != null && blockEntity != null) blockEntity.m_142466_(saved);
        item.getBlock().m_6402_(level, pos, state, this, held);
        if (!m_150110_().f_35937_) held.m_41774_(1);
        return true;
    }
}
