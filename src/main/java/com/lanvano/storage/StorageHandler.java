/*
 * Adapts a storage unit block entity to Forge's IItemHandler as a single slot, passing each call
 * on to the unit's insert, extract, accepts and capacity methods. The slot index is never checked,
 * so any index reaches the same contents. The simulate flag is passed straight through, leaving it
 * to the unit whether its contents change.
 */
package com.lanvano.storage;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

/** Exposes a storage unit as a single-slot item handler. */
public class StorageHandler implements IItemHandler {
    private final StorageUnitBlockEntity unit;

    public StorageHandler(StorageUnitBlockEntity unit) {
        this.unit = unit;
    }

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) {
        // Reports the whole stored amount as one stack, so the count shown here can be larger than
        // the item's normal stack size.
        return unit.getAmount() <= 0 ? ItemStack.f_41583_ : unit.getStoredItem().m_255036_(unit.getAmount());
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        // insert returns how many items it accepted; the rest goes back to the caller. Offering 64
        // when only 40 fit returns a stack of 24.
        int inserted = unit.insert(stack, stack.m_41613_(), simulate);
        if (inserted >= stack.m_41613_()) {
            return ItemStack.f_41583_;
        }
        return stack.m_255036_(stack.m_41613_() - inserted);
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (unit.getStoredItem().m_41619_()) {
            return ItemStack.f_41583_;
        }
        // One extraction is capped by the stored item's m_41741_ value: if that is 64, a request
        // for 1000 yields at most 64.
        return unit.extract(Math.min(amount, unit.getStoredItem().m_41741_()), simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        // The limit is the unit's whole capacity, not a single stack size.
        return unit.capacity();
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        return unit.accepts(stack);
    }
}
