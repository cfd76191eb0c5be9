/*
 * Drives the quarry's screen and menu by clicking at screen coordinates. It covers the main view's
 * status, fuel and cost text and its pause button, then the settings tab's depth buttons,
 * experience collection and filter ghost slots. It also checks how quick-moves route stacks
 * between the player inventory and the quarry's slots.
 */
package com.lanvano.quarry;

import static com.lanvano.quarry.Quarries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.client.QuarryScreen;
import com.lanvano.example.Example;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 6: the quarry's menu and screen (at 480 x 270 the screen's corner is at 152, 8). */
class QuarryMenuTest {
    private static QuarryScreen open(Host h) {
        h.player.useBlock(POS);
        return (QuarryScreen) Minecraft.m_91087_().screen;
    }

    private static List<String> render(QuarryScreen s, int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(480, 270);
        s.m_88315_(g, mouseX, mouseY, 0);
        // Renders onto a 480 by 270 canvas, the size the click coordinates assume, and returns the
        // strings drawn.
        return g.strings;
    }

    @Test
    void usingTheQuarryOpensAScreenWithStatusFuelCostAndAPauseButton() {
        Host h = new Host();
        place(h, POS, "rustic", 1);
        h.tick(1);
        QuarryScreen s = open(h);
        // The default locale is changed only around the first check and restored in finally, so
        // the tests after it run with the old default.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr")); // where "MINING" lower-cases to "mınıng"
        try {
            assertTrue(render(s, 172, 78).containsAll(List.of("Rustic Quarry", "Mining", "Y 63 · 0%", "x1.0",
                    "Fuel: 1600 / 6400", "1.0 coal", "Enough for 40 blocks")));
        } finally {
            Locale.setDefault(locale);
        }
        // 200, 90 is on the pause button. Both the server tick and the screen tick run before
        // rendering, so that the status and the button label show the paused state.
        s.mouseClicked(200, 90, 0);
        h.tick(1);
        s.tick();
        assertTrue(render(s, 0, 0).containsAll(List.of("Paused", "Resume")));
    }

    @Test
    void settingsTabShowsDepthButtonsXpCollectionAndFilterGhostSlots() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "diamond", 0, "depth_upgrade", "experience_upgrade", "filter_upgrade");
        h.tick(1);
        CompoundTag saved = q.m_187482_();
        saved.m_128405_("Xp", 30);
        q.m_142466_(saved);
        h.player.m_150109_().f_35974_.set(9, new ItemStack(Example.STONE, 5));
        QuarryScreen s = open(h);
        // The tab is clicked only when the menu reports settings closed, and the finally block
        // closes it again.
        if (!s.getMenu().isSettingsOpen()) s.mouseClicked(335, 20, 0);
        try {
            s.mouseClicked(377, 111, 0); // depth max -
            // Screen.shiftDown is static, so the finally block resets it even if an assertion
            // fails first.
            Screen.shiftDown = true;
            s.mouseClicked(415, 127, 0); // depth min + 10
            Screen.shiftDown = false;
            assertEquals("63 -54", s.getMenu().getDepthMax() + " " + s.getMenu().getDepthMin());
            assertTrue(render(s, 0, 0).containsAll(List.of("Settings", "63", "-54", "XP: 30")));
            s.mouseClicked(360, 157, 0); // collect XP
            assertEquals("30 0", h.player.totalExperience + " " + s.getMenu().getStoredXp());
            s.mouseClicked(165, 185, 0); // inventory slot 9
            // With 5 stone carried, clicking a filter ghost slot puts a single stone in the
            // filter.
            s.mouseClicked(362, 40, 0); // first filter slot
            assertEquals(1, count(q.filterHandler, Example.STONE.m_5456_()));
            assertEquals(5, s.getMenu().m_142621_().m_41613_()); // the carried stack stays whole
        } finally {
            Screen.shiftDown = false;
            if (s.getMenu().isSettingsOpen()) s.mouseClicked(335, 20, 0);
        }
    }

    @Test
    void shiftClickMovesFuelAndUpgradesInAndEverythingOut() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "diamond", 0);
        QuarryMenu m = menu(h, q); // 0 fuel, 1-4 upgrades, 5-31 output, 32-67 inventory, 68-76 filter
        List<ItemStack> inventory = h.player.m_150109_().f_35974_;
        inventory.set(9, new ItemStack(Example.COAL, 20));
        inventory.set(10, stack("speed_upgrade_1").m_255036_(2));
        inventory.set(11, stack("upgrade_base"));
        q.outputHandler.setStackInSlot(26, new ItemStack(Example.STONE, 10));
        // Menu slots 32 to 34 are inventory slots 9 to 11, and menu slot 31 is output slot 26.
        for (int slot : new int[] {32, 33, 34, 31}) m.m_150399_(slot, 0, ClickType.QUICK_MOVE, h.player);
        // All 20 coal moves into the fuel slot and one speed upgrade into upgrade slot 0.
        // upgrade_base is refused, so upgrade slot 1 stays empty.
        assertEquals("20 1 0", q.fuelHandler.getStackInSlot(0).m_41613_() + " " + q.upgradeHandler.getStackInSlot(0).m_41613_()
                + " " + q.upgradeHandler.getStackInSlot(1).m_41613_());
        // one upgrade per type; upgrade_base stays; output goes to the inventory's end
        assertEquals("1 1 10 0", inventory.get(10).m_41613_() + " " + inventory.get(11).m_41613_() + " "
                + inventory.get(8).m_41613_() + " " + q.outputHandler.getStackInSlot(26).m_41613_());
        // Menu slot 1 is upgrade slot 0, so quick-moving it returns the speed upgrade to inventory
        // slot 10.
        m.m_150399_(1, 0, ClickType.QUICK_MOVE, h.player);
        assertEquals(2, inventory.get(10).m_41613_());
        // Quick-moving a filter slot moves nothing out and returns an empty stack.
        assertTrue(m.m_7648_(h.player, 68).m_41619_());
    }
}
