/*
 * Lets screens read input, switch the current screen and get the first one.
 */
package com.tg.games.framework;

public interface Game {
    public Input getInput();

    public void setScreen(Screen screen);

    public Screen getStartScreen();
}
