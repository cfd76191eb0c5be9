/*
 * Draws the storage unit's container screen from the unit that f_97732_.getUnit() returns, read
 * afresh on each call. m_7286_ paints TEXTURE, the stored item's icon and a capacity bar colored
 * by how full the unit is. m_280003_ writes the titles, the item name, the amount over capacity
 * and the upgrades label. m_88315_ adds hover text for the bar and for upgrade slots the unit
 * won't release. A lock button placed in m_7856_ sends BUTTON_LOCK, and updateLockButton, run
 * again from m_181908_, relabels it from the unit's current lock state.
 */
package com.lanvano.client;

import com.lanvano.storage.StorageUnitBlockEntity;
import com.lanvano.storage.StorageUnitMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class StorageUnitScreen extends AbstractContainerScreen<StorageUnitMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("lanvano", "textures/gui/storage_unit.png");

    private static final int TEXT = 0x404040;
    private static final int BAR_X = 8;
    private static final int BAR_Y = 42;
    private static final int BAR_W = 160;
    private static final int BAR_H = 6;

    private Button lockButton;

    public StorageUnitScreen(StorageUnitMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The 176 and 166 set here are the width and height that m_7286_ passes when drawing
        // TEXTURE, and 73 is the y at which m_280003_ draws f_169604_.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = 73;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button starts with an empty label, which updateLockButton fills in. A click only
        // sends BUTTON_LOCK; the label changes once the unit's lock state does.
        lockButton = m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                // The null checks on f_96541_ and its f_91072_ make a click do nothing, rather
                // than throw, when either is missing.
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, StorageUnitMenu.BUTTON_LOCK);
            }
        }).m_252987_(f_97735_ + 136, f_97736_ + 57, 34, 18).m_253136_());
        // This runs after lockButton is assigned. m_181908_ also calls updateLockButton, so it
        // relies on m_7856_ having run first; otherwise lockButton would still be null.
        updateLockButton();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        updateLockButton();
    }

    /**
     * Reads the lock flag from the unit on every call, so the label follows a lock change within
     * one m_181908_ call. The tooltip is rebuilt with the same key each time.
     */
    private void updateLockButton() {
        boolean locked = f_97732_.getUnit().isLocked();
        lockButton.m_93666_(Component.m_237115_(locked ? "gui.lanvano.storage.locked" : "gui.lanvano.storage.unlocked"));
        lockButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.lanvano.storage.lock_help")));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);

        StorageUnitBlockEntity unit = f_97732_.getUnit();
        // The hover box is the bar grown by one pixel on each side: x from 7 with width 162, y
        // from 41 with height 8. Because of the else-if, it takes priority over the upgrade-slot
        // message.
        if (m_6774_(BAR_X - 1, BAR_Y - 1, BAR_W + 2, BAR_H + 2, mouseX, mouseY)) {
            graphics.m_280666_(f_96547_, List.of(
                    Component.m_237110_("gui.lanvano.storage.capacity",
                            unit.getAmount(), unit.capacity()),
                    Component.m_237110_("gui.lanvano.storage.stacks", unit.capacityStacks())), mouseX, mouseY);
        } else if (f_97734_ != null && f_97734_.f_40219_ < StorageUnitBlockEntity.UPGRADE_SLOTS
                && f_97734_.m_6657_() && !unit.canRemoveUpgrade(f_97734_.f_40219_)) {
            // Shown only for upgrade slots that hold an item the unit won't release. It is drawn
            // 14 pixels down so it sits below the cursor.
            graphics.m_280557_(f_96547_, Component.m_237115_("gui.lanvano.storage.cant_remove"),
                    mouseX, mouseY + 14);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        StorageUnitBlockEntity unit = f_97732_.getUnit();
        ItemStack type = unit.getStoredItem();
        if (!type.m_41619_()) {
            graphics.m_280480_(type, f_97735_ + 9, f_97736_ + 19);
        }
        // Capacity bar.
        int capacity = Math.max(1, unit.capacity());
        // Widening to long keeps BAR_W times the amount from overflowing int before the division.
        // For capacity 1000 and amount 250, filled is 160 * 250 / 1000 = 40 pixels.
        int filled = (int) ((long) BAR_W * unit.getAmount() / capacity);
        if (filled > 0) {
            float fill = (float) unit.getAmount() / capacity;
            // Red when full or over, amber from 75 percent, green below that. For example, amount
            // 800 of 1000 gives 0.8 and so amber.
            int color = fill >= 1.0F ? 0xFFC0392B : fill >= 0.75F ? 0xFFE0A526 : 0xFF3FAF4A;
            graphics.m_280509_(f_97735_ + BAR_X, f_97736_ + BAR_Y,
                    f_97735_ + BAR_X + filled, f_97736_ + BAR_Y + BAR_H, color);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, TEXT, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, TEXT, false);

        StorageUnitBlockEntity unit = f_97732_.getUnit();
        ItemStack type = unit.getStoredItem();
        Component name = type.m_41619_() ? Component.m_237115_("gui.lanvano.storage.empty")
                : type.m_41786_();
        // Coordinates in this method have no f_97735_ or f_97736_ added, unlike m_7286_. The name,
        // starting at x 30, sits level with the item icon that m_7286_ draws at offset 9,19.
        graphics.m_280056_(f_96547_, f_96547_.m_92834_(name.getString(), 140),
                30, 19, TEXT, false);
        // Amount and capacity both go through StorageUnitRenderer.formatCount and are joined as
        // amount / capacity. The result is drawn one line lower in a lighter gray.
        String amount = StorageUnitRenderer.formatCount(unit.getAmount()) + " / "
                + StorageUnitRenderer.formatCount(unit.capacity());
        graphics.m_280056_(f_96547_, amount, 30, 29, 0x6A6A6A, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.lanvano.storage.upgrades"),
                8, 62, TEXT, false);
    }

}
