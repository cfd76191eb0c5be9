// Stand-in for Minecraft 1.20.1 (host), not the real class: how a block is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL
}
