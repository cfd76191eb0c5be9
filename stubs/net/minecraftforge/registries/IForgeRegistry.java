// Stand-in for Forge 47 (host), not the real class: one of the game registries, by its key.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    default void register(ResourceLocation id, V value) {
        Registry.get(getRegistryKey()).register(id, value);
    }

    default V getValue(ResourceLocation id) {
        return Registry.get(getRegistryKey()).get(id);
    }

    default ResourceLocation getKey(V value) {
        return Registry.get(getRegistryKey()).getKey(value);
    }
}
