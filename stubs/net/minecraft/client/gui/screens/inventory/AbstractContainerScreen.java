// Stand-in for Minecraft 1.20.1 (host), not the real class: a screen showing a menu's slots; slot clicks go to the server menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_ = f_97727_ - 94;
    protected final T f_97732_;
    protected final Component f_169604_ = Component.m_237115_("container.inventory");
    protected Slot f_97734_;
    protected int f_97735_;
    protected int f_97736_;
    private final Inventory inventory;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.inventory = inventory;
    }

    /** Host side: the client menu. */
    public T getMenu() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    @Override
    public void tick() {
        m_181908_();
    }

    protected void m_181908_() {
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** Background, then the active slots with their items, then the labels, then the widgets and the carried stack. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        f_97734_ = findSlot(mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_()) continue;
            int x = f_97735_ + slot.x, y = f_97736_ + slot.y;
            ItemStack stack = slot.m_7993_();
            g.m_280480_(stack, x, y);
            if (!stack.m_41619_() && stack.m_41613_() > 1) {
                String count = String.valueOf(stack.m_41613_());
                g.m_280056_(f_96547_, count, x + 17 - f_96547_.m_92895_(count), y + 9, 0xFFFFFF, true);
            }
            if (slot == f_97734_) g.m_280509_(x, y, x + 16, y + 16, 0x80FFFFFF);
        }
        g.translate(f_97735_, f_97736_);
        m_280003_(g, mouseX, mouseY);
        g.translate(-f_97735_, -f_97736_);
        // The game draws the widgets straight after the background, beneath the slots and labels;
        // here they come after those and cover them.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280480_(f_97732_.m_142621_(), mouseX - 8, mouseY - 8);
    }

    /** The hovered item's name, then its own lines for the player's level. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            ItemStack stack = f_97734_.m_7993_();
            List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
            // Always the normal flag; the game asks the stack for its whole tooltip, enchantments
            // and modifiers included, and passes the advanced flag when that option is on.
            stack.m_41720_().m_7373_(stack, inventory.f_35978_.m_9236_(), lines, TooltipFlag.NORMAL);
            g.m_280666_(f_96547_, lines, mouseX, mouseY);
        }
    }

    protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) {
        mouseX -= f_97735_;
        mouseY -= f_97736_;
        return mouseX >= x - 1 && mouseX < x + width + 1 && mouseY >= y - 1 && mouseY < y + height + 1;
    }

    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + f_97726_ || mouseY >= top + f_97727_;
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6659_() && m_6774_(slot.x, slot.y, 16, 16, mouseX, mouseY)) return slot;
        }
        return null;
    }

    /** Widgets first; then a click on an active slot (shift: quick move) or outside (slot -999) goes to the server menu. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        // Unlike the game, drags, double clicks, middle-click cloning and hotbar keys are not
        // handled; each click becomes one pickup or quick move.
        int slotId = slot != null ? slot.f_40219_ : m_7467_(mouseX, mouseY, f_97735_, f_97736_, button) ? -999 : -1;
        if (slotId == -1 || f_96541_.f_91072_ == null) return false;
        ClickType type = slot != null && m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        f_96541_.f_91072_.handleInventoryMouseClick(f_97732_.f_38840_, slotId, button, type);
        return true;
    }
}
