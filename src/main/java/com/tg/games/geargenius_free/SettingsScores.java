package com.tg.games.geargenius_free;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SettingsScores {
	// The play screen's file in the app's private files: a line a played level, "ID;stars"
	public final static String file = "scores";
	// Level ID to that line split on ';', so [1] is the stars (0 to 3)
	public static final HashMap<String, String[]> scores = new HashMap<String, String[]>();

	public static void load(Context context) {
		scores.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(file)))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] score = line.split(";");
				scores.put(score[0], score);
			}
		} catch (IOException e) {
			// No file means no scores
		}
	}
}
