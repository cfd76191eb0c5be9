// Stand-in for Minecraft 1.20.1 (host), not the real class: a player: inventory, hands, sneaking, creative, messages, experience.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final UUID uuid = UUID.randomUUID();
    private ItemStack offhand = ItemStack.f_41583_;
    private boolean shiftKeyDown;
    private boolean creative;
    public int totalExperience;
    /** The messages shown by displayClientMessage, newest last. */
    public final List<Component> messages = new ArrayList<>();
    /** The menu open on this side, if any. */
    @Nullable
    public AbstractContainerMenu containerMenu;
    /** The horizontal direction the player looks in. */
    public Direction facing = Direction.NORTH;

    protected Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else offhand = stack;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.f_35937_ = creative;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public UUID m_20148_() {
        return uuid;
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        // The throw flag is ignored here, and no pickup delay or motion is set. Minecraft sets a
        // 40-tick pickup delay and, when the flag is true, records the player as thrower.
        ItemEntity entity = new ItemEntity(m_9236_(), x, y + 1.5, z, stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    /**
     * Only the total grows here, with no clamp. Minecraft also clamps the total to
     * 0..Integer.MAX_VALUE and updates the level, the progress and the score.
     */
    public void m_6756_(int amount) {
        totalExperience += amount;
    }
}
