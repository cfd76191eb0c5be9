// Stand-in for Minecraft 1.20.1 (host), not the real class: a player's 36 main slots (0..8 the hotbar).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** Merges into matching stacks, then fills empty slots; false when not all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        // Only a stack that is taken in full gives true here, and the hotbar selection is ignored.
        // Minecraft first tries the selected slot and the offhand, and gives true when any part
        // fit.
        if (stack.m_41619_()) return false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                    int amount = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    slot.grow(amount);
                    stack.m_41774_(amount);
                } else if (pass == 1 && slot.m_41619_()) {
                    int amount = Math.min(stack.m_41613_(), stack.m_41741_());
                    f_35974_.set(i, stack.m_255036_(amount));
                    stack.m_41774_(amount);
                }
            }
        }
        if (!stack.m_41619_() && f_35978_.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41619_();
    }

    @Override
    public int getContainerSize() {
        return f_35974_.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return f_35974_.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        f_35974_.set(slot, stack);
    }

    @Override
    public void m_6596_() {
    }
}
