// Stand-in for Minecraft 1.20.1 (host), not the real class: a vertex sink; matrix-taking methods transform through JOML.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    VertexConsumer normal(float x, float y, float z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_86008_(int overlay);

    VertexConsumer m_85969_(int light);

    void m_5752_();

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(v.x, v.y, v.z);
    }

    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        // Unlike Minecraft, which passes the transformed normal on as is, this stub also
        // normalizes it.
        Vector3f n = matrix.transform(new Vector3f(x, y, z)).normalize();
        return normal(n.x, n.y, n.z);
    }
}
