package com.creativadev.games.chickenworld;

/** Stand-in for the game core's interface (a separate module, not in this source): how the game asks its host for actions. */
public interface IHandler {
    void sendMessage(int message);

    void sendEvent(String action);

    void trackScreen(String screen);
}
