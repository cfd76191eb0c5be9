// Stand-in for Forge 47 (host), not the real class: Forge's hooks into the game.
package net.minecraftforge.common;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.Nullable;

public class ForgeHooks {
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        return stack.m_41619_() ? 0 : stack.m_41720_().getBurnTime(stack, recipeType);
    }
}
