// Stand-in for Minecraft 1.20.1 (host), not the real class: one slot of a menu, over a container slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    /** Index of this slot in its menu. */
    public int f_40219_;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public ItemStack m_7993_() {
        return container.getItem(slot);
    }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        container.m_6596_();
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /**
     * Fixed at 64 here. Minecraft asks the slot's container for its limit, which is 64 by default.
     */
    public int m_6641_() {
        return 64;
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public boolean m_6659_() {
        return true;
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }
}
