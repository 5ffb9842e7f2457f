/*
 * Immutable axis-aligned box in world units that extends right by width and up by height.
 */
package com.tg.games.framework.math;

public class Rectangle {
    // Lower left corner
    public final float x, y;
    public final float width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
