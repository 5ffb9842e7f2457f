/*
 * Loads a PNG from the app's assets into an OpenGL ES texture and records its pixel size, which
 * TextureRegion divides by. The constructor loads at once, so it must run where glGraphics already
 * holds a current GL context. bind then makes this the texture that later draws sample.
 */
package com.tg.games.framework.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.tg.games.framework.impl.GLGame;
import com.tg.games.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
    final GLGraphics glGraphics;
    final AssetManager assets;
    final String fileName;
    int textureId;
    int width;
    int height;

    public Texture(GLGame glGame, String fileName) {
        glGraphics = glGame.getGLGraphics();
        assets = glGame.getAssets();
        this.fileName = fileName;
        load();
    }

    // Uploads the PNG asset; called again when a new GL context has lost it
    public void load() {
        GL10 gl = glGraphics.getGL();
        int[] textureIds = new int[1];
        // A new texture name is generated on every load, so textureId changes after a reload.
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // The size is read before recycle frees the bitmap's pixels; GL has already received
            // its copy through texImage2D.
            bitmap.recycle();
        } catch (IOException e) {
            // A missing or unreadable asset stops the program instead of leaving a texture with no
            // image.
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
