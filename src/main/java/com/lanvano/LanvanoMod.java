package com.lanvano;

import com.lanvano.registry.ModBlockEntities;
import com.lanvano.registry.ModBlocks;
import com.lanvano.registry.ModCreativeTabs;
import com.lanvano.registry.ModItems;
import com.lanvano.registry.ModMenus;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: puts every register of the mod on the mod event bus.
 */
@Mod("lanvano")
public class LanvanoMod {

    public LanvanoMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // BLOCK_ENTITIES goes on alongside BLOCKS, as its suppliers read the registered blocks.
        ModBlocks.BLOCKS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModMenus.MENUS.register(bus);
        ModCreativeTabs.TABS.register(bus);
    }
}
