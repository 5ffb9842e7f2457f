/*
 * Drives MainActivity through the menu, help pages, level selection and play screen under
 * Robolectric. It calls the renderer callbacks on the test thread and sends touches through the GL
 * view's listener. launch builds and resumes the activity, then creates the surface and draws one
 * frame. tap sends a press and a lift, and nextScreen draws frames until the current screen
 * changes. Screens and fields are read through reflection.
 */
package com.tg.games.geargenius_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.tg.games.framework.Screen;
import com.tg.games.framework.gl.GL10Stub;

import java.io.FileOutputStream;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// Runs the program as a device would, playing the GL thread's part with the GL10 stand-in.
// Touches are raw pixels of the 1280 x 800 view, y down.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MainActivityTest {
    final GL10 gl = GL10Stub.create();
    MainActivity activity;

    @Test
    public void start() {
        launch();
        GLSurfaceView glView = ReflectionHelpers.getField(activity, "glView");
        // Raw pixels equal the camera's 1280 by 800 world units, so taps convert by flipping y:
        // world y = 800 - raw y.
        assertEquals(1280, glView.getWidth());
        assertEquals(800, glView.getHeight());
        assertTrue(screen() instanceof MainMenuScreen);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpWalkthrough() {
        launch();
        // Raw (640, 500) is world (640, 300), inside the Help button.
        tap(640, 500);
        assertTrue(nextScreen() instanceof HelpScreen2);
        // Counted after the first switch, so only the four page taps below are compared.
        int clicks = clicks();
        tap(100, 100);
        assertTrue(nextScreen() instanceof HelpScreen3);
        tap(100, 100);
        assertTrue(nextScreen() instanceof HelpScreen4);
        tap(100, 100);
        assertTrue(nextScreen() instanceof HelpScreen5);
        tap(100, 100);
        assertTrue(nextScreen() instanceof MainMenuScreen);
        assertEquals(clicks + 4, clicks());

        tap(640, 500);
        assertTrue(nextScreen() instanceof HelpScreen2);
        tap(100, 100);
        assertTrue(nextScreen() instanceof HelpScreen3);
        activity.onBackPressed();
        assertTrue(nextScreen() instanceof MainMenuScreen);
    }

    @Test
    public void playedLevelsUnlockTheNext() throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(SettingsScores.file, 0)) {
            // Written before launch so that onSurfaceCreated loads these two scores, for levels
            // 1-1 and 1-2.
            out.write("1-1;3\n1-2;1\n".getBytes());
        }
        launch();
        // Raw (640, 340) is world (640, 460), on the Play button.
        tap(640, 340);
        assertTrue(nextScreen() instanceof LevelSelectionScreen);
        // Level 4, the next row's fourth gear, is locked
        tap(836, 150);
        // One frame lets the screen handle the tap; SwitchTo staying empty shows that no switch
        // has begun.
        activity.onDrawFrame(gl);
        assertEquals("", ReflectionHelpers.getField(screen(), "SwitchTo"));
        // Level 3
        tap(640, 150);
        Screen game = nextScreen();
        assertTrue(game instanceof GameScreen);
        assertEquals(1, (int) ReflectionHelpers.getField(game, "Stage"));
        assertEquals(3, (int) ReflectionHelpers.getField(game, "Level"));
        activity.onBackPressed();
        Screen back = nextScreen();
        assertTrue(back instanceof LevelSelectionScreen);
        assertEquals(1, (int) ReflectionHelpers.getField(back, "Stage"));
    }

    @Test
    public void lastPageOffersTheFullVersion() {
        launch();
        tap(640, 340);
        assertTrue(nextScreen() instanceof LevelSelectionScreen);
        View banner = ReflectionHelpers.getField(activity, "banner");
        // Level selection is expected to show the banner.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The Market button is on the second page only
        tap(483, 477);
        activity.onDrawFrame(gl);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A drag 200 pixels to the left between the press and the lift is expected to turn to the
        // second page.
        touch(MotionEvent.ACTION_DOWN, 900, 400);
        touch(MotionEvent.ACTION_MOVE, 700, 400);
        touch(MotionEvent.ACTION_UP, 700, 400);
        activity.onDrawFrame(gl);
        tap(483, 477);
        activity.onDrawFrame(gl);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tg.games.geargenius_full", market.getDataString());
        activity.onBackPressed();
        assertTrue(nextScreen() instanceof MainMenuScreen);
    }

    void launch() {
        // setup runs create, start and resume; the surface callbacks are then called by hand, as
        // the GL thread would call them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onSurfaceCreated(gl, null);
        activity.onSurfaceChanged(gl, 1280, 800);
        activity.onDrawFrame(gl);
    }

    Screen screen() {
        return ReflectionHelpers.getField(activity, "screen");
    }

    void touch(int action, float x, float y) {
        GLSurfaceView glView = ReflectionHelpers.getField(activity, "glView");
        // Down time, event time and meta state are all 0. Dispatching to the view reaches
        // AndroidInput's touch listener.
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A press, then a lift at the same point; the menu acts on the lift.
        touch(MotionEvent.ACTION_UP, x, y);
    }

    int clicks() {
        // playedSounds is the Robolectric shadow's record of each play call.
        List<?> played = ReflectionHelpers.getField(shadowOf(Assets.soundPool), "playedSounds");
        return played.size();
    }

    // Draws frames until the screen changes, which is to be only after a fade of a third of a second
    Screen nextScreen() {
        Screen old = screen();
        long start = System.nanoTime();
        // The first frame only takes the tap and starts the fade, so the screen must still be
        // unchanged.
        activity.onDrawFrame(gl);
        assertSame(old, screen());
        while (screen() == old) {
            assertTrue("no switch within 5 s", System.nanoTime() - start < 5000000000L);
            try {
                // Real time has to pass, because the fade is timed with System.nanoTime.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            activity.onDrawFrame(gl);
        }
        // 250 ms leaves some slack under the fade's 333 ms.
        assertTrue("switched before the fade", System.nanoTime() - start > 250000000L);
        return screen();
    }
}
