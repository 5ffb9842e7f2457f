/*
 * Shows one help page over the game background, fading in on open and fading out before returning
 * to the main menu. A release anywhere on the 1280 by 800 camera area, or the back key, stores the
 * target in SwitchTo and restarts startTime. present then runs the fade-out and sets
 * SwitchToComplete when alpha reaches zero, and the following update performs the switch. The
 * gears spin from startTimeAnim, which the fade never resets.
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

public class HelpScreen5 extends GLScreen {
	long startTimeAnim = System.nanoTime();

	Camera2D guiCam;
	SpriteBatcher batcher;
	Rectangle nextBounds;
	Texture helpImage;
	TextureRegion helpRegion;
	Vector2 touchPoint;
	
	/**
	 * Fade clock, restarted on a switch request so one timer drives both the fade-in and the
	 * fade-out.
	 */
	long startTime = System.nanoTime();
	String SwitchTo ="";
	boolean SwitchToComplete = false;

	
	public HelpScreen5(Game game) {
		super(game);
		guiCam = new Camera2D(glGraphics, 1280, 800);
		nextBounds = new Rectangle(0, 0, 1280, 800);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 200);

	}

	@Override
	public void update (float deltaTime) {
		// Input is read only until the fade-out ends; after that each call just switches screens.
		if (!SwitchToComplete){
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			if (event.type == Input.TouchEvent.TOUCH_UP && OverlapTester.pointInRectangle(nextBounds, touchPoint)) {
				Assets.playSound(Assets.buttonClickSound);
				startTime = System.nanoTime();
				SwitchTo = "MainMenuScreen";
				// Returning skips the rest of this frame's events, so a second release in the same
				// batch cannot restart the fade.
				return;
			}
		}
		}
		else{
			if (SwitchTo=="MainMenuScreen"){
				game.setScreen(new MainMenuScreen(game));
			} else {
				if (SwitchTo=="MainMenuScreen"){
					game.setScreen(new MainMenuScreen(game));
				}
			}						
		}

	}

	@Override
	public void present (float deltaTime) {
		float deltaTimeAnim = (System.nanoTime() - startTimeAnim) / 1000000000.0f;
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(640, 400, 1280, 800, Assets.backgroundRegion);		
		batcher.drawSprite(54, 746, 108, 108, Assets.bomb);
		batcher.drawSprite(28, 772, 34, 45, Assets.num3);
		batcher.drawSprite(1226, 746, 108, 108, Assets.previewMiddle);

		float timeLineLength = 783;
		batcher.drawSprite(640, 786, 1044, 20, Assets.timeLineBack);
		// Centring the bar half its length right of x=118 keeps its left edge at 118 for any
		// length.
		batcher.drawSprite(118+timeLineLength/2, 786, timeLineLength<0?0:timeLineLength, 20, Assets.timeLine);
		batcher.drawSprite(642, 784, 1054, 30, Assets.timeLineBorder);
		
		batcher.endBatch();
		float deltaTime2 = (System.nanoTime() - startTime) / 1000000000.0f;
		
		// Alpha ramps over a third of a second: at 0.2 s it is 0.6 when fading in and 0.4 when
		// fading out.
		gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("")?Math.min(deltaTime2*3, 1):1-Math.min(deltaTime2*3, 1));
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.gears);
		// Shadows sit 10 units right of and below their gears and are drawn before the overlay.
		// The two gears turn opposite ways, for example -150 and 173 degrees after 1.5 s.
		batcher.drawSprite(532, 335, 46, 46, -100*deltaTimeAnim%360,Assets.shadowMiddle);
		batcher.drawSprite(578, 335, 46, 46, 100*deltaTimeAnim%360+23,Assets.shadowMiddle);
		batcher.endBatch();

		
		batcher.beginBatch(Assets.help);
		batcher.drawSprite(700, 650, 154, 92,22,Assets.helpArrowRO);		
		batcher.drawSprite(500, 550, 744, 115, Assets.helpGearTime);
		batcher.drawSprite(640, 350, 140, 401,90, Assets.helpGoodLuck);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.gears);
		batcher.drawSprite(522, 345, 46, 46, -100*deltaTimeAnim%360,Assets.gearMiddle);
		batcher.drawSprite(568, 345, 46, 46, 100*deltaTimeAnim%360+23,Assets.gearMiddle);
		batcher.endBatch();
		
		
		gl.glColor4f(1, 1, 1, 1);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_BLEND);
		// Completion is detected here because alpha is computed only while drawing.
		if (!SwitchTo.equals("")){
			if (1-Math.min(deltaTime2*3, 1)<=0) SwitchToComplete = true;
		}
		
	}

	@Override
	public void pause () {

	}

	@Override
	public void resume () {

	}

	@Override
	public void dispose () {

	}

	@Override
	public void backPressed () {
		startTime = System.nanoTime();
		SwitchTo="MainMenuScreen";
	}

}
