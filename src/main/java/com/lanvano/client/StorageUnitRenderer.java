/*
 * Renders a storage unit's stored item and its count on the block's facing side. The pose is
 * centred, turned to FACING and pushed half a block outward. The item is then drawn flat above
 * centre and the abbreviated count below it, both lit by the block in front. Nothing is drawn for
 * an empty stored item or a unit with no level.
 */
package com.lanvano.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.lanvano.storage.StorageUnitBlock;
import com.lanvano.storage.StorageUnitBlockEntity;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StorageUnitRenderer implements BlockEntityRenderer<StorageUnitBlockEntity> {
    private final Font font;

    public StorageUnitRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(StorageUnitBlockEntity unit, float partialTick, PoseStack pose,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        ItemStack type = unit.getStoredItem();
        Level level = unit.m_58904_();
        if (type.m_41619_() || level == null) return;

        Direction facing = unit.m_58900_().m_61143_(StorageUnitBlock.FACING);
        // Light is sampled from the neighbouring position on the facing side.
        int light = LevelRenderer.m_109541_(level, unit.m_58899_().m_121945_(facing));

        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        pose.m_85837_(0.0, 0.0, 0.5);

        // The inner push keeps the item's 0.02 depth squash from affecting the text.
        pose.m_85836_();
        pose.m_85837_(0.0, 0.07, 0.01);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        pose.m_85841_(0.42F, 0.42F, 0.02F);
        Minecraft.m_91087_().m_91291_().m_269128_(type, ItemDisplayContext.FIXED,
                light, OverlayTexture.f_118083_, pose, buffers, level, (int) unit.m_58899_().m_121878_());
        pose.m_85849_();

        String text = formatCount(unit.getAmount());
        // Turns red once the amount reaches capacity.
        int color = unit.getAmount() >= unit.capacity() ? 0xFF5555 : 0xFFFFFF;
        pose.m_85836_();
        pose.m_85837_(0.0, -0.29, 0.012);
        float scale = 0.0125F;
        // The negative y scale flips the font's downward y axis; 0.0125 makes one font pixel 1/80
        // of a block.
        pose.m_85841_(scale, -scale, scale);
        font.m_271703_(text, -font.m_92895_(text) / 2.0F, 0.0F, color, false,
                pose.m_85850_().m_252922_(), buffers, Font.DisplayMode.NORMAL, 0, light);
        pose.m_85849_();

        // Pops the outer push from the start of the method, after both inner pairs have closed.
        pose.m_85849_();
    }

    /** Abbreviates large counts: 4521 →{@code 4.5k}, 1534000 →{@code 1.5M}. */
    public static String formatCount(int count) {
        // 1000 gives "1.0k" and then "1k". 9999 rounds to "10.0k" and then "10k". From 10000 up to
        // 999999 the value is truncated, so 15999 gives "15k". Negative counts take this first
        // branch.
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.ROOT, "%.1fk", count / 1000.0F).replace(".0k", "k");
        } else if (count < 1000000) {
            return (count / 1000) + "k";
        }
        // 1000000 gives "1.0M" and then "1M", and 1534000 gives "1.5M".
        return String.format(Locale.ROOT, "%.1fM", count / 1000000.0F).replace(".0M", "M");
    }
}
