// Stand-in for Minecraft 1.20.1 (host), not the real class: paints into a java.awt image and keeps the strings drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    public final BufferedImage image;
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D g;
    private int dx, dy;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(AWT_FONT);
    }

    /** Host side: moves the origin of later drawing, as the pose translation does. */
    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2) + dx, Math.min(y1, y2) + dy, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws the w x h region at (u, v) of the texture, addressed as 256 x 256. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        BufferedImage tex = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        float s = tex.getWidth() / 256.0F;
        g.drawImage(tex, x + dx, y + dy, x + dx + w, y + dy + h,
                Math.round(u * s), Math.round(v * s), Math.round((u + w) * s), Math.round((v + h) * s), null);
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getResourceAsStream("/assets/" + path)) {
            // A missing texture throws here, whereas the game logs it and draws its
            // missing-texture pattern.
            if (in == null) throw new IllegalStateException("missing texture assets/" + path);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        if (shadow) paintText(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        paintText(text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    private void paintText(String text, int x, int y, int color) {
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        for (int i = 0; i < text.length(); i++) {
            // Glyphs come from the system monospaced font rather than the game's font texture.
            g.drawString(String.valueOf(text.charAt(i)), x + dx + i * Font.CHAR_WIDTH, y + dy + Font.LINE_HEIGHT - 2);
        }
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        m_280666_(font, List.of(text), x, y);
    }

    /** A dark box with a purple border and the lines in white, placed right of and above the mouse. */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        int w = 0;
        for (Component line : lines) w = Math.max(w, font.m_92895_(line.getString()));
        int h = lines.size() * 10 - 2;
        int left = x + 12 + w + 4 > image.getWidth() - dx ? x - 16 - w : x + 12;
        int top = Math.max(4 - dy, y - 12);
        m_280509_(left - 4, top - 4, left + w + 4, top + h + 4, 0xF0100010);
        m_280509_(left - 3, top - 3, left + w + 3, top + h + 3, 0xFF5000FF);
        m_280509_(left - 2, top - 2, left + w + 2, top + h + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            m_280614_(font, lines.get(i), left, top + i * 10, 0xFFFFFF, true);
        }
    }

    /** Plain: a 16 x 16 square coloured from the item's name. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        // The game draws the item's model instead.
        m_280509_(x, y, x + 16, y + 16, stack.m_41786_().getString().hashCode() | 0xFF000000);
    }
}
