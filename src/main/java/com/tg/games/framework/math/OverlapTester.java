/*
 * Inclusive bounds test: a point on any edge counts as inside.
 */
package com.tg.games.framework.math;

public class OverlapTester {
    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return r.x <= p.x && r.x + r.width >= p.x && r.y <= p.y && r.y + r.height >= p.y;
    }
}
