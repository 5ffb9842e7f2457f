/*
 * Screen base that takes the GL helper from its game; the cast throws unless the game is a GLGame.
 */
package com.tg.games.framework.impl;

import com.tg.games.framework.Game;
import com.tg.games.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;

    public GLScreen(Game game) {
        super(game);
        glGraphics = ((GLGame) game).getGLGraphics();
    }
}
