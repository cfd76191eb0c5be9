// Stand-in for Minecraft 1.20.1 (host), not the real class: a block's sounds (constants only).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_56725_ = new SoundType();
    public static final SoundType f_56736_ = new SoundType();
}
