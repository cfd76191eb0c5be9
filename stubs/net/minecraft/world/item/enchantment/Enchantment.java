// Stand-in for Minecraft 1.20.1 (host), not the real class: an enchantment, by id.
package net.minecraft.world.item.enchantment;

public record Enchantment(String id) {
}
