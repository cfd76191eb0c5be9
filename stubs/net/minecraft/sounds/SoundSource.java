// Stand-in for Minecraft 1.20.1 (host), not the real class: a sound category.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
