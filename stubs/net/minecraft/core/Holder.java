// Stand-in for Minecraft 1.20.1 (host), not the real class: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();
}
