// Stand-in for Forge 47 (host), not the real class: the mod-bus events for registering renderers.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                       BlockEntityRendererProvider<T> provider) {
            // Providers go into one static map kept for the whole run, unlike Forge, which hands
            // them to Minecraft's block entity renderer registry.
            PROVIDERS.put(type, provider);
        }

        /** Host side: a new renderer for the type from its registered provider, or null. */
        @SuppressWarnings("unchecked")
        public static <T extends BlockEntity> BlockEntityRenderer<T> createRenderer(BlockEntityType<T> type) {
            BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) PROVIDERS.get(type);
            return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context(Minecraft.m_91087_().font));
        }
    }
}
