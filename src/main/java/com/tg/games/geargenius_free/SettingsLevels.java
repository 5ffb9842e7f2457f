/*
 * Reads a stage's level list from the app's assets and answers count and per-level queries. Every
 * call reads the file again.
 */
package com.tg.games.geargenius_free;

import com.tg.games.framework.Game;
import com.tg.games.framework.impl.GLGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SettingsLevels {
	public static class Level {
		public String ID;
	}

	// assets/levels/stageN.txt holds the stage's levels in order, a line a level: its ID
	private static List<String> readStage(Game game, int stage) {
		List<String> levels = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				((GLGame) game).getAssets().open("levels/stage" + stage + ".txt")))) {
			String line;
			while ((line = in.readLine()) != null) {
				levels.add(line);
			}
		} catch (IOException e) {
			// A missing stage file stops the program.
			throw new RuntimeException("Couldn't load the levels of stage " + stage, e);
		}
		return levels;
	}

	public static int getLevelCount(Game game, int stage) {
		// Every line counts, blank ones included.
		return readStage(game, stage).size();
	}

	public static Level getLevelData(Game game, int stage, int level) {
		Level data = new Level();
		// Levels are numbered from 1, so level 1 is the first line. A number past the line count
		// throws IndexOutOfBoundsException.
		data.ID = readStage(game, stage).get(level - 1);
		return data;
	}
}
