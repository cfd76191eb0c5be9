/*
 * Checks quarry mining end to end, with a fresh Host in each test. Each test places a quarry at
 * POS through the Quarries helpers, giving a tier, a coal count for its fuel slot and optional
 * upgrade names. It then advances the Host by whole ticks and reads the results back through the
 * QuarryMenu, the quarry's item handlers and the blocks of the world. Tick counts are set against
 * the tier's ticks per block, so an off-by-one in mining timing moves a block across an assertion.
 * The two private helpers pair the status with LIT and fetch the handler that automation sees.
 */
package com.lanvano.quarry;

import static com.lanvano.quarry.Quarries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.example.Example;
import com.lanvano.registry.ModBlocks;
import com.lanvano.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Jobs 2, 3, 4, 7, 8 and 9 and their rules. */
class QuarryMiningTest {
    /**
     * Output is counted per item, so the two example blocks are kept in the Item form that output
     * slots are compared against.
     */
    private static final Item STONE = Example.STONE.m_5456_(), ORE = Example.COAL_ORE.m_5456_();

    /**
     * Joins the menu status with the QuarryBlock.LIT value at POS, so one assertEquals checks
     * both, for example "MINING true" or "FULL false".
     */
    private static String statusAndLit(Host h, QuarryMenu m) {
        return m.getStatus() + " " + h.level.m_8055_(POS).m_61143_(QuarryBlock.LIT);
    }

    /**
     * Resolves the handler q exposes on its UP side; orElseThrow fails the test at once if the
     * capability is absent. As the automation test shows, its slot 0 takes fuel and slots 1 to 27
     * show output slots 0 to 26.
     */
    private static IItemHandler items(BlockEntity q) {
        return q.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
    }

