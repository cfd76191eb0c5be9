// Stand-in for Minecraft 1.20.1 (host), not the real class: a menu: slots, clicks with the carried stack, shift-click moves, and
// data slots that reach the client menu as 16-bit values.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private final List<ContainerData> data = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    /** The client copy of this server menu, which broadcastChanges keeps in step. */
    @Nullable
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /**
     * A menu built with a null type gives null here. Minecraft throws
     * UnsupportedOperationException instead.
     */
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) {
        data.add(values);
    }

    /** Sends every data value to the client menu, cut to 16 bits as the network does. */
    public void broadcastChanges() {
        if (remote == null) return;
        for (int d = 0; d < data.size(); d++) {
            for (int i = 0; i < data.get(d).m_6499_(); i++) {
                remote.data.get(d).m_8050_(i, (short) data.get(d).m_6413_(i));
            }
        }
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60734_() == block
                && player.distanceToSqr(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** A click on a slot: -999 drops the carried stack, PICKUP takes, places or swaps, QUICK_MOVE shift-moves. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0) {
            // Any button and click type drops the whole carried stack here. Minecraft drops it all
            // on button 0 and a single item on button 1.
            if (slotId == -999 && !carried.m_41619_()) {
                player.m_36176_(carried, true);
                carried = ItemStack.f_41583_;
            }
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) moved = m_7648_(player, slotId);
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = slot.remove(Math.min(amount, inSlot.m_41741_()));
                slot.m_142406_(player, carried);
            }
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried)) {
                int amount = Math.min(slot.getMaxStackSize(carried) - inSlot.m_41613_(), button == 0 ? carried.m_41613_() : 1);
                if (amount > 0) {
                    slot.m_5852_(carried.m_255036_(inSlot.m_41613_() + amount));
                    carried.m_41774_(amount);
                }
            } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                slot.m_5852_(carried);
                carried = inSlot;
            }
        }
    }

    /** Merges into matching stacks first, then fills the first empty slot that takes the stack. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                int max = slot.getMaxStackSize(stack);
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target) && target.m_41613_() < max) {
                    int amount = Math.min(stack.m_41613_(), max - target.m_41613_());
                    stack.m_41774_(amount);
                    target.grow(amount);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = f_38839_.get(i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int amount = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack));
                slot.m_5852_(stack.m_255036_(amount));
                stack.m_41774_(amount);
                moved = true;
                break;
            }
        }
        return moved;
    }
}
