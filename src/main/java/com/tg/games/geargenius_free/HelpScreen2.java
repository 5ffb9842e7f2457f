/*
 * Draws a fixed mock-up of the play area, fades in an overlay of pins, gears and help images over
 * it, and on a tap fades the overlay out and moves to HelpScreen3, or to MainMenuScreen after the
 * back key. update and present share three fields. startTime is the fade clock. SwitchTo holds the
 * target screen and stays empty until one is chosen. SwitchToComplete is set by present when the
 * fade-out ends, and only then does update replace the screen.
 */
package com.tg.games.geargenius_free;

import com.tg.games.framework.Game;
import com.tg.games.framework.Input;
import com.tg.games.framework.gl.Camera2D;
import com.tg.games.framework.gl.SpriteBatcher;
import com.tg.games.framework.gl.Texture;
import com.tg.games.framework.gl.TextureRegion;
import com.tg.games.framework.impl.GLScreen;
import com.tg.games.framework.math.OverlapTester;
import com.tg.games.framework.math.Rectangle;
import com.tg.games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HelpScreen2 extends GLScreen {
    Texture helpImage;
    TextureRegion helpRegion;
    long startTime = System.nanoTime();
    String SwitchTo = "";
    boolean SwitchToComplete = false;

    Camera2D guiCam;
    Rectangle nextBounds;
    Vector2 touchPoint;
    SpriteBatcher batcher;

    public HelpScreen2(Game game) {
        super(game);
        guiCam = new Camera2D(glGraphics, 1280, 800);
        // Spans the whole 1280 by 800 world, so a tap anywhere counts as next.
        nextBounds = new Rectangle(0,0,1280,800);
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 200);
    }

    @Override
    public void update(float deltaTime) {
        if (!SwitchToComplete) {
            List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
            game.getInput().getKeyEvents();

            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);
                touchPoint.set(event.x, event.y);
                // Converts the raw touch position into the same world units that nextBounds and
                // every drawSprite call use.
                guiCam.touchToWorld(touchPoint);

                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    if (OverlapTester.pointInRectangle(nextBounds, touchPoint)) {
                        Assets.playSound(Assets.buttonClickSound);
                        // Restarting the clock turns the fade-in into a fade-out that starts at
                        // full opacity, and returning ignores the remaining events of this batch.
                        // Another tap before the fade ends comes back here and restarts it.
                        startTime = System.nanoTime();
                        SwitchTo = "HelpScreen3";
                        return;
                    }
                }
            }
        }else{
            // == compares references; it matches because SwitchTo only ever holds these same
            // literals, which Java interns.
            if (SwitchTo == "HelpScreen3") {
                game.setScreen(new HelpScreen3(game));
            } else if (SwitchTo == "MainMenuScreen"){
                game.setScreen(new MainMenuScreen(game));
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.background);
            //Background
            batcher.drawSprite(640, 400, 1280, 800, Assets.backgroundRegion);
            //Bomb
            batcher.drawSprite(54, 746, 108, 108, Assets.bomb);
            //Gear Count
            batcher.drawSprite(28, 772, 34, 45, Assets.num3);
            //Next Boxed Gear
            batcher.drawSprite(1226, 746, 108, 108, Assets.previewMiddle);
            //Timeline
            float timeLineLength = 783.0f;
            batcher.drawSprite(640, 786, 1044, 20, Assets.timeLineBack);
            // Because the bar is centred at 118 plus half its length, its left edge stays at x
            // 118, which is also the left edge of the 1044-wide back bar centred at 640. At a
            // length of 783 it covers three quarters of the back bar and is centred at 509.5.
            batcher.drawSprite(118 + (timeLineLength / 2), 786, timeLineLength < 0 ? 0 : timeLineLength, 20, Assets.timeLine);
            batcher.drawSprite(642, 784, 1054, 30, Assets.timeLineBorder);
        batcher.endBatch();

        //Fade progress, reaches 1 after a third of a second
        float fadeT = (System.nanoTime() - startTime) / 1000000000.0f * 3.0f;
        // While SwitchTo is empty the alpha rises with fadeT, otherwise it falls. For example, 0.1
        // s after startTime fadeT is 0.3, which gives alpha 0.3 on fade-in or 0.7 on fade-out. The
        // tint applies to every later batch this frame.
        gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("") ? Math.min(fadeT,1.0f) : 1.0f - Math.min(fadeT,1.0f));
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.background);
            //Boxed Gears
            batcher.drawSprite(382, 440, 108, 108, Assets.previewBig);
            batcher.drawSprite(640, 440, 108, 108, Assets.previewMiddle);
            batcher.drawSprite(898, 440, 108, 108, Assets.previewSmall);

            //Pins
            String[] PinRows = "0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,1,0,1,1,1,1,1,0,1,0,0|0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0".split("\\|");
            String[] PinsInRow;
            // Rows are split on '|' and columns on ',', and each 1 draws a pin on an 86-unit grid
            // starting at (124, 99), so row 1 column 2 lands at (296, 185). The gears sit on the
            // same grid: x 382, 640 and 898 are columns 3, 6 and 9, and y 271 is row 2.
            for (int r=0; r<PinRows.length; r++){
                PinsInRow = PinRows[r].split("\\,");
                for (int c=0; c<PinsInRow.length; c++) {
                    if (Integer.parseInt(PinsInRow[c]) == 1) {
                        batcher.drawSprite(124 + (c*86), 99 + (r*86), 48, 48, Assets.pin);
                    }
                }
            }
        batcher.endBatch();
        batcher.beginBatch(Assets.gears);
            //Gear Shadow
            batcher.drawSprite(392, 261, 190, 190, 23, Assets.shadowBig);
            batcher.drawSprite(650, 261, 128, 128, 0, Assets.shadowMiddle);
            batcher.drawSprite(908, 261, 66, 66, 23, Assets.shadowSmall);

            //Boxed Gears Ani
            batcher.drawSprite(382, 271, 190, 190, 23,Assets.gearBig);
            batcher.drawSprite(640, 271, 128, 128, 0, Assets.gearMiddle);
            batcher.drawSprite(898, 271, 66, 66, 23, Assets.gearSmall);
        batcher.endBatch();

        batcher.beginBatch(Assets.help);
            //Help Arrow
            batcher.drawSprite(1100, 620, 154, 92, 10,Assets.helpArrowRO);
            //Help Gear Sizes
            batcher.drawSprite(640, 580, 744, 159, Assets.helpGearSizes);
        batcher.endBatch();

        // Resets the tint to opaque so the next frame's background batch, which is drawn before
        // any glColor4f call, is not faded.
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GL10.GL_BLEND);

        // Turns true once fade-out alpha reaches 0, a third of a second after the last tap or back
        // press; the next update then performs the switch.
        if (!SwitchTo.equals("") && 1.0f - Math.min(fadeT,1.0f) <= 0.0f) {
            SwitchToComplete = true;
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void backPressed() {
        // Restarts the clock and overrides any pending HelpScreen3 target, so the overlay fades
        // out from full opacity towards the main menu.
        startTime = System.nanoTime();
        SwitchTo = "MainMenuScreen";
    }
}
