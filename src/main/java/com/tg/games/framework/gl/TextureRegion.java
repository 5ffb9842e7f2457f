package com.tg.games.framework.gl;

public class TextureRegion {
    public final float u1, v1;
    public final float u2, v2;

    // x, y, width and height in texture pixels, y down from the top of the image
    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        u1 = x / texture.width;
        v1 = y / texture.height;
        u2 = u1 + width / texture.width;
        v2 = v1 + height / texture.height;
    }
}
