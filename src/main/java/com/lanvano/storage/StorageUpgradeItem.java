/*
 * Defines an upgrade item that carries one fixed tier. When the unit sums its capacity, it reads
 * that tier's extra stacks through the getter. The tooltip shows that figure together with a usage
 * hint.
 */
package com.lanvano.storage;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A storage upgrade that raises a {@link StorageUnitBlockEntity}'s capacity when installed. */
public class StorageUpgradeItem extends Item {
    private final StorageUpgradeTier tier;

    public StorageUpgradeItem(StorageUpgradeTier tier, Item.Properties properties) {
        // Upgrade items stack to at most 16 in inventories, but each one goes into a unit slot
        // alone.
        super(properties.m_41487_(16));
        this.tier = tier;
    }

    public StorageUpgradeTier getTier() {
        return tier;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Shows the tier's extra stacks; for example, the iron tier reads 32.
        tooltip.add(Component.m_237110_("tooltip.lanvano.storage_upgrade", tier.extraStacks)
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.lanvano.storage_upgrade_use")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
