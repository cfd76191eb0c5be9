// Stand-in for Minecraft 1.20.1 (host), not the real class: plain light, full sky light in air, dark elsewhere.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    public static int m_109541_(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_() ? LightTexture.m_109885_(0, 15) : 0;
    }
}
