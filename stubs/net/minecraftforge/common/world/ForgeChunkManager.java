// Stand-in for Forge 47 (host), not the real class: keeps the chunks that mods force loaded, in the level, as
// tickets per mod, owner and ticking; a chunk stays forced while some ticket holds it.
package net.minecraftforge.common.world;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ,
                                     boolean add, boolean ticking) {
        long chunk = ChunkPos.m_45589_(chunkX, chunkZ);
        LongSet ticket = level.chunkTickets.computeIfAbsent(List.of(modId, owner, ticking), key -> new LongOpenHashSet());
        boolean changed = add ? ticket.add(chunk) : ticket.remove(chunk);
        level.forcedChunks.clear();
        level.chunkTickets.values().forEach(level.forcedChunks::addAll);
        return changed;
    }
}
