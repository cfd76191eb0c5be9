// Stand-in for Minecraft 1.20.1 (host), not the real class: an entity render type that keeps its texture.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<ResourceLocation, RenderType> ENTITY = new HashMap<>();
    public final ResourceLocation texture;

    private RenderType(ResourceLocation texture) {
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return ENTITY.computeIfAbsent(texture, key -> new RenderType(texture));
    }
}
