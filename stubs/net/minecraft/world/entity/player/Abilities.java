// Stand-in for Minecraft 1.20.1 (host), not the real class: what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: placed items are not used up. */
    public boolean f_35937_;
}
