// Stand-in for Minecraft 1.20.1 (host), not the real class: a dropped stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.item = item;
        width = height = 0.25F;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    public void m_32060_() {
        pickupDelay = 10;
    }
}
