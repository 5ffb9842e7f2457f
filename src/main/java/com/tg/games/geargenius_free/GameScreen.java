/*
 * Stand-in for the gear-puzzle play screen, whose rules are not part of this project: it shows the
 * chosen level's number over the background, and the back key fades back to LevelSelectionScreen.
 */
package com.tg.games.geargenius_free;

import com.tg.games.framework.Game;
import com.tg.games.framework.gl.Camera2D;
import com.tg.games.framework.gl.SpriteBatcher;
import com.tg.games.framework.gl.TextureRegion;
import com.tg.games.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
	/**
	 * Stage is passed back to LevelSelectionScreen on return; Level is drawn as digits.
	 */
	int Stage;
	int Level;
	Camera2D guiCam;
	SpriteBatcher batcher;

	/**
	 * Start of the current fade: the screen's creation for the fade-in, and the back press for the
	 * fade-out.
	 */
	long startTime = System.nanoTime();
	String SwitchTo ="";
	boolean SwitchToComplete = false;

	public GameScreen(Game game, int stage, int level) {
		super(game);
		Stage = stage;
		Level = level;
		guiCam = new Camera2D(glGraphics, 1280, 800);
		batcher = new SpriteBatcher(glGraphics, 10);
	}

	@Override
	public void update (float deltaTime) {
		// The switch waits until present finishes the fade-out. Until then, input is drained so
		// events don't pile up.
		if (SwitchToComplete){
			game.setScreen(new LevelSelectionScreen(game, Stage));
		} else {
			game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();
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

		// Alpha rises as 3 times the seconds since startTime, capped at 1, so the fade-in ends
		// after a third of a second; at 0.1 s alpha is 0.3. After back, alpha falls from 1 to 0 at
		// the same rate.
		gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("")?Math.min(deltaTime2*3, 1):1-Math.min(deltaTime2*3, 1));
		TextureRegion[] nums = {Assets.num0, Assets.num1, Assets.num2, Assets.num3, Assets.num4,
				Assets.num5, Assets.num6, Assets.num7, Assets.num8, Assets.num9};
		String level = String.valueOf(Level);
		batcher.beginBatch(Assets.background);
		for (int i=0;i<level.length();i++){
			// Digits 76 units wide are centred on x = 640: for level 12, n = 2, so the digits sit
			// at 602 and 678. Level must not be negative, because '-' would index outside nums.
			batcher.drawSprite(640-(level.length()-1)*38+i*76, 400, 76, 100, nums[level.charAt(i)-'0']);
		}
		batcher.endBatch();

		// Resets to opaque white so the next frame's background draws unfaded.
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisable(GL10.GL_BLEND);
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
		SwitchTo="LevelSelectionScreen";
	}

}
