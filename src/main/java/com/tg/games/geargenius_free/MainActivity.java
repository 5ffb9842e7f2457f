/*
 * Starts on the menu. On each new GL surface it loads scores and assets the first time and only
 * re-uploads textures after that. super builds the start screen before Assets loads, so screen
 * constructors must not read Assets.
 */
package com.tg.games.geargenius_free;

import com.tg.games.framework.Screen;
import com.tg.games.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends GLGame {
	boolean firstTimeCreate = true;

	@Override
	public Screen getStartScreen() {
		return new MainMenuScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		if (firstTimeCreate) {
			SettingsScores.load(this);
			Assets.load(this);
			firstTimeCreate = false;
		} else {
			Assets.reload();
		}
	}
}
