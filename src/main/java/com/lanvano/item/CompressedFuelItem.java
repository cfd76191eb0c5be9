/*
 * Defines a fuel item whose stacks all report the fixed BURN_TIME of 80000, for any recipe type,
 * and whose tooltip adds one gray translated line.
 */
package com.lanvano.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CompressedFuelItem extends Item {

    public static final int BURN_TIME = 80000;

    public CompressedFuelItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        // Neither the stack nor the recipe type is read, so every stack, of any size or contents,
        // gives the same value.
        return BURN_TIME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.lanvano.compressed_fuel")
                .m_130940_(ChatFormatting.GRAY));
    }
}
