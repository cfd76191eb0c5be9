/*
 * Exercises StorageUnitBlockEntity's rules directly, without player actions. It covers capacity as
 * stacks times the stored item's stack size, insert and extract with a simulate flag and a
 * requested amount, the lock that keeps an emptied unit's type, when an upgrade may come out,
 * StorageUnitRenderer.formatCount, and a round trip through the saved tag. Each test works on the
 * unit at x 0 of its own Host, and place adds further units to that world.
 */
package com.lanvano.storage;

import static com.lanvano.example.Example.COAL;
import static com.lanvano.example.Example.STONE;
import static com.lanvano.client.StorageUnitRenderer.formatCount;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.registry.ModItems;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The storage unit's rules: capacity, insert, extract, lock, upgrade removal, count text and saving. */
class StorageUnitRulesTest {
    final Host host = new Host();
    final StorageUnitBlockEntity unit = place(0);

    StorageUnitBlockEntity place(int x) {
        return host.place(ModItems.STORAGE_UNIT.get(), new BlockPos(x, 64, 0));
    }

    static ItemStack upgrade(String tier) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("lanvano", "storage_upgrade_" + tier)));
    }

    @Test
    void capacityIsStacksOfTheItemsSizeWithEachUpgradesExtraStacks() {
        // Capacity is 32 stacks times the item's stack size: 2048 with nothing stored, 32 * 16 for
        // buckets and 32 for lava buckets.
        assertEquals(32 * 64, unit.capacity());
        assertEquals(32 * 16, unit.capacityFor(new ItemStack(Host.BUCKET)));
        assertEquals(32, unit.capacityFor(new ItemStack(Host.LAVA_BUCKET)));
        for (String tier : new String[] {"iron", "gold", "diamond", "netherite"}) unit.installUpgrade(upgrade(tier));
        // The four tiers add 32, 96, 224 and 992 stacks to the base 32, giving 1376.
        assertEquals(32 + 32 + 96 + 224 + 992, unit.capacityStacks());
        unit.insert(new ItemStack(Host.BUCKET), 1, false);
        // Once buckets are stored, the stack size in use is 16.
        assertEquals(1376 * 16, unit.capacity());
    }

    @Test
    void insertTakesOneTypeUpToCapacityAndSimulatingChangesNothing() {
        ItemStack stone = new ItemStack(STONE, 64);
        // A simulated insert reports the 2048 that would fit out of 3000, yet leaves the unit
        // empty.
        assertEquals(2048, unit.insert(stone, 3000, true));
        assertTrue(unit.getStoredItem().m_41619_());
        // The count taken comes from the requested 2000, not the stack's 64, and the stack is not
        // shrunk.
        assertEquals(2000, unit.insert(stone, 2000, false));
        assertEquals(64, stone.m_41613_());
        // Coal is refused once stone is stored, and so is enchanted stone, which differs from the
        // stored stack.
        assertEquals(0, unit.insert(new ItemStack(COAL), 5, false));
        ItemStack enchanted = new ItemStack(STONE);
        enchanted.m_41663_(Enchantments.f_44985_, 1);
        assertEquals(0, unit.insert(enchanted, 5, false));
        // A negative amount takes 0; of 100 more stone only the 48 that fit go in, after which the
        // full unit takes nothing.
        assertEquals(0, unit.insert(stone, -5, false));
        assertEquals(48, unit.insert(stone, 100, false));
        assertEquals(0, unit.insert(stone, 1, false));
        assertEquals(2048, unit.getAmount());
    }

    @Test
    void extractGivesAtMostWhatIsStoredAndEmptyingForgetsTheType() {
        unit.insert(new ItemStack(STONE), 100, false);
        // Asking for 0 yields an empty stack, and simulating 30 leaves all 100 stored.
        assertTrue(unit.extract(0, false).m_41619_());
        assertEquals(30, unit.extract(30, true).m_41613_());
        assertEquals(100, unit.getAmount());
        // Asking for 150 yields only the 100 stored; the unit then forgets stone, so a further
        // extract is empty and coal is accepted.
        ItemStack out = unit.extract(150, false);
        assertEquals(STONE.m_5456_(), out.m_41720_());
        assertEquals(100, out.m_41613_());
        assertTrue(unit.getStoredItem().m_41619_());
        assertTrue(unit.extract(1, false).m_41619_());
        assertEquals(5, unit.insert(new ItemStack(COAL), 5, false));
    }

    @Test
    void lockKeepsTheTypeWhenEmptiedAndUnlockingAnEmptyUnitClearsIt() {
        // Locking an empty unit sets no type, but once stone goes in, emptying keeps stone and
        // coal is still refused.
        unit.toggleLock();
        assertTrue(unit.getStoredItem().m_41619_());
        unit.insert(new ItemStack(STONE), 10, false);
        unit.extract(10, false);
        assertEquals(STONE.m_5456_(), unit.getStoredItem().m_41720_());
        assertEquals(0, unit.insert(new ItemStack(COAL), 1, false));
        // Unlocking while empty drops the kept type.
        unit.toggleLock();
        assertFalse(unit.isLocked());
        assertTrue(unit.getStoredItem().m_41619_());
        assertEquals(1, unit.insert(new ItemStack(COAL), 1, false));
    }

    @Test
    void anUpgradeComesOutOnlyWhenTheRestStillHoldsEveryItem() {
        unit.installUpgrade(upgrade("iron"));
        unit.installUpgrade(upgrade("netherite"));
        // Iron plus netherite give 1056 stacks, and 1024 are stored. Without iron, 1024 remain,
        // exactly enough, and slot 2 holds nothing, so both may come out; without netherite only
        // 64 stacks would remain.
        unit.insert(new ItemStack(STONE), 32 * 64 + 992 * 64, false);
        assertTrue(unit.canRemoveUpgrade(0));
        assertTrue(unit.canRemoveUpgrade(2));
        assertFalse(unit.canRemoveUpgrade(1));
        // One more stone exceeds the 1024 stacks left without iron.
        unit.insert(new ItemStack(STONE), 1, false);
        assertFalse(unit.canRemoveUpgrade(0));
        unit.extract(Integer.MAX_VALUE, false);
        // 1024 buckets are 64 stacks of 16, exactly what remains without netherite, and one bucket
        // more is too many.
        unit.insert(new ItemStack(Host.BUCKET), 64 * 16, false);
        assertTrue(unit.canRemoveUpgrade(1));
        unit.insert(new ItemStack(Host.BUCKET), 1, false);
        assertFalse(unit.canRemoveUpgrade(1));
    }

    @Test
    void formatCountAbbreviatesThousandsAndMillionsInAnyLocale() {
        Locale locale = Locale.getDefault();
        // The German default locale would give a decimal comma, so it is set here and restored in
        // finally, showing the text uses a dot anyway.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Below a thousand the number stays plain. Under ten thousand one decimal is shown,
            // omitted for 1000 and rounding 9999 to 10k. Above that whole thousands are cut off,
            // 15999 giving 15k, and millions follow the same pattern.
            String[] expected = {"-5", "999", "1k", "4.5k", "10k", "15k", "999k", "1M", "1.5M"};
            int[] counts = {-5, 999, 1000, 4521, 9999, 15999, 999999, 1000000, 1534000};
            for (int i = 0; i < counts.length; i++) assertEquals(expected[i], formatCount(counts[i]));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void savedTagRestoresTypeAmountLockAndUpgradesAndAnEmptyTagResets() {
        ItemStack enchanted = new ItemStack(STONE);
        enchanted.m_41663_(Enchantments.f_44985_, 1);
        unit.installUpgrade(upgrade("iron"));
        unit.installUpgrade(upgrade("diamond"));
        // Enchanted stone, two upgrades and the lock make every saved field differ from a fresh
        // unit.
        unit.insert(enchanted, 300, false);
        unit.toggleLock();
        StorageUnitBlockEntity copy = place(2);
        // Loading unit's saved tag into the unit at x 2 restores the amount, the lock, the exact
        // enchanted stack and 32 + 32 + 224 = 288 stacks.
        copy.m_142466_(unit.m_187482_());
        assertEquals(300, copy.getAmount());
        assertTrue(copy.isLocked());
        assertTrue(ItemStack.m_150942_(enchanted, copy.getStoredItem()));
        assertEquals(32 + 32 + 224, copy.capacityStacks());
        // A locked unit saved at amount 0 still carries its type.
        unit.extract(300, false);
        copy.m_142466_(unit.m_187482_());
        assertEquals(0, copy.getAmount());
        assertTrue(ItemStack.m_150942_(enchanted, copy.getStoredItem()));
        // An empty tag resets the copy to unlocked, empty and the base 32 stacks, instead of
        // keeping what it held.
        copy.m_142466_(new CompoundTag());
        assertFalse(copy.isLocked());
        assertTrue(copy.getStoredItem().m_41619_());
        assertEquals(32, copy.capacityStacks());
    }
}
