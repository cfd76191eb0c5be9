// Stand-in for Minecraft 1.20.1 (host), not the real class: an NBT element.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
