/*
 * Registers the mod's single creative tab, "main", built from the itemGroup.lanvano key, with a
 * diamond quarry stack as its display stack.
 */
package com.lanvano.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "lanvano");

    /**
     * The output callback walks every entry of ModItems.ITEMS, so each item registered there,
     * including the ones made in its static loop, is added without a separate list.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.lanvano"))
                    .m_257737_(() -> new ItemStack(ModItems.DIAMOND_QUARRY.get()))
                    .m_257501_((params, output) -> ModItems.ITEMS.getEntries()
                            .forEach(item -> output.m_246326_(item.get())))
                    .m_257652_());
}
