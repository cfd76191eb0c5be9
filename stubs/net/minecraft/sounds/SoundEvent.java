// Stand-in for Minecraft 1.20.1 (host), not the real class: a sound.
package net.minecraft.sounds;

public class SoundEvent {
}
