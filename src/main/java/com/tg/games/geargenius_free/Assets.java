/*
 * Holds every texture, region and sound as static fields shared by the screens. load runs once on
 * the GL thread after the GL handle is set; it uploads the three images and cuts regions from them
 * by pixel rectangles. reload uploads the same images again into a new context, while the Texture
 * objects, and so the regions built on them, stay in place. playSound plays an ID returned by the
 * pool's load.
 */
package com.tg.games.geargenius_free;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.tg.games.framework.gl.Texture;
import com.tg.games.framework.gl.TextureRegion;
import com.tg.games.framework.impl.GLGame;

import java.io.IOException;

public class Assets {
	public static Texture background;
	public static TextureRegion backgroundRegion;
	public static TextureRegion bomb;
	public static TextureRegion previewBig;
	public static TextureRegion previewMiddle;
	public static TextureRegion previewSmall;
	public static TextureRegion pin;
	public static TextureRegion star;
	public static TextureRegion timeLineBack;
	public static TextureRegion timeLine;
	public static TextureRegion timeLineBorder;
	public static TextureRegion num0, num1, num2, num3, num4, num5, num6, num7, num8, num9;
	public static TextureRegion buyFullBig;
	public static TextureRegion menuPlay;
	public static TextureRegion menuHelp;

	public static Texture gears;
	public static TextureRegion gearBig;
	public static TextureRegion gearMiddle;
	public static TextureRegion gearSmall;
	public static TextureRegion gearSmallStart;
	public static TextureRegion shadowBig;
	public static TextureRegion shadowMiddle;
	public static TextureRegion shadowSmall;

	public static Texture help;
	public static TextureRegion helpGearSizes;
	public static TextureRegion helpGearBomb;
	public static TextureRegion helpGearCombinationsNotAllowed;
	public static TextureRegion helpGearTime;
	public static TextureRegion helpGearCombinationsAllowed;
	public static TextureRegion helpGoodLuck;
	public static TextureRegion helpArrowRO;
	public static TextureRegion helpArrowLO;

	public static SoundPool soundPool;
	public static int buttonClickSound;

	/**
	 * Each region is built after its texture loads, since TextureRegion divides by the texture's
	 * width and height. Were background 1024 pixels wide, pin's u1 would be 320 / 1024 = 0.3125
	 * and its u2 (320 + 24) / 1024 ≈ 0.336.
	 */
	public static void load(GLGame game) {
		background = new Texture(game, "background.png");
		backgroundRegion = new TextureRegion(background, 0, 0, 64, 40);
		bomb = new TextureRegion(background, 64, 0, 54, 54);
		previewBig = new TextureRegion(background, 128, 0, 54, 54);
		previewMiddle = new TextureRegion(background, 192, 0, 54, 54);
		previewSmall = new TextureRegion(background, 256, 0, 54, 54);
		pin = new TextureRegion(background, 320, 0, 24, 24);
		star = new TextureRegion(background, 352, 0, 38, 38);
		timeLineBack = new TextureRegion(background, 0, 64, 261, 5);
		timeLine = new TextureRegion(background, 0, 72, 261, 5);
		timeLineBorder = new TextureRegion(background, 0, 80, 264, 8);
		// The digits sit in one row 32 pixels apart, so digit d starts at x = 32 * d; num7, for
		// example, starts at 224.
		num0 = new TextureRegion(background, 0, 96, 32, 40);
		num1 = new TextureRegion(background, 32, 96, 32, 40);
		num2 = new TextureRegion(background, 64, 96, 32, 40);
		num3 = new TextureRegion(background, 96, 96, 32, 40);
		num4 = new TextureRegion(background, 128, 96, 32, 40);
		num5 = new TextureRegion(background, 160, 96, 32, 40);
		num6 = new TextureRegion(background, 192, 96, 32, 40);
		num7 = new TextureRegion(background, 224, 96, 32, 40);
		num8 = new TextureRegion(background, 256, 96, 32, 40);
		num9 = new TextureRegion(background, 288, 96, 32, 40);
		buyFullBig = new TextureRegion(background, 0, 160, 564, 204);
		menuPlay = new TextureRegion(background, 600, 160, 400, 120);
		menuHelp = new TextureRegion(background, 600, 300, 400, 120);

		gears = new Texture(game, "gears.png");
		// Each shadow region sits 100 pixels below the gear of the same size, at the same x.
		gearBig = new TextureRegion(gears, 0, 0, 95, 95);
		gearMiddle = new TextureRegion(gears, 96, 0, 64, 64);
		gearSmall = new TextureRegion(gears, 160, 0, 33, 33);
		gearSmallStart = new TextureRegion(gears, 200, 0, 33, 33);
		shadowBig = new TextureRegion(gears, 0, 100, 95, 95);
		shadowMiddle = new TextureRegion(gears, 96, 100, 64, 64);
		shadowSmall = new TextureRegion(gears, 160, 100, 33, 33);

		help = new Texture(game, "help.png");
		helpGearSizes = new TextureRegion(help, 0, 0, 372, 80);
		helpGearBomb = new TextureRegion(help, 0, 80, 372, 80);
		helpGearCombinationsNotAllowed = new TextureRegion(help, 0, 160, 372, 58);
		helpGearTime = new TextureRegion(help, 0, 218, 372, 58);
		helpGearCombinationsAllowed = new TextureRegion(help, 0, 276, 372, 36);
		helpGoodLuck = new TextureRegion(help, 384, 0, 70, 200);
		helpArrowRO = new TextureRegion(help, 384, 210, 77, 46);
		helpArrowLO = new TextureRegion(help, 384, 260, 77, 46);

		// Up to four sounds play at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		try (AssetFileDescriptor click = game.getAssets().openFd("click.wav")) {
			// The pool returns the ID that playSound takes. If the asset can't be opened, the
			// program stops.
			buttonClickSound = soundPool.load(click, 1);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound 'click.wav'", e);
		}
	}

	// A new GL context has lost the textures
	public static void reload() {
		// The same Texture objects reload, so their regions stay valid as long as each image keeps
		// its size.
		background.load();
		gears.load();
		help.load();
	}

	public static void playSound(int sound) {
		// Plays at full volume on both channels, priority 0, no loop, normal rate.
		soundPool.play(sound, 1, 1, 0, 0, 1);
	}
}
