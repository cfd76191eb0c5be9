/*
 * Client-only listener on the mod event bus that wires the quarry and storage unit into client
 * rendering. During client setup it pairs each menu type with its screen constructor, and when
 * block entity renderers are registered it pairs each block entity type with its renderer
 * constructor.
 */
package com.lanvano.client;

import com.lanvano.registry.ModBlockEntities;
import com.lanvano.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "lanvano", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The screen pairing is deferred through enqueueWork so it runs on the main thread instead
        // of the parallel setup worker.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.QUARRY.get(), QuarryScreen::new);
            MenuScreens.m_96206_(ModMenus.STORAGE_UNIT.get(), StorageUnitScreen::new);
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.QUARRY.get(), QuarryRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.STORAGE_UNIT.get(), StorageUnitRenderer::new);
    }
}
