// Stand-in for Minecraft 1.20.1 (host), not the real class: the recipes the host adds.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

/**
 * Holds only the recipes given to addRecipe, grouped by type; the game loads its recipes from data
 * packs instead.
 */
public class RecipeManager {
    private final Map<RecipeType<?>, List<Recipe<?>>> recipes = new HashMap<>();

    public <T extends Recipe<?>> void addRecipe(RecipeType<T> type, T recipe) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.getOrDefault(type, List.of()).stream().map(r -> (T) r)
                .filter(r -> r.matches(container, level)).findFirst();
    }
}
