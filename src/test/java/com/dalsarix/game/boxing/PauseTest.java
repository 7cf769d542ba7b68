/*
 * Checks that a soft key pauses a fight and that Continue Game resumes the same one. Progress is
 * measured by the round clock, and the loop is measured by the threads running GameScreen.run. A
 * new game or a later pause must leave one Continue row and one running loop.
 */
package com.dalsarix.game.boxing;

import static com.dalsarix.game.boxing.Phone.*;
import static org.junit.Assert.*;

import game.engine.GameScreen;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest {

    /** The threads now running a game loop. */
    static long loops() {
        // Counts the threads whose stack is inside GameScreen.run, that is, the running game
        // loops.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().equals(GameScreen.class.getName())
                        && f.getMethodName().equals("run"))).count();
    }

    @Test
    public void aSoftKeyPausesAndContinueGameResumesTheSameFight() throws Exception {
        FatalKO game = start();
        GameController c = newGame();
        GameScreen screen = c.screen;
        key(-7);
        await(() -> current() == game.menuList);
        assertEquals("Continue Game", game.menuList.getString(0));
        // Pausing renames the first row Continue Game and lets the loop thread end.
        await(() -> loops() == 0);
        int seconds = c.roundTimer.secondsLeft;
        // A change made while paused must still show after resuming, which proves the fight
        // resumed is the same one.
        c.playerHealth.remaining = 60;

        choose("Continue Game");
        await(() -> current() == screen);
        assertEquals("New Game", game.menuList.getString(0));
        await(() -> loops() == 1);
        // The clock goes on from where it stopped; two seconds later the loop count must still be
        // 1.
        await(() -> c.roundTimer.secondsLeft == seconds - 2);
        assertEquals(1, loops());
        assertTrue(c.playerHealth.remaining <= 60);

        key(-6);
        await(() -> current() == game.menuList);
        choose("New Game");
        // New Game builds another screen with full bars and gives the first row back its New Game
        // text.
        await(() -> current() == c.screen && c.screen != screen);
        assertEquals("New Game", game.menuList.getString(0));
        assertEquals(120, c.playerHealth.remaining);
    }

    @Test
    public void theMenuKeepsOneContinueRowThroughDifficultyAndThePhonesPause() throws Exception {
        FatalKO game = start();
        newGame();
        key(-7);
        choose("Difficulty Level");
        await(() -> current() == game.difficultyMenu);
        key(-5);
        GameController c = newGame();
        assertEquals("New Game", game.menuList.getString(0));

        MIDletAccess phone = MIDletBridge.getMIDletAccess();
        phone.pauseApp();
        phone.startApp();
        await(() -> current() == game.menuList);
        assertEquals("Continue Game", game.menuList.getString(0));
        // The Continue row sits above the six menu rows once, so the list holds seven.
        assertEquals(7, game.menuList.size());
        choose("Continue Game");
        await(() -> current() == c.screen && loops() == 1);
    }

    @After
    public void backToMenu() {
        // Pauses a game left on screen, so the next class starts from the menu.
        key(-7);
        await(() -> current() == start().menuList);
    }
}
