/*
 * Draws and drives the client screen for a quarry menu. Buttons created in m_7856_ send numeric
 * ids through press. updateWidgets re-reads the menu's paused state, redstone mode, upgrade flags
 * and stored xp on each m_181908_ call to relabel, show or enable them. m_7286_ paints the
 * background, a flame while mining, a fuel gauge, an 11 by 11 progress map and placeholders for
 * empty upgrade slots, and m_280003_ writes the status and cost text. The static settingsOpen flag
 * is pushed into the menu on each update and gates the side panel's drawing, labels, tooltips and
 * click area.
 */
package com.lanvano.client;

import com.lanvano.quarry.QuarryBlockEntity;
import com.lanvano.quarry.QuarryMenu;
import com.lanvano.quarry.QuarryStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class QuarryScreen extends AbstractContainerScreen<QuarryMenu> {
    /**
     * One sheet holds both the full background and, at u 176, the 14 by 14 flame sprite.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("lanvano", "textures/gui/quarry.png");

    /**
     * Map origin relative to the screen; cells run 11 across and 11 down, 5 pixels apart, so the
     * map spans 55 pixels.
     */
    private static final int MAP_X = 49;
    private static final int MAP_Y = 18;
    private static final int MAP_CELLS = 11;
    private static final int MAP_CELL = 5;
    /**
     * Fuel gauge box, 16 wide and 30 tall, filled upward from its bottom edge at TANK_Y + TANK_H =
     * 85.
     */
    private static final int TANK_X = 13;
    private static final int TANK_Y = 55;
    private static final int TANK_W = 16;
    private static final int TANK_H = 30;
    private static final int FLAME_X = 14;
    private static final int FLAME_Y = 38;
    /**
     * Tab bounds lie just right of the 176-pixel background; m_7467_ excludes this rectangle too.
     */
    private static final int TAB_X = 177;
    private static final int TAB_Y = 8;
    private static final int TAB_W = 14;
    private static final int TAB_H = 22;
    /**
     * Left edge of the settings panel relative to the screen origin, shared by panel drawing,
     * labels, buttons and hit tests.
     */
    private static final int P = QuarryMenu.PANEL_X;
    private static final int TEXT = 0x404040;

    /**
     * Static, so the open state is shared by all instances and carries over to the next screen
     * while the class stays loaded.
     */
    private static boolean settingsOpen;

    private Button pauseButton;
    private Button redstoneButton;
    private Button tabButton;
    private Button xpButton;
    /**
     * Holds four buttons in the order max down, max up, min down, min up, which updateWidgets
     * toggles together.
     */
    private final List<Button> depthButtons = new ArrayList<>();

    public QuarryScreen(QuarryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The background is 176 by 254 pixels; f_97731_ is the y at which m_280003_ draws
        // f_169604_.
        this.f_97726_ = 176;
        this.f_97727_ = 254;
        this.f_97731_ = 161;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Depth buttons send 3..6, or 7..10 with the modifier.
        this.pauseButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> this.press(QuarryMenu.BUTTON_PAUSE))
                .m_252987_(this.f_97735_ + 36, this.f_97736_ + 77, 42, 12).m_253136_());
        // Like the pause button, this starts with an empty label that updateWidgets fills in; both
        // sit side by side at y 77.
        this.redstoneButton = this.m_142416_(Button.m_253074_(Component.m_237119_(),
                        b -> this.press(QuarryMenu.BUTTON_REDSTONE))
                .m_252987_(this.f_97735_ + 80, this.f_97736_ + 77, 42, 12).m_253136_());
        // The tab lies at TAB_X, outside the background, and flips settingsOpen.
        this.tabButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> this.toggleSettings())
                .m_252987_(this.f_97735_ + TAB_X, this.f_97736_ + TAB_Y, TAB_W, TAB_H).m_253136_());
        this.tabButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.lanvano.settings")));

        // Cleared first so that running m_7856_ again does not leave stale buttons in the list.
        this.depthButtons.clear();
        // Offsets are relative to the panel edge P; rows 98 and 114 line up with the max and min
        // values that renderPanel draws at 100 and 116.
        this.depthButtons.add(depthButton("-", P + 28, 98, QuarryMenu.BUTTON_MAX_DOWN));
        this.depthButtons.add(depthButton("+", P + 66, 98, QuarryMenu.BUTTON_MAX_UP));
        this.depthButtons.add(depthButton("-", P + 28, 114, QuarryMenu.BUTTON_MIN_DOWN));
        this.depthButtons.add(depthButton("+", P + 66, 114, QuarryMenu.BUTTON_MIN_UP));
        this.xpButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.lanvano.collect_xp"),
                        b -> this.press(QuarryMenu.BUTTON_XP))
                .m_252987_(this.f_97735_ + P + 6, this.f_97736_ + 144, 72, 12).m_253136_());
        // Run once here so labels and visibility are right before the first m_181908_ call.
        this.updateWidgets();
    }

    /**
     * Builds a 12 by 12 button at panel-relative offsets, registers it with m_142416_ and returns
     * it so m_7856_ can collect it.
     */
    private Button depthButton(String label, int x, int y, int id) {
        // With shift held, the id is shifted by BUTTON_FAST. For example, max "-" sends 7 instead
        // of 3.
        Button b = Button.m_253074_(Component.m_237113_(label),
                        button -> this.press(Screen.m_96638_() ? id + QuarryMenu.BUTTON_FAST : id))
                .m_252987_(this.f_97735_ + x, this.f_97736_ + y, 12, 12).m_253136_();
        b.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.lanvano.depth_shift")));
        return this.m_142416_(b);
    }

    /**
     * Sends the id together with f_97732_.f_38840_ through f_96541_.f_91072_; if either holder is
     * null, the click has no effect.
     */
    private void press(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    /**
     * Updating at once makes panel widgets appear or hide on the same click instead of waiting for
     * the next m_181908_.
     */
    private void toggleSettings() {
        settingsOpen = !settingsOpen;
        this.updateWidgets();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Re-reading on every call keeps labels and enabled states in step with the values the
        // menu reports.
        this.updateWidgets();
    }

    private void updateWidgets() {
        // Pushed on every update so the menu matches the static flag, even when a new screen opens
        // with the panel already open.
        this.f_97732_.setSettingsOpen(settingsOpen);
        // The label names the action a press takes: resume when paused, pause otherwise.
        this.pauseButton.m_93666_(Component.m_237115_(this.f_97732_.isPaused() ? "gui.lanvano.resume" : "gui.lanvano.pause"));
        // The label is fixed; only the tooltip carries the current mode's key.
        this.redstoneButton.m_93666_(Component.m_237115_("gui.lanvano.redstone.short"));
        this.redstoneButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(this.f_97732_.getRedstoneMode().key())));
        // "<" shows while the panel is open and ">" while it is closed.
        this.tabButton.m_93666_(Component.m_237113_(settingsOpen ? "<" : ">"));

        boolean depth = this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_DEPTH);
        for (Button button : this.depthButtons) {
            // Depth buttons are visible only with the panel open, and clickable only with the depth
            // upgrade.
            button.f_93624_ = settingsOpen;
            button.f_93623_ = depth;
        }
        this.xpButton.f_93624_ = settingsOpen;
        // Clickable only with the experience upgrade and at least one stored xp.
        this.xpButton.f_93623_ = this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_EXPERIENCE)
                && this.f_97732_.getStoredXp() > 0;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Order matters: m_280273_ first, then super, then m_280072_, with the custom tooltips
        // last so they sit on top.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
        this.renderCustomTooltips(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        // Copies the full 176 by 254 region from the texture's top-left corner.
        g.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        if (this.f_97732_.getStatus() == QuarryStatus.MINING) {
            g.m_280218_(TEXTURE, x + FLAME_X, y + FLAME_Y, 176, 0, 14, 14);
        }

        // max is clamped to 1 so a zero capacity cannot divide by zero, and filled is capped at
        // 30. Fuel 800 of 1600 gives round(15.0) = 15 pixels; fuel above max still fills only 30.
        int max = Math.max(1, this.f_97732_.getMaxFuel());
        int filled = Math.min(TANK_H, Math.round(TANK_H * (float) this.f_97732_.getFuel() / max));
        // Nothing is drawn when rounding gives zero; the brighter 1-pixel strip marks the fuel
        // surface.
        if (filled > 0) {
            int top = y + TANK_Y + TANK_H - filled;
            g.m_280509_(x + TANK_X, top, x + TANK_X + TANK_W, y + TANK_Y + TANK_H, 0xFFE0701F);
            g.m_280509_(x + TANK_X, top, x + TANK_X + TANK_W, top + 1, 0xFFFFB45C);
        }

        int total = MAP_CELLS * MAP_CELLS;
        // Integer division maps permille onto 121 cells: 500 gives 60500 / 1000 = 60 done cells.
        // At 1000 all 121 are done and no cell is highlighted.
        int doneCells = this.f_97732_.getLayerPermille() * total / 1000;
        boolean mining = this.f_97732_.getStatus() == QuarryStatus.MINING;
        for (int i = 0; i < total; i++) {
            int cx = x + MAP_X + (i % MAP_CELLS) * MAP_CELL;
            int cy = y + MAP_Y + (i / MAP_CELLS) * MAP_CELL;
            // Cells before doneCells are dark and the cell at doneCells is orange only while
            // mining; each fill stops one pixel short, leaving a 1-pixel gap between cells.
            int color = i < doneCells ? 0xFF4A3D33
                    : i == doneCells && mining ? 0xFFF08A24
                    : 0xFF7B7D80;
            g.m_280509_(cx, cy, cx + MAP_CELL - 1, cy + MAP_CELL - 1, color);
        }

        // Starts at the installed count, so only the remaining positions get a grey box with a
        // dash; a count at or beyond the array length draws nothing.
        for (int i = this.f_97732_.getUpgradeCount(); i < QuarryMenu.UPGRADE_POS.length; i++) {
            int sx = x + QuarryMenu.UPGRADE_POS[i][0];
            int sy = y + QuarryMenu.UPGRADE_POS[i][1];
            g.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF5A5A5A);
            g.m_280509_(sx + 3, sy + 7, sx + 13, sy + 9, 0xFF3F3F3F);
        }

        // The panel is painted in this pass, behind the text that m_280003_ adds.
        if (settingsOpen) {
            this.renderPanel(g, x + P, y);
        }
    }

    /**
     * Paints a bevelled PANEL_W by PANEL_H box with a black outline, grey fill, white top and left
     * edges and dark bottom and right edges, then the filter frames and the depth values.
     */
    private void renderPanel(GuiGraphics g, int px, int py) {
        int w = QuarryMenu.PANEL_W;
        int h = QuarryMenu.PANEL_H;
        g.m_280509_(px, py, px + w, py + h, 0xFF000000);
        g.m_280509_(px + 1, py + 1, px + w - 1, py + h - 1, 0xFFC6C6C6);
        g.m_280509_(px + 1, py + 1, px + w - 2, py + 3, 0xFFFFFFFF);
        g.m_280509_(px + 1, py + 1, px + 3, py + h - 2, 0xFFFFFFFF);
        g.m_280509_(px + 3, py + h - 3, px + w - 1, py + h - 1, 0xFF555555);
        g.m_280509_(px + w - 3, py + 3, px + w - 1, py + h - 1, 0xFF555555);

        boolean filter = this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_FILTER);
        // Frames go three per row at 18-pixel spacing, shifted by -1 so an 18-pixel frame wraps a
        // 16-pixel item. For example, i = 4 lands at column 1, row 1. Without the filter upgrade
        // each frame is filled grey.
        for (int i = 0; i < QuarryBlockEntity.FILTER_SLOTS; i++) {
            int sx = this.f_97735_ + QuarryMenu.FILTER_X + (i % 3) * 18 - 1;
            int sy = py + QuarryMenu.FILTER_Y + (i / 3) * 18 - 1;
            this.slotFrame(g, sx, sy);
            if (!filter) g.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF5A5A5A);
        }

        boolean depth = this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_DEPTH);
        // Depth values are greyed out without the depth upgrade.
        int valueColor = depth ? TEXT : 0x8A8A8A;
        // Centred at panel x 53, midway between the "-" button's right edge (40) and the "+"
        // button at 66.
        this.drawCentered(g, String.valueOf(this.f_97732_.getDepthMax()), px + 53, py + 100, valueColor);
        this.drawCentered(g, String.valueOf(this.f_97732_.getDepthMin()), px + 53, py + 116, valueColor);
    }

    /**
     * Draws an 18 by 18 inset frame: mid-grey base, dark top and left lines, white bottom and
     * right lines.
     */
    private void slotFrame(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFF8B8B8B);
        g.m_280509_(x, y, x + 17, y + 1, 0xFF373737);
        g.m_280509_(x, y, x + 1, y + 17, 0xFF373737);
        g.m_280509_(x + 1, y + 17, x + 18, y + 18, 0xFFFFFFFF);
        g.m_280509_(x + 17, y + 1, x + 18, y + 18, 0xFFFFFFFF);
    }

    private void drawCentered(GuiGraphics g, String text, int cx, int y, int color) {
        // Half the width comes from integer division, so a 7-pixel text starts 3 pixels left of
        // cx.
        g.m_280056_(this.f_96547_, text, cx - this.f_96547_.m_92895_(text) / 2, y, color, false);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Coordinates here are screen-relative, unlike m_7286_, which adds f_97735_ and f_97736_
        // itself.
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TEXT, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT, false);

        QuarryStatus status = this.f_97732_.getStatus();
        g.m_280614_(this.f_96547_, Component.m_237115_(status.key()), 8, 93, status.color, false);
        // Permille divided by 10 uses integer division, so 999 reads 99%.
        String progress = String.format(Locale.ROOT, "Y %d · %d%%",
                this.f_97732_.getLayerY(), this.f_97732_.getLayerPermille() / 10);
        // Right-aligned so the text ends 8 pixels inside the background's right edge.
        g.m_280056_(this.f_96547_, progress, this.f_97726_ - 8 - this.f_96547_.m_92895_(progress), 93, TEXT, false);
        // Cost is shown relative to BASE_COST (40): a cost of 60 reads x1.5.
        String multiplier = String.format(Locale.ROOT, "x%.1f",
                this.f_97732_.getCostPerBlock() / (float) QuarryBlockEntity.BASE_COST);
        g.m_280056_(this.f_96547_, multiplier, 127, 79, TEXT, false);

        // Labels line up with the panel widgets: depth rows at 100 and 116, and the xp line above
        // the xp button at 144.
        if (settingsOpen) {
            g.m_280614_(this.f_96547_, Component.m_237115_("gui.lanvano.settings"), P + 6, 6, TEXT, false);
            g.m_280614_(this.f_96547_, Component.m_237115_("gui.lanvano.filter"), P + 6, 17, TEXT, false);
            g.m_280614_(this.f_96547_, Component.m_237115_("gui.lanvano.depth"), P + 6, 86, TEXT, false);
            g.m_280614_(this.f_96547_, Component.m_237115_("gui.lanvano.depth_max"), P + 6, 100, TEXT, false);
            g.m_280614_(this.f_96547_, Component.m_237115_("gui.lanvano.depth_min"), P + 6, 116, TEXT, false);
            g.m_280614_(this.f_96547_,
                    Component.m_237110_("gui.lanvano.xp", this.f_97732_.getStoredXp()), P + 6, 132, TEXT, false);
        }
    }

    private void renderCustomTooltips(GuiGraphics g, int mouseX, int mouseY) {
        // Clamped to 1 because it divides fuel below. Fuel 1600 at cost 40 gives 1.0 coal and 40
        // blocks left.
        int cost = Math.max(1, this.f_97732_.getCostPerBlock());
        // The hover boxes are one pixel wider on each side than the gauge and map; the branches
        // exclude one another, so only the first match shows.
        if (this.m_6774_(TANK_X - 1, TANK_Y - 1, TANK_W + 2, TANK_H + 2, mouseX, mouseY)) {
            int fuel = this.f_97732_.getFuel();
            g.m_280666_(this.f_96547_, List.of(
                    Component.m_237110_("gui.lanvano.fuel", fuel, this.f_97732_.getMaxFuel()),
                    Component.m_237110_("gui.lanvano.fuel_coal",
                            String.format(Locale.ROOT, "%.1f", fuel / 1600.0F)),
                    Component.m_237110_("gui.lanvano.blocks_left", fuel / cost)
            ), mouseX, mouseY);
        } else if (this.m_6774_(MAP_X - 1, MAP_Y - 1, MAP_CELLS * MAP_CELL + 2, MAP_CELLS * MAP_CELL + 2, mouseX, mouseY)) {
            // The side is 2r+1, so radius 5 gives 11 by 11; speed is 20 over ticks per block, so 4
            // ticks reads 5.0.
            int side = this.f_97732_.getRadius() * 2 + 1;
            String speed = String.format(Locale.ROOT, "%.1f", 20.0F / Math.max(1, this.f_97732_.getTicksPerBlock()));
            g.m_280666_(this.f_96547_, List.of(
                    Component.m_237110_("gui.lanvano.area", side, side),
                    Component.m_237110_("gui.lanvano.layer",
                            this.f_97732_.getLayerY(), this.f_97732_.getLayerPermille() / 10),
                    Component.m_237110_("gui.lanvano.total", this.f_97732_.getTotalPermille() / 10),
                    Component.m_237110_("gui.lanvano.speed", speed)
            ), mouseX, mouseY);
        } else if (this.m_6774_(124, 76, 36, 12, mouseX, mouseY)) {
            // This box covers the multiplier text drawn at 127, 79. Per coal uses integer
            // division: cost 60 gives 1600 / 60 = 26.
            g.m_280666_(this.f_96547_, List.of(
                    Component.m_237110_("gui.lanvano.cost", cost),
                    Component.m_237110_("gui.lanvano.per_coal", 1600 / cost)
            ), mouseX, mouseY);
        } else if (settingsOpen) {
            // The 54-pixel square at P + 13, 27 spans the three-by-three filter grid.
            if (!this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_FILTER)
                    && this.m_6774_(P + 13, 27, 54, 54, mouseX, mouseY)) {
                g.m_280557_(this.f_96547_, Component.m_237115_("gui.lanvano.needs_filter"), mouseX, mouseY);
            } else if (this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_FILTER)
                    && this.m_6774_(P + 13, 27, 54, 54, mouseX, mouseY)
                    && this.f_97734_ != null && !this.f_97734_.m_6657_()) {
                // Shown only when f_97734_ is non-null and its m_6657_ returns false.
                g.m_280557_(this.f_96547_, Component.m_237115_("gui.lanvano.filter_help"), mouseX, mouseY);
            } else if (!this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_DEPTH)
                    && this.m_6774_(P + 4, 96, 76, 32, mouseX, mouseY)) {
                // The box from y 96 to 128 covers both depth rows and their buttons.
                g.m_280557_(this.f_96547_, Component.m_237115_("gui.lanvano.needs_depth"), mouseX, mouseY);
            } else if (!this.f_97732_.hasUpgrade(QuarryBlockEntity.FLAG_EXPERIENCE)
                    && this.m_6774_(P + 4, 130, 76, 28, mouseX, mouseY)) {
                g.m_280557_(this.f_96547_, Component.m_237115_("gui.lanvano.needs_xp"), mouseX, mouseY);
            }
        }
    }

    @Override
    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        // Bounds are half-open, so x = left + TAB_X + TAB_W already counts as outside the tab.
        boolean inTab = mouseX >= left + TAB_X && mouseX < left + TAB_X + TAB_W
                && mouseY >= top + TAB_Y && mouseY < top + TAB_Y + TAB_H;
        boolean inPanel = settingsOpen && mouseX >= left + P && mouseX < left + P + QuarryMenu.PANEL_W
                && mouseY >= top && mouseY < top + QuarryMenu.PANEL_H;
        // Inside the tab, or inside the panel while it is open, this returns false without calling
        // super; elsewhere super decides.
        return !inTab && !inPanel && super.m_7467_(mouseX, mouseY, left, top, button);
    }
}
