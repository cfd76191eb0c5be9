/*
 * Builds the storage unit's container screen. Its slot list holds the unit's upgrade slots first,
 * then the player's inventory and hotbar, so menu indices 0–3 are upgrades, 4–30 are the inventory
 * and 31–39 are the hotbar. Shift-clicks move stacks between these ranges, and a button click
 * toggles the unit's lock. Each upgrade slot writes straight into the unit's own upgrade handler.
 */
package com.lanvano.storage;

import com.lanvano.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Menu for the storage unit: four upgrade slots next to the player inventory.
 *
 * <h3>Button ids</h3>
 * <ul>
 *   <li>{@link #BUTTON_LOCK} toggle lock</li>
 * </ul>
 */
public class StorageUnitMenu extends AbstractContainerMenu {
    // GUI layout anchors.
    public static final int UPGRADE_X = 62;
    public static final int UPGRADE_Y = 58;
    public static final int INVENTORY_X = 8;
    public static final int INVENTORY_Y = 84;
    public static final int HOTBAR_Y = 142;

    public static final int BUTTON_LOCK = 0;

    private final StorageUnitBlockEntity unit;
    private final ContainerLevelAccess access;

    /**
     * Client-side constructor: the buffer must carry the unit's block position, and the block
     * entity there is cast to a storage unit.
     */
    public StorageUnitMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        this(id, inventory, (StorageUnitBlockEntity) inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public StorageUnitMenu(int id, Inventory inventory, StorageUnitBlockEntity unit) {
        super(ModMenus.STORAGE_UNIT.get(), id);
        this.unit = unit;
        this.access = ContainerLevelAccess.m_39289_(unit.m_58904_(), unit.m_58899_());

        // Upgrade slots.
        for (int i = 0; i < StorageUnitBlockEntity.UPGRADE_SLOTS; i++) {
            // Slots sit 18 px apart in one row, so slot 3 is drawn at x = 62 + 54 = 116.
            m_38897_(new UpgradeSlot(unit, i, UPGRADE_X + i * 18, UPGRADE_Y));
        }
        // Player inventory.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The offset of 9 skips the hotbar indices 0–8; for example, row 2, column 8 maps
                // to inventory index 35, drawn at (152, 120).
                m_38897_(new Slot(inventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }
    }

    public StorageUnitBlockEntity getUnit() {
        return unit;
    }

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        if (buttonId == BUTTON_LOCK) {
            unit.toggleLock();
            return true;
        }
        return false;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        // For upgrade slots, the pickup check is the unit's removability check, so an upgrade
        // whose removal would leave too little room for the stored items cannot be shift-clicked
        // out.
        if (!slot.m_6657_() || !slot.m_8010_(player)) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int upgrades = StorageUnitBlockEntity.UPGRADE_SLOTS;
        // The 4 upgrade slots plus 36 player slots give 40, the exclusive end of the player range.
        int playerEnd = upgrades + 36;

        if (index < upgrades) {
            if (!m_38903_(stack, upgrades, playerEnd, true)) {
                return ItemStack.f_41583_;
            }
        } else if (stack.m_41720_() instanceof StorageUpgradeItem) {
            if (!m_38903_(stack, 0, upgrades, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count means nothing moved, and the empty result ends the shift-click loop.
        if (stack.m_41613_() == copy.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Stays open only while the unit's block is still at its position and the player is within
        // reach of it.
        return m_38889_(access, player, unit.m_58900_().m_60734_());
    }

    /** Upgrade slot that respects the removability check. */
    private static class UpgradeSlot extends SlotItemHandler {
        private final StorageUnitBlockEntity unit;
        private final int slotIndex;

        UpgradeSlot(StorageUnitBlockEntity unit, int index, int x, int y) {
            super(unit.upgrades, index, x, y);
            this.unit = unit;
            this.slotIndex = index;
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            return stack.m_41720_() instanceof StorageUpgradeItem;
        }

        @Override
        public boolean m_8010_(Player player) {
            // Delegates to the unit with this slot's index, so the check always uses the current
            // stored count.
            return unit.canRemoveUpgrade(slotIndex);
        }

        @Override
        public int m_6641_() {
            // Each upgrade slot takes only one item, matching the handler's slot limit.
            return 1;
        }
    }
}
