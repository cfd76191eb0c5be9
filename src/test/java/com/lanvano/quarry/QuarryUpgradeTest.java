/*
 * Checks how upgrades reach a quarry and what they change. Each test places quarries with named
 * upgrades through the Quarries helpers, or installs them through the menu or the upgrade handler.
 * It then reads stats, acceptance decisions, fuel, drops and progress back through QuarryMenu and
 * the handlers. Drop tests run mineRow over a given row of blocks in two separate Hosts and
 * compare them. Band tests press menu buttons by id and then tick, since the cursor only moves on
 * a tick.
 */
package com.lanvano.quarry;

import static com.lanvano.quarry.Quarries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.example.Example;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 5 and the rules of upgrades. */
class QuarryUpgradeTest {
    private static final Block ORE = Example.COAL_ORE, STONE = Example.STONE;

    @Test
    void upgradesGoInThroughTheMenuOneOfATypeAndChangeTheQuarry() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "iron", 0);
        QuarryMenu m = menu(h, q);
        // A carried pair of speed_upgrade_2 is clicked into menu slots 1 and 2, yet only one
        // lands, in upgrade slot 0, and upgrade slot 1 stays empty.
        m.setCarried(stack("speed_upgrade_2").m_255036_(2));
        m.m_150399_(1, 0, ClickType.PICKUP, h.player);
        m.m_150399_(2, 0, ClickType.PICKUP, h.player);
        assertEquals(1, q.upgradeHandler.getStackInSlot(0).m_41613_());
        assertTrue(q.upgradeHandler.getStackInSlot(1).m_41619_());
        // That one upgrade takes iron from 13 ticks per block to 7.
        assertEquals(7, m.getTicksPerBlock());
    }

    @Test
    void statsFollowTierAndUpgradesWithSilkTouchCancellingFortune() {
        Host h = new Host();
        String[] rows = { // tier, ticks per block, cost per block, radius, max fuel, upgrade flags, upgrades
            "rustic 40 40 4 6400 0", "iron 13 32 8 25600 0", "diamond 5 27 16 102400 0", "netherite 2 20 32 409600 0",
            "iron 4 128 8 25600 0 speed_upgrade_1 speed_upgrade_3",
            "rustic 40 48 8 6400 0 area_upgrade_2", "rustic 40 20 4 6400 0 efficiency_upgrade_3",
            "iron 13 26 8 25600 0 efficiency_upgrade_1", "diamond 5 53 16 102400 0 fortune_upgrade_2",
            "diamond 5 40 16 102400 0 fortune_upgrade_3 silk_touch_upgrade",
            "diamond 5 32 16 102400 7 filter_upgrade depth_upgrade pump_upgrade experience_upgrade",
            "netherite 1 59 34 819200 24 speed_upgrade_1 area_upgrade_1 auto_smelt_upgrade chunk_loader_upgrade"
                + " combustion_chamber_upgrade silk_touch_upgrade"};
        // Each row splits on spaces: the first six fields are the expected values, and the rest
        // are upgrade names passed to place.
        for (int i = 0; i < rows.length; i++) {
            String[] c = rows[i].split(" ");
            // Quarries stand 3 blocks apart at y 70, so each row gets its own block.
            QuarryMenu m = menu(h, place(h, new BlockPos(3 * i, 70, 0), c[0], 0, Arrays.copyOfRange(c, 6, c.length)));
            int flags = 0;
            // Flags are rebuilt from hasUpgrade over bits 1, 2, 4, 8 and 16, so 7 means bits 1, 2
            // and 4, and 24 means bits 8 and 16.
            for (int flag = 1; flag <= 16; flag <<= 1) flags |= m.hasUpgrade(flag) ? flag : 0;
            // A row is compared as one string, so a failure prints every value together. For
            // example, efficiency_upgrade_3 halves rustic's cost from 40 to 20, area_upgrade_2
            // takes rustic's radius from 4 to 8 and its cost to 48, and fortune_upgrade_2 takes
            // diamond's cost from 27 to 53.
            assertEquals(String.join(" ", Arrays.copyOf(c, 6)), c[0] + " " + m.getTicksPerBlock() + " " + m.getCostPerBlock()
                    + " " + m.getRadius() + " " + m.getMaxFuel() + " " + flags);
        }
    }

    @Test
    void upgradeSlotTakesOneOfEachTypeAndNeverFortuneWithSilkTouch() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "iron", 0, "fortune_upgrade_1");
        // With fortune_upgrade_1 in slot 0, slot 1 refuses another fortune tier and silk touch.
        // Slot 0 itself may take silk touch, since that replaces the fortune there. upgrade_base
        // is refused.
        assertFalse(q.canAcceptUpgrade(1, stack("fortune_upgrade_3")));
        assertFalse(q.canAcceptUpgrade(1, stack("silk_touch_upgrade")));
        assertTrue(q.canAcceptUpgrade(0, stack("silk_touch_upgrade")));
        assertTrue(q.canAcceptUpgrade(1, stack("speed_upgrade_1")));
        assertFalse(q.canAcceptUpgrade(1, stack("upgrade_base")));
        q.upgradeHandler.setStackInSlot(0, stack("silk_touch_upgrade"));
        // With silk touch in slot 0, the exclusion holds the other way round.
        assertFalse(q.canAcceptUpgrade(1, stack("fortune_upgrade_2")));
    }

    @Test
    void compressedFuelIsFuelOnlyForDiamondAndNetherite() {
        Host h = new Host();
        String[] tiers = {"rustic", "iron", "diamond", "netherite"};
        QuarryBlockEntity[] quarries = new QuarryBlockEntity[4];
        for (int i = 0; i < 4; i++) {
            quarries[i] = place(h, new BlockPos(3 * i, 70, 0), tiers[i], 0);
            // A simulated insert leaves an empty remainder only for diamond and netherite.
            assertEquals(i >= 2, quarries[i].fuelHandler.insertItem(0, stack("compressed_fuel"), true).m_41619_());
            // Setting the slot directly skips that check, yet after one tick rustic and iron still
            // gain no fuel while the higher tiers gain 80000.
            quarries[i].fuelHandler.setStackInSlot(0, stack("compressed_fuel"));
        }
        h.tick(1);
        for (int i = 0; i < 4; i++) assertEquals(i >= 2 ? 80000 : 0, menu(h, quarries[i]).getFuel(), tiers[i]);
    }

    @Test
    void areaUpgradeRestartsTheSweepOverTheLargerSquare() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 1);
        QuarryMenu m = menu(h, q);
        // 41 ticks mine the first of 81 columns, so progress reads 1000 / 81 = 12 permille.
        h.tick(41);
        assertEquals(1000 / 81, m.getLayerPermille());
        // Installing area_upgrade_1 restarts the sweep. Progress falls to 0, and the cursor saved
        // as a long under T points at the new corner (-6, 63, -13).
        q.upgradeHandler.setStackInSlot(0, stack("area_upgrade_1"));
        h.tick(1);
        assertEquals(0, m.getLayerPermille());
        assertEquals(new BlockPos(-6, 63, -13).m_121878_(), q.m_5995_().m_128454_("T"));
        Block[] air = new Block[100];
        Arrays.fill(air, Blocks.f_50016_);
        // A hundred air columns let the next tick carry the cursor beyond the 81 columns of the
        // rustic square; pausing then holds it there while the upgrade comes out.
        fill(h, q, 63, air);
        h.tick(1);
        press(h, m, QuarryMenu.BUTTON_PAUSE);
        q.upgradeHandler.setStackInSlot(0, ItemStack.f_41583_);
        h.tick(1);
        assertEquals(1000, m.getLayerPermille()); // a held cursor past the smaller square reads one whole layer
    }

    @Test
    void fortuneMultipliesDropsAndXpIsStoredButSilkTouchWins() {
        Block[] ores = {ORE, ORE, ORE, ORE, ORE, ORE, ORE, ORE};
        Host a = new Host(), b = new Host();
        QuarryBlockEntity fortune = place(a, POS, "iron", 0, "fortune_upgrade_3", "experience_upgrade");
        mineRow(a, fortune, ores);
        // Fortune_upgrade_3 turns eight ores into more than eight ore items and stores xp. Adding
        // silk touch gives exactly eight and no xp, even with the experience upgrade.
        assertTrue(count(fortune.outputHandler, ORE.m_5456_()) > 8);
        assertTrue(menu(a, fortune).getStoredXp() > 0);
        QuarryBlockEntity silk = place(b, POS, "diamond", 0, "fortune_upgrade_3", "silk_touch_upgrade", "experience_upgrade");
        mineRow(b, silk, ores);
        assertEquals(8, count(silk.outputHandler, ORE.m_5456_()));
        assertEquals(0, menu(b, silk).getStoredXp());
    }

    @Test
    void autoSmeltSmeltsDropsWithARecipeAndFilterVoidsFilteredDrops() {
        Host a = new Host(), b = new Host();
        // Only ore gets a smelting recipe, one that yields coal.
        a.level.m_7465_().addRecipe(RecipeType.f_44108_, new SmeltingRecipe(ORE.m_5456_(), new ItemStack(Example.COAL)));
        QuarryBlockEntity smelter = place(a, POS, "rustic", 0, "auto_smelt_upgrade");
        mineRow(a, smelter, ORE, STONE, ORE);
        // Two ores become two coal, while the stone, having no recipe, passes through unchanged.
        assertEquals("2 1 0 0", count(smelter.outputHandler, Example.COAL) + " " + count(smelter.outputHandler, STONE.m_5456_())
                + " " + count(smelter.outputHandler, ORE.m_5456_()) + " " + menu(a, smelter).getStoredXp()); // no xp upgrade
        QuarryBlockEntity filter = place(b, POS, "rustic", 0, "filter_upgrade");
        // Ore placed in filter slot 4 is voided when mined, so only the stone reaches the output.
        filter.filterHandler.setStackInSlot(4, new ItemStack(ORE));
        mineRow(b, filter, ORE, STONE, ORE);
        assertEquals("1 0", count(filter.outputHandler, STONE.m_5456_()) + " " + count(filter.outputHandler, ORE.m_5456_()));
    }

    @Test
    void depthButtonsMoveTheBandWithinLimitsAndTheCursorFollows() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 1, "depth_upgrade");
        QuarryMenu m = menu(h, q);
        // One tick puts the cursor on the top layer, 63.
        h.tick(1);
        assertEquals(63, m.getLayerY());
        press(h, m, 8, 9, 7, 4, 8, 3, 3, 3); // max +10 -10 +1 +10 -1 -1 -1, min -10
        assertEquals("61 -64", m.getDepthMax() + " " + m.getDepthMin());
        h.tick(1);
        assertEquals(61, m.getLayerY()); // a cursor above the new top restarts at the top
        press(h, m, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10);
        assertEquals(64, m.getDepthMin()); // the bottom stops at the top
        h.tick(1);
        assertEquals(QuarryStatus.DONE, m.getStatus());
        press(h, m, 5);
        h.tick(1);
        assertEquals(QuarryStatus.MINING, m.getStatus()); // a lowered bottom clears done
        assertEquals(63, m.getLayerY());
        press(h, m, 3, 3);
        assertEquals(62, m.getDepthMin()); // a top lowered under the bottom pulls it down
        h.tick(1);
        assertEquals("MINING 62", m.getStatus() + " " + m.getLayerY()); // the bottom layer is still mined
        q.upgradeHandler.setStackInSlot(0, ItemStack.f_41583_);
        press(h, m, 3);
        assertEquals(62, m.getDepthMax()); // no band change without the upgrade
    }

    @Test
    void progressPermilleCountsColumnsOfTheLayerAndLayersOfTheBand() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 0, "depth_upgrade");
        QuarryMenu m = menu(h, q);
        // Nothing has ticked yet, so total progress starts at 0.
        assertEquals(0, m.getTotalPermille());
        h.tick(1);
        press(h, m, 3, 3, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 4); // band 63..62
        Block[] air = new Block[81];
        Arrays.fill(air, Blocks.f_50016_);
        // The first 40 columns of layer 63 become air. The fuel slot was empty until now, so the
        // earlier tick and the presses mined nothing.
        fill(h, q, 63, Arrays.copyOf(air, 40));
        q.fuelHandler.setStackInSlot(0, new ItemStack(Example.COAL));
        h.tick(1);
        // One tick carries the cursor over the 40 air columns: 40 of 81 gives 493 permille of the
        // layer, and 40 of the band's 162 gives 246 in total.
        assertEquals(40 * 1000 / 81 + " " + 40 * 1000 / 162, m.getLayerPermille() + " " + m.getTotalPermille());
        fill(h, q, 63, air);
        h.tick(1);
        // With layer 63 all air, the cursor reaches layer 62, so the layer reading restarts at 0
        // while the band is half done.
        assertEquals("0 500", m.getLayerPermille() + " " + m.getTotalPermille());
        fill(h, q, 62, air);
        h.tick(1);
        // Layer 62 all air finishes the band, and both readings reach 1000.
        assertEquals("1000 1000", m.getLayerPermille() + " " + m.getTotalPermille());
    }
}
