/*
 * Drives the storage unit's menu and client screen through a Host. open() makes a sneaking use
 * with an empty hand, which turns the player's containerMenu into a StorageUnitMenu and the client
 * screen into a StorageUnitScreen. render() draws that screen into a 480 by 270 GuiGraphics whose
 * recorded strings and pixels are then checked. The fields are set per test instance, so each test
 * gets its own Host and unit.
 */
package com.lanvano.storage;

import static com.lanvano.example.Example.STONE;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.client.StorageUnitScreen;
import com.lanvano.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static net.minecraft.world.inventory.ClickType.QUICK_MOVE;

/** The storage unit's menu and screen, opened by a sneaking use with an empty hand. */
class StorageUnitMenuTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    final Host host = new Host();
    final ServerPlayer player = host.player;
    /**
     * The player's main inventory list. Menu slot 4 is index 9, slot 30 is index 35 and slot 39 is
     * index 8, as the shift-click test relies on.
     */
    final List<ItemStack> inv = player.m_150109_().f_35974_;
    final StorageUnitBlockEntity unit = host.place(ModItems.STORAGE_UNIT.get(), POS);

    void open() {
        host.hold(ItemStack.f_41583_);
        player.setShiftKeyDown(true);
        player.useBlock(POS);
        // Shift is released after the use, so later actions in the test are not sneaking ones.
        player.setShiftKeyDown(false);
    }

    GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics(480, 270);
        Minecraft.m_91087_().screen.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    @Test
    void screenShowsItemCountAndFillBarAndItsButtonLocksTheUnit() {
        host.hold(new ItemStack(STONE, 64));
        // A plain use with 64 stone stores them before the menu opens.
        player.useBlock(POS);
        open();
        StorageUnitScreen screen = (StorageUnitScreen) Minecraft.m_91087_().screen;
        GuiGraphics graphics = render();
        assertTrue(graphics.strings.containsAll(List.of("Storage Unit", "Stone", "64 / 2k")), graphics.strings::toString);
        assertEquals("Unlocked", screen.children().get(0).getMessage().getString());
        // The window is 480 x 270, so the 176 x 166 screen starts at (152, 52); 64 of 2048 fill 5 of 160 pixels.
        assertEquals(0xFF3FAF4A, graphics.image.getRGB(152 + 8 + 4, 52 + 42));
        assertNotEquals(0xFF3FAF4A, graphics.image.getRGB(152 + 8 + 5, 52 + 42));
        // Clicking at (292, 112), offset (140, 60) inside the screen, locks the unit.
        screen.mouseClicked(152 + 140, 52 + 60, 0);
        assertTrue(unit.isLocked());
        // A left click takes the stone out; after screen.tick, the screen reads 0 / 2k and Locked,
        // and the locked unit keeps stone as its type.
        player.attackBlock(POS);
        screen.tick();
        assertTrue(render().strings.containsAll(List.of("Stone", "0 / 2k")));
        assertEquals("Locked", screen.children().get(0).getMessage().getString());
        assertEquals(STONE.m_5456_(), unit.getStoredItem().m_41720_());
    }

    @Test
    void shiftClickMovesOnlyUpgradesBetweenUpgradeSlotsAndTheWholeInventory() {
        Item iron = ForgeRegistries.ITEMS.getValue(new ResourceLocation("lanvano", "storage_upgrade_iron"));
        open();
        StorageUnitMenu menu = (StorageUnitMenu) player.containerMenu;
        inv.set(35, new ItemStack(STONE, 64));
        inv.set(9, new ItemStack(iron, 16));
        // Quick-moving plain stone from slot 30 changes nothing, since only upgrades move.
        menu.m_150399_(30, 0, QUICK_MOVE, player);
        assertEquals(64, inv.get(35).m_41613_());
        // Sixteen iron upgrades fill the four upgrade slots with one each, leaving 12 and raising
        // capacity to 32 + 4 * 32 = 160 stacks.
        menu.m_150399_(4, 0, QUICK_MOVE, player);
        assertEquals(12, inv.get(9).m_41613_());
        assertEquals(32 + 4 * 32, unit.capacityStacks());
        inv.set(9, ItemStack.f_41583_);
        // Taking back upgrade slot 3 lands it at index 8, and shift-clicking menu slot 39 puts it
        // back into the unit.
        menu.m_150399_(3, 0, QUICK_MOVE, player);
        assertEquals(iron, inv.get(8).m_41720_());
        menu.m_150399_(39, 0, QUICK_MOVE, player);
        assertTrue(inv.get(8).m_41619_());
        inv.set(20, new ItemStack(iron, 3));
        // Upgrade slot 2 merges into the 3 iron at index 20, making 4, and capacity drops to 128
        // stacks.
        menu.m_150399_(2, 0, QUICK_MOVE, player);
        assertEquals(4, inv.get(20).m_41613_());
        assertEquals(32 + 3 * 32, unit.capacityStacks());
        // The 6145 stone exceed the 96 stacks that would remain after another removal, so
        // quick-moving upgrade slot 0 is refused and nothing changes.
        unit.insert(new ItemStack(STONE), 96 * 64 + 1, false);
        menu.m_150399_(0, 0, QUICK_MOVE, player);
        assertEquals(4, inv.get(20).m_41613_());
        assertEquals(32 + 3 * 32, unit.capacityStacks());
    }
}
