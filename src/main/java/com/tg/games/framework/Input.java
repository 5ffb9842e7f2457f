package com.tg.games.framework;

import android.view.KeyEvent;

import java.util.List;

public interface Input {
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        // x and y are raw view pixels, y down
        public int type;
        public int x, y;
    }

    // Each returns what arrived since its last call
    public List<TouchEvent> getTouchEvents();

    public List<KeyEvent> getKeyEvents();
}
