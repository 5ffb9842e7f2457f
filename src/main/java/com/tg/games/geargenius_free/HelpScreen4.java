/*
 * Shows the fixed play-area mock-up once more, this time with a pin pattern, two smaller gear
 * clusters, an arrow and two help images fading in over it. A tap anywhere chooses HelpScreen5 and
 * the back key chooses MainMenuScreen. Either choice stores the target in SwitchTo and restarts
 * startTime, so present fades the overlay out. When the alpha reaches 0, present sets
 * SwitchToComplete, and update then installs the chosen screen.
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

public class HelpScreen4 extends GLScreen {
    Texture helpImage;
    TextureRegion helpRegion;
    long startTime = System.nanoTime();
    String SwitchTo = "";
    boolean SwitchToComplete = false;

    Camera2D guiCam;
    Rectangle nextBounds;
    Vector2 touchPoint;
    SpriteBatcher batcher;

    public HelpScreen4(Game game) {
        super(game);
        // Resets the fade clock at construction, so the overlay starts transparent and reaches
        // full opacity a third of a second later.
        startTime = System.nanoTime();
        guiCam = new Camera2D(glGraphics, 1280, 800);
        // Covers the whole 1280 by 800 world, so any tap advances.
        nextBounds = new Rectangle(0,0,1280,800);
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 200);
    }

    @Override
    public void update(float deltaTime) {
        if (!SwitchToComplete) {
            List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
            // Key events are read and discarded; nothing here reacts to them.
            game.getInput().getKeyEvents();

            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);
                touchPoint.set(event.x, event.y);
                // Maps the touch into the fixed 1280 by 800 world before the hit test.
                guiCam.touchToWorld(touchPoint);

                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    if (OverlapTester.pointInRectangle(nextBounds, touchPoint)) {
                        Assets.playSound(Assets.buttonClickSound);
                        // Each qualifying tap restarts the clock, including one made while a
                        // fade-out is already running, and the return skips later events in the
                        // list.
                        startTime = System.nanoTime();
                        SwitchTo = "HelpScreen5";
                        return;
                    }
                }
            }
        }else{
            // == works because SwitchTo only ever holds interned string literals, so equal text
            // means the same reference.
            if (SwitchTo == "HelpScreen5") {
                game.setScreen(new HelpScreen5(game));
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
            // The bar stays anchored at x 118, the back bar's left edge: with length 783 its
            // centre is 118 + 391.5 = 509.5, and it spans three quarters of the 1044-wide back
            // bar.
            batcher.drawSprite(118 + (timeLineLength / 2), 786, timeLineLength < 0 ? 0 : timeLineLength, 20, Assets.timeLine);
            batcher.drawSprite(642, 784, 1054, 30, Assets.timeLineBorder);
        batcher.endBatch();

        //Fade progress, reaches 1 after a third of a second
        float fadeT = (System.nanoTime() - startTime) / 1000000000.0f * 3.0f;
        // With no target, alpha follows min(fadeT, 1); with a target, it follows 1 minus that.
        // Half a second after a tap, fadeT is 1.5, so alpha is 0. This tint applies to every batch
        // drawn after it in this frame.
        gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("") ? Math.min(fadeT,1.0f) : 1.0f - Math.min(fadeT,1.0f));
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.background);
            //Pins
            String[] PinRows = "0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,1,1,0,1,1,1,1,1,1,0,0|0,0,1,0,1,0,1,1,1,0,1,0,0|0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0".split("\\|");
            String[] PinsInRow;
            // Rows come from '|' and columns from ','; a 1 in row r, column c draws a pin at (124
            // + 86c, 99 + 86r), so row 2 column 3 lands at (382, 271).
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
            //Gear Top Level Shadow
            batcher.drawSprite(392, 261, 190, 190, 0, Assets.shadowBig);
            batcher.drawSprite(564, 261, 190, 190, 23, Assets.shadowBig);
            batcher.drawSprite(478, 175, 66, 66, 0, Assets.shadowSmall);

            //Gear Bottom Level Shadow
            batcher.drawSprite(822, 261, 128, 128, 23, Assets.shadowMiddle);
            batcher.drawSprite(908, 175, 128, 128, 0, Assets.shadowMiddle);
            batcher.drawSprite(908, 261, 66, 66, 0, Assets.shadowSmall);

            //Gear Top Level
            batcher.drawSprite(382, 271, 190, 190, 0,Assets.gearBig);
            batcher.drawSprite(554, 271, 190, 190, 23, Assets.gearBig);
            batcher.drawSprite(468, 185, 66, 66, 0, Assets.gearSmall);

            //Gear Bottom Level
            batcher.drawSprite(812, 271, 128, 128, 23, Assets.gearMiddle);
            batcher.drawSprite(898, 185, 128, 128, 0, Assets.gearMiddle);
            batcher.drawSprite(898, 271, 66, 66, 0, Assets.gearSmall);
        batcher.endBatch();

        batcher.beginBatch(Assets.help);
            //Help Arrow
            batcher.drawSprite(130, 650, 154, 92, -10,Assets.helpArrowLO);
            //Help Gear Bomb
            batcher.drawSprite(430, 580, 744, 159, Assets.helpGearBomb);
            //Help Gear Combinations Not Allowed
            batcher.drawSprite(640, 430, 744, 115, Assets.helpGearCombinationsNotAllowed);
        batcher.endBatch();

        // Restores an opaque tint so the next frame's first batch is drawn at full strength.
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GL10.GL_BLEND);

        // Set once the fade-out alpha is 0, which is at least a third of a second after the last
        // restart of startTime.
        if (!SwitchTo.equals("") && 1.0f - Math.min(fadeT,1.0f) <= 0.0f) {
            SwitchToComplete = true;
        }
    }

    /**
     * Nothing is released here; the drawing uses only regions held by Assets.
     */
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
        // Overrides a pending HelpScreen5 target and restarts the fade-out from full opacity.
        startTime = System.nanoTime();
        SwitchTo = "MainMenuScreen";
    }
}
