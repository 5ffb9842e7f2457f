/*
 * Collects textured quads, optionally rotated, into one vertex array and draws them with a single
 * indexed GL call. Callers run beginBatch with the texture, at most maxSprites drawSprite calls,
 * then endBatch, all on the thread holding the GL context. Each drawSprite writes four x, y, u, v
 * vertices into the float array, and endBatch copies them into the direct buffer GL reads.
 */
package com.tg.games.framework.gl;

import com.tg.games.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher {
    final GLGraphics glGraphics;
    // x, y, u, v for each of a sprite's four corners
    final float[] verticesBuffer;
    /**
     * Direct, native-order buffers, because GL reads them outside the Java heap; a float takes 4
     * bytes and a short 2.
     */
    final FloatBuffer vertices;
    final ShortBuffer indices;
    int bufferIndex;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        verticesBuffer = new float[maxSprites * 4 * 4];
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Corners j..j+3 of each sprite become triangles (j, j+1, j+2) and (j+2, j+3, j), so the
        // second sprite gets 4, 5, 6 and 6, 7, 4. The table never changes, so a draw only chooses
        // how many indices to use.
        for (int j = 0; j < maxSprites * 4; j += 4) {
            indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j });
        }
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        // A stride of 16 bytes is one vertex of four floats, so positions start at float 0 and
        // texture coordinates at float 2.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    // Centred on (x, y)
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region);
    }

    // Centred on (x, y) and turned counter-clockwise by angle degrees
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        // The lower corners take v2 because v grows downward in the image. More than maxSprites
        // sprites in one batch run past the end of verticesBuffer.
        addVertex(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v2);
        addVertex(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v2);
        addVertex(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v1);
        addVertex(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v1);
        numSprites++;
    }

    void addVertex(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
        // Rotates the corner offset about (x, y). At 90 degrees cos ≈ 0 and sin = 1, so offset
        // (w/2, -h/2) lands at (x + h/2, y + w/2).
        verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
        verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
