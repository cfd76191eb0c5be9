// Stand-in for Minecraft 1.20.1 (host), not the real class: a fixed-width font, 6 pixels per character, 9 high.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/**
 * Every character measures 6 pixels here, whereas the game's font adds up the width of each glyph.
 */
public class Font {
    public static final int CHAR_WIDTH = 6, LINE_HEIGHT = 9;
    private static final ResourceLocation GLYPHS = new ResourceLocation("minecraft", "textures/font/ascii.png");

    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH));
    }

    /** Draws one quad per visible character into the buffers; returns the x after the text. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        // No shadow copy is drawn, and the mode and background are ignored, unlike the game's
        // font.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(GLYPHS));
        int alpha = (color & 0xFC000000) == 0 ? 255 : color >>> 24;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ') continue;
            float x0 = x + i * CHAR_WIDTH, x1 = x0 + CHAR_WIDTH - 1, y1 = y + LINE_HEIGHT - 1;
            float[][] corners = {{x0, y}, {x0, y1}, {x1, y1}, {x1, y}};
            for (float[] c : corners) {
                vc.m_252986_(matrix, c[0], c[1], 0).m_6122_(color >> 16 & 255, color >> 8 & 255, color & 255, alpha)
                        .m_7421_(0, 0).m_85969_(light).m_5752_();
            }
        }
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    public enum DisplayMode {
        NORMAL
    }
}
