package com.lanvano.storage;

import com.lanvano.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single-slot bulk item barrel. Holds up to {@value BASE_STACKS} stacks of one
 * item type, plus up to four upgrades that each add their tier's extra stacks.
 * The unit may be <em>locked</em> so that it keeps its type when emptied.
 *
 * <p>Item handler access goes through {@link StorageHandler}.</p>
 */
public class StorageUnitBlockEntity extends BlockEntity implements MenuProvider {
    /** Storage stacks in a unit without upgrades. */
    public static final int BASE_STACKS = 32;
    /** Number of upgrade slots. */
    public static final int UPGRADE_SLOTS = 4;
    /** Window (ticks) within which a second click counts as a double click. */
    public static final int DOUBLE_CLICK_TICKS = 10;

    /** The currently stored item (a canonical one-count stack), or empty. */
    private ItemStack stored = ItemStack.f_41583_;
    /** Item count stored, in raw item units (may exceed one stack). */
    private int count;
    /** Whether the current item persists even when emptied. */
    private boolean locked;

    /**
     * Any change to the upgrade slots changes capacity, so it must be saved, synced and
     * re-signalled to comparators.
     */
    public final ItemStackHandler upgrades = new ItemStackHandler(UPGRADE_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            changed();
        }

        @Override
        public int getSlotLimit(int slot) {
            // Each slot holds one upgrade, matching the one-per-slot count used by
            // capacityStacks().
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Rejects anything that is not an upgrade from every insert made through this handler.
            return stack.m_41720_() instanceof StorageUpgradeItem;
        }
    };

    /**
     * One StorageHandler is built on first use and shared by all capability callers.
     */
    private final LazyOptional<IItemHandler> handler = LazyOptional.of(() -> new StorageHandler(this));

    /** Game time of the last insert. */
    public long lastInsertTime = -100L;
    /** The player who last inserted into this unit. */
    public @Nullable UUID lastInsertPlayer;

    public StorageUnitBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STORAGE_UNIT.get(), pos, state);
    }

    public ItemStack getStoredItem() {
        return stored;
    }

    public int getAmount() {
        return count;
    }

    public boolean isLocked() {
        return locked;
    }

    // ----- capacity

    /** Capacity in stacks including all installed upgrades. */
    public int capacityStacks() {
        // Example: one iron upgrade gives 32 + 32 = 64 stacks; four netherite upgrades give 32 + 4
        // * 992 = 4000 stacks.
        int stacks = BASE_STACKS;
        for (int i = 0; i < UPGRADE_SLOTS; i++) {
            if (upgrades.getStackInSlot(i).m_41720_() instanceof StorageUpgradeItem upgrade) {
                stacks += upgrade.getTier().extraStacks;
            }
        }
        return stacks;
    }

    /** Capacity in items for the given item type. */
    public int capacityFor(ItemStack itemType) {
        // The max(1, ...) guards against a max stack size of zero. Example: 32 stacks of a
        // 16-per-stack item hold 512 items.
        return capacityStacks() * Math.max(1, itemType.m_41741_());
    }

    /** Capacity in items for the unit's current type (64 per stack if empty). */
    public int capacity() {
        return stored.m_41619_() ? capacityStacks() * 64 : capacityFor(stored);
    }

    // ----- insert / extract

    /** Whether {@code incoming}'s type matches the stored type or the unit is empty. */
    public boolean accepts(ItemStack incoming) {
        // Compares against the stored one-count stack, so the incoming count plays no part.
        return !incoming.m_41619_() && (stored.m_41619_() || ItemStack.m_150942_(stored, incoming));
    }

    /**
     * Inserts up to {@code amount} items matching {@code incoming}'s type.
     *
     * @return the number of items inserted (or that would be inserted)
     */
    public int insert(ItemStack incoming, int amount, boolean simulate) {
        if (!accepts(incoming)) {
            return 0;
        }
        int space = capacityFor(incoming) - count;
        // The clamp at zero keeps a negative amount, or a count already above capacity, from being
        // treated as a removal.
        int moved = Math.max(0, Math.min(amount, space));
        if (!simulate && moved > 0) {
            if (stored.m_41619_()) {
                // Keeps a one-count copy as the type; the count lives only in {@code count}.
                stored = incoming.m_255036_(1);
            }
            count += moved;
            changed();
        }
        return moved;
    }

    /**
     * Extracts up to {@code amount} of the stored item.
     *
     * @return the extracted stack, or empty when nothing was available
     */
    public ItemStack extract(int amount, boolean simulate) {
        if (count <= 0 || stored.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        int moved = Math.min(amount, count);
        ItemStack out = stored.m_255036_(moved);
        if (!simulate) {
            count -= moved;
            // A locked unit keeps its type at zero count so that only the same item can be
            // inserted again.
            if (count == 0 && !locked) {
                stored = ItemStack.f_41583_;
            }
            changed();
        }
        return out;
    }

    // ----- upgrades

    /** Inserts one copy of {@code upgrade} into the first free upgrade slot. {@code false} if full. */
    public boolean installUpgrade(ItemStack upgrade) {
        for (int i = 0; i < UPGRADE_SLOTS; i++) {
            if (upgrades.getStackInSlot(i).m_41619_()) {
                // Only a one-count copy is stored; the caller's stack is not shrunk here.
                upgrades.setStackInSlot(i, upgrade.m_255036_(1));
                return true;
            }
        }
        return false;
    }

    /** Removing upgrade {@code index} must not strand items beyond the reduced capacity. */
    public boolean canRemoveUpgrade(int index) {
        if (!(upgrades.getStackInSlot(index).m_41720_() instanceof StorageUpgradeItem upgrade)) {
            return true;
        }
        if (count == 0 || stored.m_41619_()) {
            return true;
        }
        // Example: 64 stacks with one iron upgrade drop to 32 stacks, which is 2048 items of a
        // 64-stack item, so a count of 2049 blocks removal.
        int reducedStacks = capacityStacks() - upgrade.getTier().extraStacks;
        // The long cast keeps the product from overflowing int.
        return (long) reducedStacks * stored.m_41741_() >= count;
    }

    // ----- locking

    /** Toggles lock state. Unlocking an empty unit clears its remembered type. */
    public void toggleLock() {
        locked = !locked;
        // Locking an empty unit with no type leaves it empty; unlocking clears any remembered
        // type.
        if (!locked && count == 0) {
            stored = ItemStack.f_41583_;
        }
        changed();
    }

    // ----- comparator

    /** Redstone comparator signal level 0..15 by fill ratio. */
    public int comparatorSignal() {
        if (count <= 0) {
            return 0;
        }
        // Any stored item gives at least 1. Example: 1024 of 2048 items gives 1 + 14 * 1024 / 2048
        // = 8.
        return 1 + (int) (14L * count / Math.max(1, capacity()));
    }

    // ----- persistence & sync

    private void changed() {
        m_6596_();
        // Only the server pushes the block update to clients (flag 2) and tells neighbouring
        // comparators to re-read the signal.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
            f_58857_.m_46717_(f_58858_, m_58900_().m_60734_());
        }
    }

    /** Pushes the current state to tracking clients. */
    public void sync() {
        changed();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Default values are left out; loading reads a missing key back as empty, 0 or false.
        if (!stored.m_41619_()) {
            tag.m_128365_("Item", stored.m_41739_(new CompoundTag()));
        }
        if (count > 0) {
            tag.m_128405_("Amount", count);
        }
        if (locked) {
            tag.m_128379_("Locked", true);
        }
        boolean anyUpgrade = false;
        for (int i = 0; i < UPGRADE_SLOTS; i++) {
            if (!upgrades.getStackInSlot(i).m_41619_()) {
                anyUpgrade = true;
            }
        }
        if (anyUpgrade) {
            tag.m_128365_("Upgrades", upgrades.serializeNBT());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        stored = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        if (!stored.m_41619_()) {
            // Restores the one-count form of the stored type.
            stored.m_41764_(1);
        }
        count = tag.m_128451_("Amount");
        locked = tag.m_128471_("Locked");
        CompoundTag upgradeTag = tag.m_128469_("Upgrades");
        // Forces four slots whatever size was saved, including when no upgrade tag was written.
        upgradeTag.m_128405_("Size", UPGRADE_SLOTS);
        upgrades.deserializeNBT(upgradeTag);
        // Defensive: an unlocked empty unit must never have a type.
        if (count <= 0 && !locked) {
            stored = ItemStack.f_41583_;
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // The full saved state is also the client sync. Amount is always written: the update packet
        // carries an empty tag as no data, so an emptied unit would otherwise stay filled on clients.
        CompoundTag tag = m_187482_();
        tag.m_128405_("Amount", count);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // This packet is sent by the block update in changed().
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    // ----- capabilities & menu

    @Override
    public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return handler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Drops the shared handler so cached references held elsewhere stop working.
        handler.invalidate();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new StorageUnitMenu(id, inventory, this);
    }
}
