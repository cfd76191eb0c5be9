// Stand-in for Minecraft 1.20.1 (host), not the real class: a fluid.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
