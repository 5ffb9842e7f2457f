/*
 * Hosts the game as an activity whose GLSurfaceView renders through this class, so the renderer
 * callbacks run on the GL thread and drive the current Screen. onSurfaceCreated stores the GL
 * handle and resumes the screen, building the start screen the first time. Each onDrawFrame then
 * updates and presents the screen with the seconds since the previous frame. Lifecycle calls run
 * on the UI thread and pass pause and back on to the screen.
 */
package com.tg.games.framework.impl;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tg.games.framework.Game;
import com.tg.games.framework.Input;
import com.tg.games.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements Game, Renderer {
    GLSurfaceView glView;
    GLGraphics glGraphics;
    Input input;
    Screen screen;
    TextView banner;
    long startTime = System.nanoTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        glGraphics = new GLGraphics(glView);
        input = new AndroidInput(glView);

        // Placeholder for the ad network's banner, hidden until showBanner
        banner = new TextView(this);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setPadding(140, 10, 140, 10);
        banner.setVisibility(View.GONE);

        FrameLayout layout = new FrameLayout(this);
        layout.addView(glView);
        layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming the view restarts its GL thread; a new surface then arrives through
        // onSurfaceCreated.
        glView.onResume();
    }

    @Override
    public void onPause() {
        // The screen pauses before the GL thread stops.
        if (screen != null) screen.pause();
        glView.onPause();
        super.onPause();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);
        if (screen == null) screen = getStartScreen();
        screen.resume();
        // Restarting the clock keeps the time spent paused out of the first frame's delta.
        startTime = System.nanoTime();
    }

    /**
     * Nothing needs storing here, since GLGraphics reads the view's size each time it is asked.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Converts nanoseconds to seconds: 16,666,667 ns since the last frame gives about 0.0167.
        float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
        startTime = System.nanoTime();
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only leaves the activity if the screen finishes it.
        if (screen != null) screen.backPressed();
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public void setScreen(Screen screen) {
        // Needs a current screen, so it is meant for screens that switch themselves. The old
        // screen is paused and disposed before the new one is resumed and made current.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    // Screens are built on the GL thread, views change on the UI thread
    public void showBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.setVisibility(View.VISIBLE);
            }
        });
    }
}
