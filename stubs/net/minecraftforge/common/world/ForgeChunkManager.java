// Stand-in for Forge 47 (host), not the real class: keeps the chunks that mods force loaded, in the level.
package net.minecraftforge.common.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ,
                                     boolean add, boolean ticking) {
        long chunk = ChunkPos.m_45589_(chunkX, chunkZ);
        return add ? level.forcedChunks.add(chunk) : level.forcedChunks.remove(chunk);
    }
}
