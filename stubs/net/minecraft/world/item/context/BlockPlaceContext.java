// Stand-in for Minecraft 1.20.1 (host), not the real class: who places a block where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public record BlockPlaceContext(Player player, BlockPos pos) {
    public Direction m_8125_() {
        return player.facing;
    }
}
