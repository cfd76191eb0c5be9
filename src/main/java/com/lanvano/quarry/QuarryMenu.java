/*
 * Builds the quarry's container menu and reads its synced state. The constructor adds slots in a
 * fixed order: fuel at index 0, then upgradeCount upgrade slots, 27 output slots, 27 player
 * inventory slots, 9 hotbar slots, and finally the filter slots from filterStart. m_7648_ and
 * m_150399_ depend on those index ranges. The getters unpack numbered values from data, some split
 * into two 16-bit halves and some stored as signed shorts. m_6366_ turns button ids into quarry
 * actions.
 */
package com.lanvano.quarry;

import com.lanvano.item.UpgradeItem;
import com.lanvano.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class QuarryMenu extends AbstractContainerMenu {

    // GUI layout coordinates.
    public static final int FUEL_X = 13;
    public static final int FUEL_Y = 19;
    public static final int[][] UPGRADE_POS = {
            {124, 19}, {142, 19},
            {124, 37}, {142, 37},
            {124, 55}, {142, 55}
    };
    public static final int OUTPUT_X = 8;
    public static final int OUTPUT_Y = 104;
    public static final int INVENTORY_X = 8;
    public static final int INVENTORY_Y = 172;
    public static final int HOTBAR_Y = 230;
    public static final int PANEL_X = 192;
    public static final int PANEL_W = 84;
    public static final int PANEL_H = 164;
    public static final int FILTER_X = 206;
    public static final int FILTER_Y = 28;

    // Button ids.
    public static final int BUTTON_PAUSE = 0;
    public static final int BUTTON_REDSTONE = 1;
    public static final int BUTTON_XP = 2;
    public static final int BUTTON_MAX_DOWN = 3;
    public static final int BUTTON_MAX_UP = 4;
    public static final int BUTTON_MIN_DOWN = 5;
    public static final int BUTTON_MIN_UP = 6;
    public static final int BUTTON_FAST = 4;

    private final QuarryBlockEntity quarry;
    private final ContainerData data;
    private final ContainerLevelAccess access;
    private final int upgradeCount;
    private final int filterStart;
    private boolean settingsOpen;

    public QuarryMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // Casts whatever block entity the buffer points at. The data values are filled by
        // syncing.
        this(id, inventory, (QuarryBlockEntity) inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()),
                new SimpleContainerData(QuarryBlockEntity.DATA_COUNT));
    }

    public QuarryMenu(int id, Inventory inventory, QuarryBlockEntity quarry, ContainerData data) {
        super(ModMenus.QUARRY.get(), id);
        this.quarry = quarry;
        this.data = data;
        this.access = ContainerLevelAccess.m_39289_(quarry.m_58904_(), quarry.m_58899_());
        // UPGRADE_POS has six positions, so a handler with more than six upgrade slots would throw
        // in the loop below.
        this.upgradeCount = quarry.upgradeHandler.getSlots();

        // Fuel.
        m_38897_(new SlotItemHandler(quarry.fuelHandler, 0, FUEL_X, FUEL_Y));

        // Upgrades.
        for (int i = 0; i < upgradeCount; i++) {
            m_38897_(new UpgradeSlot(quarry, i, UPGRADE_POS[i][0], UPGRADE_POS[i][1]));
        }

        // Output grid (read-only).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slot index col + row * 9 runs from 0 to 26 across the three rows of the output
                // handler.
                m_38897_(new OutputSlot(quarry.outputHandler, col + row * 9, OUTPUT_X + col * 18, OUTPUT_Y + row * 18));
            }
        }

        // Player inventory.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Adding 9 skips player inventory indices 0 to 8, which the hotbar loop below adds
                // in the bottom row.
                m_38897_(new Slot(inventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }

        // Filter ghost slots (only active when the settings panel is open).
        this.filterStart = f_38839_.size();
        for (int i = 0; i < QuarryBlockEntity.FILTER_SLOTS; i++) {
            // Filter slots form three columns. For example, slot 4 sits at x 206 + 18 = 224 and y
            // 28 + 18 = 46.
            m_38897_(new FilterSlot(this, quarry.filterHandler, i, FILTER_X + (i % 3) * 18, FILTER_Y + (i / 3) * 18));
        }

        m_38884_(data);
    }

    public QuarryTier getTier() {
        return quarry.getTier();
    }

    public int getUpgradeCount() {
        return upgradeCount;
    }

    /**
     * Joins the low 16 bits of two data values, with lo as the low half. lo 0x86A0 with hi 0x0001
     * gives 0x186A0, which is 100000. The mask keeps a negative lo from setting the high bits.
     */
    private int combine(int lo, int hi) {
        return (data.m_6413_(lo) & 0xFFFF) | ((data.m_6413_(hi) & 0xFFFF) << 16);
    }

    public int getFuel() {
        return combine(0, 1);
    }

    public int getMaxFuel() {
        return combine(2, 3);
    }

    public QuarryStatus getStatus() {
        return QuarryStatus.byId(data.m_6413_(4));
    }

    public int getLayerY() {
        // The short cast restores a negative value sent as its low 16 bits, so 65472 reads back as
        // -64. getDepthMax and getDepthMin do the same.
        return (short) data.m_6413_(5);
    }

    public int getLayerPermille() {
        return data.m_6413_(6);
    }

    public int getTotalPermille() {
        return data.m_6413_(7);
    }

    public RedstoneMode getRedstoneMode() {
        return RedstoneMode.byId(data.m_6413_(8));
    }

    public boolean isPaused() {
        return data.m_6413_(9) != 0;
    }

    public int getCostPerBlock() {
        return data.m_6413_(10);
    }

    public int getTicksPerBlock() {
        return data.m_6413_(11);
    }

    public int getRadius() {
        return data.m_6413_(12);
    }

    public int getDepthMax() {
        return (short) data.m_6413_(13);
    }

    public int getDepthMin() {
        return (short) data.m_6413_(14);
    }

    public int getStoredXp() {
        return combine(15, 16);
    }

    // Upgrade presence bit mask.
    public boolean hasUpgrade(int flag) {
        // flag is a bit mask, so any bit it shares with the value at index 17 counts as present.
        return (data.m_6413_(17) & flag) != 0;
    }

    public boolean isSettingsOpen() {
        return settingsOpen;
    }

    public void setSettingsOpen(boolean open) {
        this.settingsOpen = open;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Each known id calls one quarry action and returns true. Ids 3 to 6 step a depth bound by
        // 1 and ids 7 to 10 by 10, passing true for the max bound and false for the min. Any other
        // id returns false.
        switch (id) {
            case BUTTON_PAUSE -> quarry.togglePause();
            case BUTTON_REDSTONE -> quarry.cycleRedstoneMode();
            case BUTTON_XP -> quarry.collectXp(player);
            case BUTTON_MAX_DOWN -> quarry.adjustDepth(true, -1);
            case BUTTON_MAX_UP -> quarry.adjustDepth(true, 1);
            case BUTTON_MIN_DOWN -> quarry.adjustDepth(false, -1);
            case BUTTON_MIN_UP -> quarry.adjustDepth(false, 1);
            case 7 -> quarry.adjustDepth(true, -10);
            case 8 -> quarry.adjustDepth(true, 10);
            case 9 -> quarry.adjustDepth(false, -10);
            case 10 -> quarry.adjustDepth(false, 10);
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId >= filterStart && slotId < filterStart + QuarryBlockEntity.FILTER_SLOTS) {
            // Ghost slot: carried stack becomes a single-item filter marker.
            ItemStack carried = m_142621_();
            ItemStack ghost = ItemStack.f_41583_;
            // The carried stack is copied and cut to a count of 1, so the player keeps it and the
            // filter holds only a marker. Clicking with nothing carried clears the slot.
            if (!carried.m_41619_()) {
                ghost = carried.m_41777_();
                ghost.m_41764_(1);
            }
            quarry.filterHandler.setStackInSlot(slotId - filterStart, ghost);
            // Returning here keeps super.m_150399_ from handling the filter slot like a normal
            // one.
            return;
        }
        super.m_150399_(slotId, button, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Filter slots never take part in this move.
        if (index >= filterStart) {
            return ItemStack.f_41583_;
        }
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();

        // These bounds mirror the constructor's slot order: fuel at 0, upgrades from 1, output
        // after them, then 36 player slots.
        int upgradeStart = 1;
        int outputStart = upgradeStart + upgradeCount;
        int inventoryStart = outputStart + QuarryBlockEntity.OUTPUT_SLOTS;
        int inventoryEnd = inventoryStart + 36;

        if (index < inventoryStart) {
            // From the quarry's own slots into the player inventory.
            if (!m_38903_(stack, inventoryStart, inventoryEnd, true)) {
                return ItemStack.f_41583_;
            }
        } else if (stack.m_41720_() instanceof UpgradeItem) {
            if (!m_38903_(stack, upgradeStart, outputStart, false)) {
                return ItemStack.f_41583_;
            }
        } else if (quarry.isValidFuel(stack)) {
            if (!m_38903_(stack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Player items that are neither upgrades nor valid fuel are not moved.
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // A merge or a partial move changes the quarry's stacks in place, which its handlers never
        // hear of, so the quarry is marked changed here.
        quarry.m_6596_();
        // An unchanged count means nothing moved, so an empty stack is returned.
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, quarry.m_58900_().m_60734_());
    }

    /**
     * Defers to quarry.canAcceptUpgrade with its own index, so the quarry decides what each
     * upgrade position may hold.
     */
    private static class UpgradeSlot extends SlotItemHandler {
        private final QuarryBlockEntity quarry;
        private final int slotIndex;

        UpgradeSlot(QuarryBlockEntity quarry, int index, int x, int y) {
            super(quarry.upgradeHandler, index, x, y);
            this.quarry = quarry;
            this.slotIndex = index;
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            return quarry.canAcceptUpgrade(slotIndex, stack);
        }

        @Override
        public int m_6641_() {
            return 1;
        }
    }

    /**
     * Refuses any stack placed into it; output items still leave through the handler.
     */
    private static class OutputSlot extends SlotItemHandler {
        OutputSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            return false;
        }
    }

    /**
     * Accepts no stack and returns false from m_8010_, and its m_6659_ follows the menu's
     * settingsOpen flag. Within this menu, its contents change through m_150399_.
     */
    private static class FilterSlot extends SlotItemHandler {
        private final QuarryMenu menu;

        FilterSlot(QuarryMenu menu, IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
            this.menu = menu;
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public boolean m_6659_() {
            return menu.isSettingsOpen();
        }
    }
}
