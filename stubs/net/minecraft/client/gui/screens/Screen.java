// Stand-in for Minecraft 1.20.1 (host), not the real class: a screen of widgets, sized by init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** Host side: what m_96638_ hasShiftDown answers. */
    public static boolean shiftDown;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Host side: sets the screen up at the given size, then runs m_7856_. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Host side: the widgets added by init. */
    public List<AbstractWidget> children() {
        return widgets;
    }

    /** Host side: one client tick. */
    public void tick() {
    }

    public static boolean m_96638_() {
        return shiftDown;
    }

    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, width, height, 0xC0101010);
    }

    /** Draws the widgets, then the tooltip of the widget under the mouse. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.render(g, f_96547_, mouseX, mouseY);
        for (AbstractWidget widget : widgets) {
            if (widget.isMouseOver(mouseX, mouseY) && widget.getTooltip() != null) {
                g.m_280557_(f_96547_, widget.getTooltip().getMessage(), mouseX, mouseY);
                break;
            }
        }
    }

    /** Host side: a click goes to the widgets first; true when one took it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
