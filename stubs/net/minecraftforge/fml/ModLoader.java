// Stand-in for Forge 47 (host), not the real class: loads one mod as FML does: constructs its @Mod class, posts the registry events in
// the game's order, registers the given @Mod.EventBusSubscriber classes on the mod bus, then posts
// client setup and renderer registration. Loading twice does nothing.
package net.minecraftforge.fml;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import net.minecraft.core.registries.Registries;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Class<?> modClass, Class<?>... modBusSubscribers) {
        if (loaded) return;
        loaded = true;
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS.getRegistryKey()));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS.getRegistryKey()));
        bus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey()));
        bus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES.getRegistryKey()));
        bus.post(new RegisterEvent(Registries.f_279569_));
        for (Class<?> subscriber : modBusSubscribers) bus.register(subscriber);
        bus.post(new FMLClientSetupEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
    }
}
