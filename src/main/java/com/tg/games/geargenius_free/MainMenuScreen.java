/*
 * Main menu with Play and Help buttons that fade in and, once one is tapped, fade out before the
 * switch. update turns raw touches into world points with the camera and tests them against the
 * button rectangles. present draws the frame and, when the fade-out reaches zero alpha, sets the
 * flag that the next update acts on.
 */
package com.tg.games.geargenius_free;

import com.tg.games.framework.Game;
import com.tg.games.framework.Input;
import com.tg.games.framework.gl.Camera2D;
import com.tg.games.framework.gl.SpriteBatcher;
import com.tg.games.framework.impl.GLGame;
import com.tg.games.framework.impl.GLScreen;
import com.tg.games.framework.math.OverlapTester;
import com.tg.games.framework.math.Rectangle;
import com.tg.games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
	Camera2D guiCam;
	SpriteBatcher batcher;
	Rectangle playBounds;
	Rectangle helpBounds;
	Vector2 touchPoint;

	long startTime = System.nanoTime();
	String SwitchTo ="";
	boolean SwitchToComplete = false;

	public MainMenuScreen(Game game) {
		super(game);
		guiCam = new Camera2D(glGraphics, 1280, 800);
		// These match the sprites drawn in present. Play, centred at (640, 460) and 400 by 120,
		// covers 440..840 by 400..520; Help, centred at (640, 300), covers 240..360 in y.
		playBounds = new Rectangle(440, 400, 400, 120);
		helpBounds = new Rectangle(440, 240, 400, 120);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 10);
	}

	@Override
	public void update (float deltaTime) {
		if (!SwitchToComplete){
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			// Only a lift counts. On a 1280 by 800 view, a tap at raw (640, 340) maps to world
			// (640, 460), inside playBounds, and the return drops any later events in the list.
			if (event.type == Input.TouchEvent.TOUCH_UP && OverlapTester.pointInRectangle(playBounds, touchPoint)) {
				Assets.playSound(Assets.buttonClickSound);
				startTime = System.nanoTime();
				SwitchTo = "LevelSelectionScreen";
				return;
			}
			if (event.type == Input.TouchEvent.TOUCH_UP && OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
				Assets.playSound(Assets.buttonClickSound);
				startTime = System.nanoTime();
				SwitchTo = "HelpScreen2";
				return;
			}
		}
		}
		else{
			if (SwitchTo=="LevelSelectionScreen"){
				// Level selection opens at stage 1.
				game.setScreen(new LevelSelectionScreen(game, 1));
			} else if (SwitchTo=="HelpScreen2"){
				game.setScreen(new HelpScreen2(game));
			}
		}
	}

	@Override
	public void present (float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.background);
		batcher.drawSprite(640, 400, 1280, 800, Assets.backgroundRegion);
		batcher.endBatch();
		float deltaTime2 = (System.nanoTime() - startTime) / 1000000000.0f;

		gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("")?Math.min(deltaTime2*3, 1):1-Math.min(deltaTime2*3, 1));
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(640, 460, 400, 120, Assets.menuPlay);
		batcher.drawSprite(640, 300, 400, 120, Assets.menuHelp);
		batcher.endBatch();

		gl.glColor4f(1, 1, 1, 1);
		gl.glDisable(GL10.GL_BLEND);
		// Alpha reaches 0 a third of a second after the tap, and the next update then switches
		// screens.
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
		((GLGame)game).finish();
	}

}
