// Stand-in for Minecraft 1.20.1 (host), not the real class: a furnace recipe from one item.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record SmeltingRecipe(Item input, ItemStack result) implements Recipe<Container> {
    @Override
    public boolean matches(Container container, Level level) {
        return container.getItem(0).m_41720_() == input;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }
}
