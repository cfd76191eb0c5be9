/*
 * An item carrying one UpgradeType and a level, which it uses to look up that type's effect and
 * cost in UpgradeType's tables when building its tooltip. The tooltip shows the effect line first.
 * Next comes either a gold cost line or, for efficiency, pump and combustion chamber upgrades
 * without a cost, a green line. Fortune and silk touch also get an extra line, matching the pair
 * that isIncompatibleWith rejects.
 */
package com.lanvano.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class UpgradeItem extends Item {

    private final UpgradeType type;
    private final int level;

    public UpgradeItem(UpgradeType type, int level, Properties properties) {
        super(properties.m_41487_(16));
        this.type = type;
        this.level = level;
    }

    public UpgradeType getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("tooltip.lanvano." + type.id, effectValue())
                .m_130940_(ChatFormatting.GRAY));
        int cost = costValue();
        if (cost > 0) {
            tooltip.add(Component.m_237110_("tooltip.lanvano.cost", cost)
                    .m_130940_(ChatFormatting.GOLD));
        } else if (type == UpgradeType.EFFICIENCY || type == UpgradeType.PUMP || type == UpgradeType.COMBUSTION_CHAMBER) {
            tooltip.add(Component.m_237115_("tooltip.lanvano.saves").m_130940_(ChatFormatting.GREEN));
        }
        if (type == UpgradeType.FORTUNE || type == UpgradeType.SILK_TOUCH) {
            tooltip.add(Component.m_237115_("tooltip.lanvano.exclusive").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * level indexes the tables directly, so it must lie between 0 and the type's maxLevel. A speed
     * upgrade at level 2 gives 200 - 100 = 100, and an area upgrade at level 2 gives 4 * 2 = 8.
     */
    private int effectValue() {
        return switch (type) {
            case SPEED -> UpgradeType.SPEED_PERCENT[level] - 100;
            case EFFICIENCY -> UpgradeType.EFFICIENCY_PERCENT[level] - 100;
            case AREA -> UpgradeType.AREA_RADIUS[level] * 2;
            case FORTUNE -> level;
            default -> 0;
        };
    }

    /**
     * Efficiency, pump, filter, combustion chamber and depth fall to 0 here. That is what lets the
     * first three reach the green line in m_7373_.
     */
    private int costValue() {
        return switch (type) {
            case SPEED -> UpgradeType.SPEED_COST[level];
            case AREA -> UpgradeType.AREA_COST[level];
            case FORTUNE -> UpgradeType.FORTUNE_COST[level];
            case SILK_TOUCH -> UpgradeType.SILK_TOUCH_COST;
            case AUTO_SMELT -> UpgradeType.AUTO_SMELT_COST;
            case CHUNK_LOADER -> UpgradeType.CHUNK_LOADER_COST;
            case EXPERIENCE -> UpgradeType.EXPERIENCE_COST;
            default -> 0;
        };
    }
}
