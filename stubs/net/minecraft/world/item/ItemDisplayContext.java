// Stand-in for Minecraft 1.20.1 (host), not the real class: how an item is being displayed.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
