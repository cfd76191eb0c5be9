// Stand-in for Minecraft 1.20.1 (host), not the real class: the enchantments that src/ names.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44985_ = new Enchantment("minecraft:silk_touch");
    public static final Enchantment f_44987_ = new Enchantment("minecraft:fortune");
}
