// Stand-in for Minecraft 1.20.1 (host), not the real class: records the transformed position of each vertex.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

/**
 * Keeps only vertex positions; colour, texture, overlay, light and normal, which the real builder
 * stores, are dropped.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        vertices.add(new Vector3f((float) x, (float) y, (float) z));
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        return this;
    }

    @Override
    public void m_5752_() {
    }
}
