package com.creativadev.games.chickenworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/** Stand-in for the game core (a separate module, not in this source): no game, each frame clears the screen to one colour. */
public class ChickenWorld extends ApplicationAdapter {
    private final IHandler handler;

    public ChickenWorld(IHandler handler) {
        this.handler = handler;
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.4f, 0.7f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
