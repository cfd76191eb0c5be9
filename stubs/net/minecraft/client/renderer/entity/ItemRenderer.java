// Stand-in for Minecraft 1.20.1 (host), not the real class: draws an item as one flat unit quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    private static final ResourceLocation ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay,
                          PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        // Unlike Minecraft, which draws the item's model, this stub ignores context, level and
        // seed and draws one flat atlas quad.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(ATLAS));
        Matrix4f m = pose.m_85850_().m_252922_();
        float[][] corners = {{-0.5F, -0.5F}, {0.5F, -0.5F}, {0.5F, 0.5F}, {-0.5F, 0.5F}};
        for (float[] c : corners) {
            vc.m_252986_(m, c[0], c[1], 0).m_6122_(255, 255, 255, 255).m_7421_(c[0] + 0.5F, 0.5F - c[1])
                    .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
        }
    }
}
