/*
 * Checks that compressed fuel's burn time comes back the same from Forge's lookup with and without
 * a recipe type, and that the mod's items build English tooltips. A sample of items must give
 * exact text, and no registered item may show a leftover translation key or an unfilled
 * placeholder.
 */
package com.lanvano.item;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Compressed fuel's burn time and the English tooltips of the mod's items. */
class ItemTooltipTest {
    static {
        // Creating a Host once runs its static set-up, which loads the mod and registers the extra
        // vanilla content before any test reads the registries.
        new Host();
    }

    static String tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        // Gathers the lines the item appends for a fresh one-item stack with no level and the
        // normal flag. The lines are joined with " | " so a whole tooltip can be compared as one
        // string.
        item.m_7373_(new ItemStack(item), null, lines, TooltipFlag.NORMAL);
        return String.join(" | ", lines.stream().map(Component::getString).toList());
    }

    @Test
    void compressedFuelBurnsFor80000TicksAsLongAsFiftyCoal() {
        ItemStack fuel = new ItemStack(ModItems.COMPRESSED_FUEL.get());
        // 80000 is fifty times the 1600 ticks that coal burns for, which is what the tooltip's "50
        // coal" states.
        assertEquals(80000, ForgeHooks.getBurnTime(fuel, null));
        assertEquals(80000, ForgeHooks.getBurnTime(fuel, RecipeType.f_44108_));
        assertEquals("Burns as long as 50 coal", tooltip(fuel.m_41720_()));
    }

    @Test
    void upgradeTooltipsShowEffectCostSavingAndExclusivityInEnglish() {
        String exclusive = " | Fortune and Silk Touch can't be combined";
        Map<String, String> expected = Map.of(
                "speed_upgrade_3", "+200% mining speed | +300% fuel cost",
                "area_upgrade_2", "+8 blocks to area width | +20% fuel cost",
                "efficiency_upgrade_1", "+25% fuel efficiency | Saves fuel",
                "fortune_upgrade_2", "Mines with Fortune 2 | +100% fuel cost" + exclusive,
                "silk_touch_upgrade", "Mines with Silk Touch | +50% fuel cost" + exclusive,
                "chunk_loader_upgrade", "Keeps the mining area loaded | +25% fuel cost",
                "combustion_chamber_upgrade", "Doubles fuel capacity | Saves fuel",
                "filter_upgrade", "Destroys the items set in the filter",
                "storage_upgrade_gold", "+96 stacks of capacity | Use on a storage unit to install",
                "storage_unit", "Holds a large amount of one item");
        expected.forEach((name, text) -> assertEquals(text,
                tooltip(ForgeRegistries.ITEMS.getValue(new ResourceLocation("lanvano", name))), name));
        for (RegistryObject<Item> item : ModItems.ITEMS.getEntries()) {
            String text = tooltip(item.get());
            // A "tooltip." fragment means a key was shown with no translation, and "%s" means an
            // argument was left unfilled.
            assertFalse(text.contains("tooltip.") || text.contains("%s"), item.getId() + ": " + text);
        }
    }
}
