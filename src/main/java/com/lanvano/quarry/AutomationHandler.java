/*
 * Exposes a quarry to other machines as one item handler spanning two of its own. Index 0 maps to
 * the fuel handler, and each later index n maps to output slot n - 1. Inserting works only at
 * index 0 and only for items isValidFuel accepts, while extracting works only from the output
 * slots.
 */
package com.lanvano.quarry;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Machine-facing inventory: slot 0 = fuel (pipes can push fuel in), slots 1..27 = output
 * (extract only). Upgrades are not exposed.
 */
public class AutomationHandler implements IItemHandler {

    private final QuarryBlockEntity quarry;

    public AutomationHandler(QuarryBlockEntity quarry) {
        this.quarry = quarry;
    }

    @Override
    public int getSlots() {
        return 1 + QuarryBlockEntity.OUTPUT_SLOTS;
    }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) {
        return slot == 0 ? quarry.fuelHandler.getStackInSlot(0) : quarry.outputHandler.getStackInSlot(slot - 1);
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        // Returning the whole stack unchanged tells the caller nothing was accepted.
        if (slot != 0 || !quarry.isValidFuel(stack)) {
            return stack;
        }
        return quarry.fuelHandler.insertItem(0, stack, simulate);
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (slot == 0) {
            // Fuel can be pushed in but never pulled back out through this handler.
            return ItemStack.f_41583_;
        }
        return quarry.outputHandler.extractItem(slot - 1, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        // Reports 64 for every slot, whatever the wrapped handlers allow.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        return slot == 0 && quarry.isValidFuel(stack);
    }
}
