// Stand-in for Minecraft 1.20.1 (host), not the real class: the extra data sent with a menu.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<Long> values = new ArrayDeque<>();

    public void writeBlockPos(BlockPos pos) {
        values.addLast(pos.m_121878_());
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(values.removeFirst());
    }
}
