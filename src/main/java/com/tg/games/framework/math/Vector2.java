/*
 * Mutable 2D point, reused so that each touch needs no new object.
 */
package com.tg.games.framework.math;

public class Vector2 {
    public float x, y;

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
