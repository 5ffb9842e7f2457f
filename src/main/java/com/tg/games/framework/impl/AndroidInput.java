/*
 * Buffers the view's touch and key events as they arrive on the UI thread until the game loop
 * drains them on the GL thread. Every method is synchronized on the instance. Each getter swaps in
 * a new list, so the caller owns the list it gets and later events go into the next one.
 */
package com.tg.games.framework.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;

import com.tg.games.framework.Input;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput implements Input, OnTouchListener, OnKeyListener {
    List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

    public AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The view must be focusable in touch mode and focused for key events to reach the
        // listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEvent.type = TouchEvent.TOUCH_UP;
                break;
            // Other actions, such as a second finger going down, are consumed without creating an
            // event.
            default:
                return true;
        }
        // Only the first pointer's coordinates are kept, truncated to whole pixels.
        touchEvent.x = (int) event.getX();
        touchEvent.y = (int) event.getY();
        touchEvents.add(touchEvent);
        return true;
    }

    // Records the key and leaves it unhandled, so the back key still reaches the activity
    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        keyEvents.add(event);
        return false;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }
}
