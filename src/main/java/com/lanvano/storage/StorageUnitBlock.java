/*
 * Block for the storage unit, handling player interaction with the StorageUnitBlockEntity at its
 * position. m_6227_ runs its work only on the server and routes clicks in a fixed order: menu,
 * upgrade install, empty-hand info or bulk insert, then insertion of the held stack. The time and
 * player of the last insert are stored on the unit, so a quick second click also pulls every
 * matching stack from the inventory. m_6256_ takes items out, while creative breaking, placement
 * and the comparatorSignal output all read or update the same unit.
 */
package com.lanvano.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class StorageUnitBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public StorageUnitBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the default; m_5573_ sets the facing from the placement context.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StorageUnitBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // The off-hand call is passed over, so one click is handled once, for the main hand only.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // When level.f_46443_ is set this returns SUCCESS without touching the unit, so all
        // changes below happen only in the other pass.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(level.m_7702_(pos) instanceof StorageUnitBlockEntity unit)) return InteractionResult.PASS;

        ItemStack held = player.m_21120_(hand);
        // Sneaking with an empty hand opens the menu; pos is sent to the menu constructor.
        if (player.m_6144_() && held.m_41619_()) {
            // openScreen needs a ServerPlayer; CONSUME is returned even when the cast fails.
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, unit, pos);
            }
            return InteractionResult.CONSUME;
        }

        // Upgrades are installed when the unit is empty or cannot store the held item.
        if (held.m_41720_() instanceof StorageUpgradeItem && (unit.getStoredItem().m_41619_()
                || !unit.accepts(held))) {
            // If installUpgrade returns false, the held upgrade is left as it is and only the
            // no_slots message is shown.
            if (unit.installUpgrade(held)) {
                // The upgrade is used up only when the player's m_150110_().f_35937_ flag is off.
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                level.m_5594_(null, pos, SoundEvents.f_11677_, SoundSource.BLOCKS, 0.8f, 1.2f);
                showInfo(player, unit);
            } else {
                player.m_5661_(
                        Component.m_237115_("message.lanvano.storage.no_slots"), true);
            }
            return InteractionResult.CONSUME;
        }

        // Read once so that the double-click test and the lastInsertTime written below both use
        // this click's time.
        long now = level.m_46467_();
        // A click by the same player within DOUBLE_CLICK_TICKS (10) of the last insert counts as a
        // double click. With the last insert at 500, a click at 508 counts and one at 511 does not.
        // A null lastInsertPlayer never matches.
        boolean doubleClick = now - unit.lastInsertTime <= StorageUnitBlockEntity.DOUBLE_CLICK_TICKS
                && player.m_20148_().equals(unit.lastInsertPlayer);

        // This branch returns before lastInsertTime is updated, so repeated empty-hand clicks all
        // compare against the last real insert: with an insert at 500, clicks at 505 and 509 both
        // move items.
        if (held.m_41619_()) {
            // Double-clicking with an empty hand moves all matching items from the inventory.
            if (doubleClick) {
                int moved = insertAllFromInventory(player.m_150109_(), unit);
                if (moved > 0) {
                    playInsertSound(level, pos);
                }
            }
            // Info is shown even when nothing is moved, so a single empty-hand click acts as a
            // status query.
            showInfo(player, unit);
            return InteractionResult.CONSUME;
        }

        if (!unit.accepts(held)) {
            player.m_5661_(
                    Component.m_237110_("message.lanvano.storage.wrong_item",
                            unit.getStoredItem().m_41786_()), true);
            return InteractionResult.CONSUME;
        }

        // Not simulated; the held stack is shrunk by what was taken. Holding 64 with room for 30
        // leaves 34 in the hand.
        int inserted = unit.insert(held, held.m_41613_(), false);
        if (inserted > 0) {
            held.m_41774_(inserted);
            playInsertSound(level, pos);
        } else {
            player.m_5661_(Component.m_237115_("message.lanvano.storage.full"), true);
        }

        // Runs after held has been shrunk, so if the held stack is one of the inventory stacks,
        // the loop sees only what is left of it.
        if (doubleClick) {
            insertAllFromInventory(player.m_150109_(), unit);
        }

        // Written even when the unit was full and took nothing, so a second click soon after still
        // counts as a double click.
        unit.lastInsertTime = now;
        unit.lastInsertPlayer = player.m_20148_();
        // The action bar shows only the newest message, so the full message is not replaced.
        if (inserted > 0) showInfo(player, unit);
        return InteractionResult.CONSUME;
    }

    /**
     * Moves matching main-inventory stacks into the unit and returns the total moved; the
     * inventory is marked changed only if something moved.
     */
    private static int insertAllFromInventory(Inventory inventory, StorageUnitBlockEntity unit) {
        int moved = 0;
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            // An empty unit takes nothing here, so bulk insert works only after a normal insert
            // has set the stored item.
            if (stack.m_41619_() || unit.getStoredItem().m_41619_() || !unit.accepts(stack)) continue;
            int inserted = unit.insert(stack, stack.m_41613_(), false);
            // A zero result is treated as a full unit, so the remaining slots are not tried.
            if (inserted <= 0) break;
            stack.m_41774_(inserted);
            moved += inserted;
        }
        if (moved > 0) inventory.m_6596_();
        return moved;
    }

    private static void showInfo(Player player, StorageUnitBlockEntity unit) {
        // An empty unit reports its capacity in stacks; a filled one reports item name, amount and
        // capacity in items.
        Component message = unit.getStoredItem().m_41619_()
                ? Component.m_237110_("message.lanvano.storage.empty", unit.capacityStacks())
                : Component.m_237110_("message.lanvano.storage.info",
                        unit.getStoredItem().m_41786_(), unit.getAmount(), unit.capacity());
        player.m_5661_(message, true);
    }

    private static void playInsertSound(Level level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.3f, 0.8f);
    }

    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        if (level.f_46443_) return;
        // Nothing happens when there is no storage unit here or its amount is zero.
        if (!(level.m_7702_(pos) instanceof StorageUnitBlockEntity unit) || unit.getAmount() <= 0) {
            return;
        }

        // Takes 1 item while sneaking, otherwise the item's limit. extract may return fewer
        // items or an empty stack.
        int count = player.m_6144_() ? 1 : unit.getStoredItem().m_41741_();
        ItemStack taken = unit.extract(count, false);
        if (taken.m_41619_()) return;

        // When m_36054_ returns false, the taken stack is passed to m_36176_ instead of being
        // dropped silently.
        if (!player.m_150109_().m_36054_(taken)) {
            player.m_36176_(taken, false);
        }
        level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.PLAYERS, 0.3f, 1.2f);
        showInfo(player, unit);
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player,
                                       boolean willHarvest, FluidState fluid) {
        // In creative, only sneak-breaking removes a filled unit; the block then drops with its contents.
        if (player.m_7500_() && !player.m_6144_()
                && level.m_7702_(pos) instanceof StorageUnitBlockEntity unit
                && unit.getAmount() > 0) {
            // Returning false here leaves the block and its contents in place.
            return false;
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only for a filled unit: the drop is this block as a stack, with the unit's data written
        // onto it by m_187476_, spawned at the block center, 0.5 in from each axis.
        if (!level.f_46443_ && player.m_7500_()
                && level.m_7702_(pos) instanceof StorageUnitBlockEntity unit
                && unit.getAmount() > 0) {
            ItemStack drop = new ItemStack(this);
            unit.m_187476_(drop);
            ItemEntity entity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
            entity.m_32060_();
            level.m_7967_(entity);
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer,
                            ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // After super has placed the block, the server calls sync on the unit now present at pos.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof StorageUnitBlockEntity unit) {
            unit.sync();
        }
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Gives 0 when no storage unit entity is at pos; otherwise the value comes from the unit.
        return level.m_7702_(pos) instanceof StorageUnitBlockEntity unit ? unit.comparatorSignal() : 0;
    }
}