    @Test
    void placedQuarryFacesThePlayerAndTicksOnTheServer() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "iron", 0);
        assertEquals(Direction.SOUTH, h.level.m_8055_(POS).m_61143_(QuarryBlock.FACING));
        // One tick with an empty fuel slot already yields NO_FUEL, so the placed block entity is
        // being ticked.
        h.tick(1);
        assertEquals(QuarryStatus.NO_FUEL, menu(h, q).getStatus());
    }

    @Test
    void minesTheSquareBehindOneBlockPerTicksPerBlockLayerByLayer() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 64);
        QuarryMenu m = menu(h, q);
        // Rustic mines one block per 40 ticks over 81 columns, so 81 * 40 - 1 = 3239 ticks stops
        // one tick short of the last column of layer 63: 80 blocks are out, (3, 63, -1) has just
        // gone and (4, 63, -1) is next.
        h.tick(81 * 40 - 1);
        assertEquals(80, count(q.outputHandler, STONE) + count(q.outputHandler, ORE));
        assertTrue(air(h, new BlockPos(3, 63, -1)) && !air(h, new BlockPos(4, 63, -1)));
        assertEquals("MINING true", statusAndLit(h, m));
        // Two more ticks pass tick 3240, which mines the 81st block and moves to layer 62 without
        // touching it: its first corner (-4, 62, -9) is still solid, while (5, 63, -1) and (-4,
        // 63, 0) lie just outside the square.
        h.tick(2);
        assertEquals(81, count(q.outputHandler, STONE) + count(q.outputHandler, ORE));
        assertEquals(62, m.getLayerY());
        assertFalse(air(h, new BlockPos(-4, 62, -9)) || air(h, new BlockPos(5, 63, -1)) || air(h, new BlockPos(-4, 63, 0)));
        // Fuel is 1600 per coal burnt, counted from the 64 placed, less the rustic cost of 40 for
        // each of 81 blocks, 3240 in all.
        assertEquals(1600 * (64 - q.fuelHandler.getStackInSlot(0).m_41613_()) - 40 * 81, m.getFuel());
    }

    @Test
    void statusSaysWhyTheQuarryIsNotMining() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 0, "depth_upgrade");
        QuarryMenu m = menu(h, q);
        // Lava goes into the first column of layer 63 while no pump upgrade is installed.
        fill(h, q, 63, Host.LAVA);
        h.tick(1);
        assertEquals("NO_FUEL false", statusAndLit(h, m));
        q.fuelHandler.setStackInSlot(0, new ItemStack(Example.COAL));
        h.tick(1);
        assertEquals("MINING true 1600", statusAndLit(h, m) + " " + m.getFuel()); // lava without a pump gives no fuel
        // A single stone in each of the 27 output slots is enough for FULL, with LIT off.
        for (int i = 0; i < 27; i++) q.outputHandler.setStackInSlot(i, new ItemStack(STONE));
        h.tick(1);
        assertEquals("FULL false", statusAndLit(h, m));
        // Output slot 0 is freed before pausing, so FULL no longer stands in front of PAUSED.
        q.outputHandler.setStackInSlot(0, ItemStack.f_41583_);
        press(h, m, QuarryMenu.BUTTON_PAUSE);
        h.tick(1);
        assertEquals(QuarryStatus.PAUSED, m.getStatus());
        press(h, m, 0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10); // resume; band bottom up to y 64, all air
        h.tick(1);
        assertEquals(QuarryStatus.DONE, m.getStatus());
    }

    @Test
    void skipsUnbreakableBlocksAndBlockEntitiesAndPumpsOrClearsLiquids() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "iron", 1, "pump_upgrade");
        // Columns 0 to 3 of layer 63 get bedrock, a storage unit block, a lava source and flowing
        // lava.
        fill(h, q, 63, Host.BEDROCK, ModBlocks.STORAGE_UNIT.get(), Host.LAVA, Host.FLOWING_LAVA);
        h.tick(14); // two ticks scan the air above
        assertFalse(air(h, column(h, q, 63, 0)));
        assertNotNull(h.level.m_7702_(column(h, q, 63, 1)));
        for (int i = 2; i < 5; i++) assertTrue(air(h, column(h, q, 63, i)));
        assertEquals(1, count(q.outputHandler, ORE));
        // The expected fuel is one coal plus one LAVA_FUEL, less a single iron block cost of 32.
        assertEquals(1600 + QuarryBlockEntity.LAVA_FUEL - 32, menu(h, q).getFuel());
    }

    @Test
    void refuelBurnsOneItemPerTickUntilMaxFuelAndKeepsTheBucket() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 2);
        QuarryMenu m = menu(h, q);
        press(h, m, QuarryMenu.BUTTON_PAUSE);
        h.tick(1);
        // While paused, one tick burns exactly one coal: 1600 fuel with one coal left, and the
        // next tick burns the other.
        assertEquals("1600 1", m.getFuel() + " " + q.fuelHandler.getStackInSlot(0).m_41613_());
        h.tick(1);
        q.fuelHandler.setStackInSlot(0, new ItemStack(Host.LAVA_BUCKET));
        h.tick(1);
        // At 3200, below rustic's 6400 cap, the bucket burns whole for 20000 and overshoots to
        // 23200, leaving the empty bucket in the slot.
        assertEquals(3200 + 20000, m.getFuel());
        assertSame(Host.BUCKET, q.fuelHandler.getStackInSlot(0).m_41720_());
        q.fuelHandler.setStackInSlot(0, new ItemStack(Example.COAL, 64));
        h.tick(1);
        // At 23200, already past the cap, nothing burns, so all 64 coal stay.
        assertEquals("23200 64", m.getFuel() + " " + q.fuelHandler.getStackInSlot(0).m_41613_());
    }

    @Test
    void redstoneButtonCyclesModesThatStopMiningBySignal() {
        Host h = new Host();
        QuarryMenu m = menu(h, place(h, POS, "rustic", 1));
        // The three modes mine as follows: mode 0 either way, mode 1 only with a signal, mode 2
        // only without one.
        boolean[][] runs = {{true, true}, {false, true}, {true, false}}; // without, with a signal
        for (int mode = 0; mode < 3; mode++) {
            assertEquals(RedstoneMode.values()[mode], m.getRedstoneMode());
            for (int power = 0; power < 2; power++) {
                // Each power level gets its own tick before the status is read.
                h.level.setRedstonePower(POS.m_7494_(), power * 15);
                h.tick(1);
                assertEquals(runs[mode][power] ? QuarryStatus.MINING : QuarryStatus.REDSTONE, m.getStatus());
            }
            press(h, m, QuarryMenu.BUTTON_REDSTONE);
        }
        // Three presses cycle back to IGNORE, the value the first pass found at index 0.
        assertEquals(RedstoneMode.IGNORE, m.getRedstoneMode());
    }

    @Test
    void automationTakesOnlyFuelGivesOutputAndPushesItIntoNeighboursButNotQuarries() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 0), other = place(h, POS.m_121945_(Direction.WEST), "rustic", 0);
        BlockEntity unit = h.place(ModItems.STORAGE_UNIT.get(), POS.m_121945_(Direction.EAST));
        IItemHandler a = items(q);
        assertEquals(28, a.getSlots());
        // Slot 0 refuses stone and slot 1 refuses coal, each handing all 3 back, while slot 0
        // accepts coal and yields nothing on extract.
        assertEquals(3, a.insertItem(0, new ItemStack(STONE, 3), false).m_41613_());
        assertEquals(3, a.insertItem(1, new ItemStack(Example.COAL, 3), false).m_41613_());
        assertTrue(a.insertItem(0, new ItemStack(Example.COAL, 3), false).m_41619_());
        assertTrue(a.extractItem(0, 64, false).m_41619_());
        press(h, menu(h, q), QuarryMenu.BUTTON_PAUSE);
        q.outputHandler.setStackInSlot(0, new ItemStack(STONE, 5));
        q.outputHandler.setStackInSlot(26, new ItemStack(Example.COAL, 2));
        // Ten ticks push the 5 stone into the unit. The coal reaches neither the other quarry nor
        // the stone-holding unit, so it stays in output slot 26, slot 27 here, where it can be
        // extracted.
        h.tick(10);
        assertEquals(5, items(unit).getStackInSlot(0).m_41613_());
        assertTrue(other.fuelHandler.getStackInSlot(0).m_41619_());
        assertEquals(2, a.getStackInSlot(27).m_41613_());
        assertEquals(2, a.extractItem(27, 64, false).m_41613_());
    }

    @Test
    void drillHurtsLivingEntitiesAtItsHeadWithDrillDamage() {
        Host h = new Host();
        place(h, POS, "rustic", 1);
        LivingEntity atHead = h.player, aside = new LivingEntity(h.level) {};
        // The player stands over the first column, (-4, 63, -9), where the drill starts; the other
        // entity stands at (3, 63, -1), inside the square but away from it.
        atHead.setPos(-3.5, 63, -8.5);
        aside.setPos(3.5, 63, -0.5);
        h.level.m_7967_(aside);
        h.tick(1);
        // After one tick, only the entity at the drill's head has lost health, 20 down to 18, with
        // damage type id lanvano.drill.
        assertEquals(18, atHead.getHealth());
        assertEquals("lanvano.drill", atHead.getLastDamageSource().type().msgId());
        assertEquals(20, aside.getHealth());
    }
}
