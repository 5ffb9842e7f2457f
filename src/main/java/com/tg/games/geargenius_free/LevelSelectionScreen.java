/*
 * Shows the levels of one stage as a paged grid of gear buttons, 15 per page, that the player
 * swipes between and taps to start a level. update turns touch-down, drag and release into either
 * a page change animated with an overshoot curve or a tap hit-tested against the same grid layout
 * that present draws. present recomputes every frame which levels are unlocked, and update relies
 * on that result. A chosen level or the back key starts a fade-out, and once present sees it
 * finish, the next update opens the game or menu screen.
 */
package com.tg.games.geargenius_free;

import android.content.Intent;
import android.net.Uri;
import android.view.animation.OvershootInterpolator;

import com.tg.games.framework.Game;
import com.tg.games.framework.Input;
import com.tg.games.framework.gl.Camera2D;
import com.tg.games.framework.gl.SpriteBatcher;
import com.tg.games.framework.impl.GLGame;
import com.tg.games.framework.impl.GLScreen;
import com.tg.games.framework.math.OverlapTester;
import com.tg.games.framework.math.Rectangle;
import com.tg.games.framework.math.Vector2;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelSelectionScreen extends GLScreen {
	private int Stage;
	private int LevelsInStage;
	private int Cols =5;
	private int Rows=3;
	/**
	 * 1-based page currently shown or being scrolled to.
	 */
	private int ScreenNumber = 1;
	private int windowWidth = 980;
	private int windowHeight = 600;
	private boolean scroll=false;
	/**
	 * Horizontal offset of the whole grid in world units; page n rests at (n-1)*-1280.
	 */
	private float deltaX;
	private float touchX;
	/**
	 * Holds the touch-down x, then on release the start minus end distance, so a positive value
	 * means the finger moved left.
	 */
	private float realMove;
	private float AnimDistance;
	private OvershootInterpolator interpolator = new OvershootInterpolator(1.2f);
	/**
	 * Scroll progress from 0 to 1, advanced by frame time, so a scroll lasts one second.
	 */
	private float AnimStep = 0;
	/**
	 * Written by present and read by update, so taps use the value from the last frame drawn.
	 */
	private int lastPlayableLevel = 0;	
	private boolean isNextLevelPlayable = true;
	/**
	 * Static, so every instance shares it; each construction overwrites keys 1 to LevelsInStage
	 * with the star count, or with -1 for a level without a saved score.
	 */
	public static final HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
	
	long startTime = System.nanoTime();
	String SwitchTo ="";
	boolean SwitchToComplete = false;

	private Camera2D guiCam = new Camera2D(glGraphics, 1280, 800);
	private SpriteBatcher batcher = new SpriteBatcher(glGraphics, 100);
	private Vector2 touchPoint = new Vector2();
	
	public LevelSelectionScreen(Game game, int stage) {
		super(game);
		Stage = stage;
		LevelsInStage = SettingsLevels.getLevelCount(game,Stage);
		for (int i=0; i<LevelsInStage;i++){
			String ID = SettingsLevels.getLevelData(game, Stage, i+1).ID;
			if (SettingsScores.scores.containsKey(ID)) {
				// Index 1 of the saved score entry holds the star count as text.
				int Stars = Integer.parseInt(SettingsScores.scores.get(ID)[1]);
				scores.put(i+1,Stars);
			} else{
				scores.put(i+1,-1);
			}
		}
		((GLGame)game).showBanner();
	}

	@Override
	public void update (float deltaTime) {
		if (SwitchToComplete){
			if (SwitchTo=="MainMenuScreen"){
				game.setScreen(new MainMenuScreen(game));
			} else {
				// Apart from the menu target, SwitchTo holds the chosen level number as text,
				// which is parsed back here.
				game.setScreen(new GameScreen(game, Stage, Integer.parseInt(SwitchTo)));
			}			
		}else {
		AnimStep  = Math.min(AnimStep+deltaTime, 1.0f);
		if (scroll) {
			float Step = interpolator.getInterpolation(AnimStep);
			// Equals the release offset when Step is 0 and the target page offset when Step is 1;
			// the overshoot curve briefly passes 1, so the grid swings past the page and back.
			deltaX = AnimDistance*Step-AnimDistance+(ScreenNumber-1)*-1280;
			// AnimStep is clamped to exactly 1.0, so this test is reached and snaps the offset.
			if (AnimStep==1f) {
				scroll=false;
				deltaX = (ScreenNumber-1)*-1280;
			}
		}
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			boolean skip = false;
			Input.TouchEvent event = touchEvents.get(i);
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Gives start minus end: a touch-down at 600 and a release at 450 give 150, a
				// swipe to the next page.
				realMove-=event.x;
				if (realMove<=-100) {
					if (ScreenNumber > 1) {
					ScreenNumber-=1;
					}
				}else if (realMove>=100) {
					// ScreenNumber can reach at most floor((LevelsInStage-1)/15)+1, the last page
					// holding levels; for example, 31 levels give floor(30/15)=2, so pages 1 to 3.
					if (ScreenNumber<=Math.floor((LevelsInStage-1)/(Cols*Rows))){
					ScreenNumber+=1;
					}
				}
				// Every release, taps included, animates to the current page, so a partly dragged
				// grid settles back.
				scroll=true;
				AnimStep = 0;
				AnimDistance=(ScreenNumber-1)*-1280-deltaX;
				// A swipe is not a tap
				if (realMove<-15 || realMove>15) {
					skip = true;		
				}
			// A release within 15 pixels of its start counts as a tap.
			if (skip==false){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				// True only on the last page, matching where present draws the purchase panel;
				// with 15 or fewer levels that is the only page.
				if (ScreenNumber>Math.floor((LevelsInStage-1)/(Cols*Rows))){
					Rectangle buyMarketBounds = new Rectangle(438, 278, 90, 90);
					Rectangle buyAndroidpitBounds = new Rectangle(648, 278, 198, 66);

					if (OverlapTester.pointInRectangle(buyMarketBounds,touchPoint)){
						Intent i2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.tg.games.geargenius_full"));
						  
						((GLGame)game).startActivity(i2);
					} else if (OverlapTester.pointInRectangle(buyAndroidpitBounds, touchPoint)){
						Intent i2 = new Intent(Intent.ACTION_VIEW,						
								 Uri.parse("http://www.androidpit.de/de/android/market/apps/app/com.tg.games.geargenius_full/Gear-Genius"));
						((GLGame)game).startActivity(i2);
						
					}
				}
				for (int x=0; x < Cols; x++) {
				for (int y=0; y < Rows; y++) {
					// Integer arithmetic gives column centres 248, 444, 640, 836 and 1032 and row
					// centres 650, 450 and 250. deltaX is not added here; the page offset comes in
					// through ScreenNumber instead.
					float posX = ((1280-windowWidth)/2)+(((windowWidth/Cols/2)+(windowWidth/Cols*x)));
					float posY = (800)-((800-windowHeight)/2)+50-((windowHeight/Rows/2)+(windowHeight/Rows*y)); 
					Rectangle pinBounds = new Rectangle(posX-64, posY-64, 128, 128);
					if (OverlapTester.pointInRectangle(pinBounds,touchPoint)){
						// For example, column 2, row 1 on page 2 gives 1*5+3+15 = 23.
						int ClickedLevel = y*Cols+(x+1)+((ScreenNumber-1)*Cols*Rows);
						// Locked levels and empty cells past the stage's last level are ignored.
						if (ClickedLevel<=lastPlayableLevel && ClickedLevel<=LevelsInStage){
							Assets.playSound(Assets.buttonClickSound);
							startTime = System.nanoTime();
							SwitchTo=String.valueOf(ClickedLevel);
						}
					}
				}
				}
			}
			
			
			}
			else if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				scroll=false;
				// A touch-down stops any running scroll and snaps to the current page before
				// dragging starts.
				deltaX = (ScreenNumber-1)*-1280;
				// Folding the page offset into touchX makes deltaX during a drag equal to the page
				// offset plus the finger's displacement.
				touchX = event.x+(ScreenNumber-1)*1280;
				realMove = event.x;
			}
			else if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				deltaX =event.x-touchX;
			}
		}
		}
	}

	@Override
	public void present (float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glColor4f(1f, 1f, 1f, 1);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		guiCam.setViewportAndMatrices();
		
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(640, 400, 1280, 800, Assets.backgroundRegion);		
		batcher.endBatch();
		
		
		
		float deltaTime2 = (System.nanoTime() - startTime) / 1000000000.0f;
		
		gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("")?Math.min(deltaTime2*3, 1):1-Math.min(deltaTime2*3, 1));
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Rebuilt each frame by makeLevelButton. Levels stay playable up to and including the
		// first one without a score, so scores 3, 2, -1, -1 unlock levels 1 to 3.
		lastPlayableLevel = 0;
		isNextLevelPlayable = true;
		// The row advances whenever the column wraps to 0 and wraps after three rows, so it
		// restarts on each page; level index 17 lands at column 2, row 0 of page 2.
		int y = -1;
		for (int i = 0; i < LevelsInStage; i++) {
			int x = i%Cols;
			if (x==0){
				y=(y+1)%Rows;
			}			
			// Each page of 15 sits 1280 units right of the previous one.
			float ScreenX = (float) (1280*Math.floor(i/(Cols*Rows)));
			float posX = ((1280-windowWidth)/2)+ScreenX+(((windowWidth/Cols/2)+(windowWidth/Cols*x)));
			float posY = (800)-((800-windowHeight)/2)+50-((windowHeight/Rows/2)+(windowHeight/Rows*y)); 
			makeLevelButton(i+1, scores.get(i+1),posX,posY);
		}
		// Same last-page test as in update.
		if (ScreenNumber>Math.floor((LevelsInStage-1)/(Cols*Rows))){
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(640, 350, 564, 204, Assets.buyFullBig);
		batcher.endBatch();
		}
		if (LevelsInStage>Cols*Rows){
			// Indicator dots are 40 apart and centred on x=640; three pages give w=80 and dots at
			// 600, 640 and 680, with the current page drawn as the start gear.
			float w = (float) (40*Math.floor((LevelsInStage-1)/(Cols*Rows)));
			
			batcher.beginBatch(Assets.gears);
			for (int i = 0; i<=Math.floor((LevelsInStage-1)/(Cols*Rows)); i++){
				if (ScreenNumber-1==i){

					batcher.drawSprite(650-w/2+i*40, 80, 30, 30, 0, Assets.shadowSmall);
					batcher.drawSprite(640-w/2+i*40, 90, 30, 30, 0, Assets.gearSmallStart);
				} else {

					batcher.drawSprite(650-w/2+i*40, 80, 30, 30, 0, Assets.shadowSmall);
					batcher.drawSprite(640-w/2+i*40, 90, 30, 30, 0, Assets.gearSmall);
				}
			}
			batcher.endBatch();
		} else {
			// A single page shows one marked dot.
			batcher.beginBatch(Assets.gears);

			batcher.drawSprite(650, 80, 30, 30, 0, Assets.shadowSmall);
			batcher.drawSprite(640, 90, 30, 30, 0, Assets.gearSmallStart);
		batcher.endBatch();
		}
		
		gl.glColor4f(1, 1, 1, 1*Math.min(deltaTime2*3, 1));
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_BLEND);
		if (!SwitchTo.equals("")){
			if (1-Math.min(deltaTime2*3, 1)<=0) SwitchToComplete = true;
		}
	}
	
	/**
	 * Draws one gear button with its number and stars at the grid position shifted by deltaX. It
	 * must be called in level order, since it advances the shared unlock state.
	 */
	private void makeLevelButton(int levelCounter, int stars, float posX, float posY){
		GL10 gl = glGraphics.getGL();
		float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
		// Unlocked buttons use the full fade alpha; locked ones use 30 percent of it.
		if (isNextLevelPlayable==true){
			
			gl.glColor4f(1f, 1f, 1f, SwitchTo.equals("")?Math.min(deltaTime*3, 1):1-Math.min(deltaTime*3, 1));
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			lastPlayableLevel = levelCounter;
			batcher.beginBatch(Assets.gears);
			batcher.drawSprite(10+posX+deltaX, posY-10, 128, 128, 22.5f, Assets.shadowMiddle);
			batcher.drawSprite(posX+deltaX, posY, 128, 128, 22.5f, Assets.gearMiddle);
			batcher.endBatch();
			if (stars == -1){
				// The first level without a score is still playable but locks every level after
				// it.
				isNextLevelPlayable = false;
			}
		} else {
			gl.glColor4f(1f, 1f, 1f, 0.3f*(SwitchTo.equals("")?Math.min(deltaTime*3, 1):1-Math.min(deltaTime*3, 1)));
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batcher.beginBatch(Assets.gears);
			batcher.drawSprite(10+posX+deltaX, posY-10, 128, 128, 22.5f, Assets.shadowMiddle);
	        batcher.drawSprite(posX+deltaX, posY, 128, 128, 22.5f, Assets.gearMiddle);
	        batcher.endBatch();
		}
		
		batcher.beginBatch(Assets.background);
		
		// The division is done in integers before conversion, so a two-digit number gives 11; its
		// digits then sit 23 units apart around the centre, each shifted 3 units right.
		float levelLeft =((String.valueOf(levelCounter).length()-1)*23)/2;
		for (int i=0;i<String.valueOf(levelCounter).length();i++){
			if (String.valueOf(levelCounter).substring(i, i+1).equals("1")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num1);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("2")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num2);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("3")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num3);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("4")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num4);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("5")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num5);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("6")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num6);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("7")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num7);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("8")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num8);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("9")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num9);
			} else
			if (String.valueOf(levelCounter).substring(i, i+1).equals("0")){
				batcher.drawSprite(3+posX+deltaX-levelLeft+(i*23), posY-3, 38, 50, Assets.num0);
			}
		}
		
		// Stars sit 75 units below the centre: one is centred, two sit at -16 and +17, and three
		// sit at -33, 0 and +33; zero or -1 draws none.
		if (stars ==1) {
			batcher.drawSprite(posX+deltaX, posY-75, 38, 38, Assets.star);
		} else if (stars ==2) {
			batcher.drawSprite(posX+deltaX-16, posY-75, 38, 38, Assets.star);
			batcher.drawSprite(posX+deltaX+17, posY-75, 38, 38, Assets.star);
		} else if (stars ==3) {
			batcher.drawSprite(posX+deltaX-33, posY-75, 38, 38, Assets.star);
			batcher.drawSprite(posX+deltaX+33, posY-75, 38, 38, Assets.star);
			batcher.drawSprite(posX+deltaX, posY-75, 38, 38, Assets.star);
		}
		batcher.endBatch();
		
		// Restores the full fade alpha so later drawing is not left at the 30 percent used for
		// locked buttons.
		gl.glColor4f(1, 1, 1, 1*(SwitchTo.equals("")?Math.min(deltaTime*3, 1):1-Math.min(deltaTime*3, 1)));
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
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
		// Restarting the clock makes the fade-out start from full alpha; update then opens the
		// main menu.
		startTime = System.nanoTime();
		SwitchTo="MainMenuScreen";
	}

}
