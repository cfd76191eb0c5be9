// Stand-in for Minecraft 1.20.1 (host), not the real class: a mirroring of a structure.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors a block facing this way. */
    public Rotation m_54846_(Direction direction) {
        boolean flips = this == LEFT_RIGHT ? direction.stepZ != 0 : this == FRONT_BACK && direction.stepX != 0;
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
