/*
 * Shows the same fixed play-area mock-up with a different overlay: a pin pattern, two clusters of
 * gears with shadows and a help image, all fading in together. A tap anywhere sets SwitchTo to
 * HelpScreen4 and restarts startTime. present then fades the overlay out and sets SwitchToComplete
 * when its alpha reaches 0, and the next update builds the new screen. The back key takes the same
 * path, with MainMenuScreen as the target.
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

public class HelpScreen3 extends GLScreen {
    Texture helpImage;
    TextureRegion helpRegion;
    long startTime = System.nanoTime();
    String SwitchTo = "";
    boolean SwitchToComplete = false;

    Camera2D guiCam;
    Rectangle nextBounds;
    Vector2 touchPoint;
    SpriteBatcher batcher;

    public HelpScreen3(Game game) {
        super(game);
        // Resets the fade clock so that fadeT starts near 0 and the overlay begins fully
        // transparent.
        startTime = System.nanoTime();
        guiCam = new Camera2D(glGraphics, 1280, 800);
        // Covers the whole 1280 by 800 world, so the tap has no particular target area.
        nextBounds = new Rectangle(0,0,1280,800);
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 200);
    }

    @Override
    public void update(float deltaTime) {
        if (!SwitchToComplete) {
            List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
            // Key events are fetched and dropped; none of them changes this screen's state.
            game.getInput().getKeyEvents();

            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);
                touchPoint.set(event.x, event.y);
                // Converts the touch into world units so it can be tested against nextBounds.
                guiCam.touchToWorld(touchPoint);

                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    if (OverlapTester.pointInRectangle(nextBounds, touchPoint)) {
                        Assets.playSound(Assets.buttonClickSound);
                        // A tap during a running fade-out reaches here again and restarts the fade
                        // from full opacity.
                        startTime = System.nanoTime();
                        SwitchTo = "HelpScreen4";
                        return;
                    }
                }
            }
        }else{
            // The reference comparison matches because SwitchTo is always one of these interned
            // literals.
            if (SwitchTo == "HelpScreen4") {
                game.setScreen(new HelpScreen4(game));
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
                // The bar's left edge stays at 118 (509.5 minus 391.5), matching the back bar's
                // left edge of 640 - 1044/2.
                batcher.drawSprite(118 + (timeLineLength / 2), 786, timeLineLength < 0 ? 0 : timeLineLength, 20, Assets.timeLine);
                batcher.drawSprite(642, 784, 1054, 30, Assets.timeLineBorder);
        batcher.endBatch();

        //Fade progress, reaches 1 after a third of a second
        float fadeT = (System.nanoTime() - startTime) / 1000000000.0f * 3.0f;
        // fadeT is three times the seconds since startTime, so 0.2 s gives 0.6: alpha is 0.6 while
        // fading in and 0.4 while fading out. Both values are clamped once a third of a second has
        // passed.
        gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("") ? Math.min(fadeT,1.0f) : 1.0f - Math.min(fadeT,1.0f));
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.background);
            //Pins
            String[] PinRows = "0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,1,1,0,1,1,1,1,1,1,0,0|0,0,1,1,1,0,1,1,1,1,1,0,0|0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,1,0,1,0,1,1,1,0,1,0,0|0,0,1,1,1,1,1,1,1,1,1,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0|0,0,0,0,0,0,0,0,0,0,0,0,0".split("\\|");
            String[] PinsInRow;
            // Each 1 in a row draws a pin at x = 124 + 86c and y = 99 + 86r, so row 4 column 2
            // lands at (296, 443).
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
            batcher.drawSprite(392, 433, 190, 190, 0, Assets.shadowBig);
            batcher.drawSprite(564, 433, 190, 190, 23, Assets.shadowBig);
            batcher.drawSprite(478, 175, 190, 190, 23, Assets.shadowBig);
            batcher.drawSprite(564, 261, 66, 66, 0, Assets.shadowSmall);

            //Gear Bottom Level Shadow
            batcher.drawSprite(822, 433, 128, 128, 23, Assets.shadowMiddle);
            batcher.drawSprite(908, 433, 66, 66, 0, Assets.shadowSmall);
            batcher.drawSprite(822, 261, 128, 128, 0, Assets.shadowMiddle);
            batcher.drawSprite(908, 175, 128, 128, 23, Assets.shadowMiddle);

            //Gear Top Level
            batcher.drawSprite(382, 443, 190, 190, 0, Assets.gearBig);
            batcher.drawSprite(554, 443, 190, 190, 23, Assets.gearBig);
            batcher.drawSprite(468, 185, 190, 190, 23, Assets.gearBig);
            batcher.drawSprite(554, 271, 66, 66, 0, Assets.gearSmall);

            //Gear Bottom Level
            batcher.drawSprite(812, 443, 128, 128, 23, Assets.gearMiddle);
            batcher.drawSprite(898, 443, 66, 66, 0, Assets.gearSmall);
            batcher.drawSprite(812, 271, 128, 128, 0, Assets.gearMiddle);
            batcher.drawSprite(898, 185, 128, 128, 23, Assets.gearMiddle);
        batcher.endBatch();
        batcher.beginBatch(Assets.help);
            //Help Gear Combinations Allowed
            batcher.drawSprite(640, 620, 744, 71, Assets.helpGearCombinationsAllowed);
        batcher.endBatch();
        // Restores an opaque tint so the next frame's background is drawn unfaded.
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GL10.GL_BLEND);

        // Becomes true in the first frame whose fade-out alpha is 0; update switches screens on
        // its next call.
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
        // Overrides a pending HelpScreen4 target and restarts the fade-out from full opacity.
        startTime = System.nanoTime();
        SwitchTo = "MainMenuScreen";
    }
}
