// Stand-in for Minecraft 1.20.1 (host), not the real class: the sounds src/ plays (constants only).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11677_ = new SoundEvent();
    public static final SoundEvent f_12019_ = new SoundEvent();
}
