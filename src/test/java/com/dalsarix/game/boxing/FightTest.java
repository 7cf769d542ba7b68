/*
 * Plays whole fights through the emulated phone: starting a game, key moves, steps, CPU attacks,
 * knock-outs, the round clock, and the score form with its high-score entry. Most cases halt the
 * loop and tick the fighters' layer themselves, so the results depend on no timing. Each case ends
 * back on the main menu.
 */
package com.dalsarix.game.boxing;

import static com.dalsarix.game.boxing.Phone.*;
import static org.junit.Assert.*;

import game.engine.GameScreen;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FightTest {

    FatalKO game;

    @Before
    public void open() {
        game = start();
    }

    @After
    public void backToMenu() {
        // Pausing the game screen is what brings the menu list back before the next case.
        if (current() instanceof GameScreen) {
            game.pauseGame();
        }
        await(() -> current() == game.menuList);
    }

    @Test
    public void newGameShowsRoundOneAndTheClock() {
        GameController c = newGame();
        assertEquals(2, c.screen.layers.size());
        assertSame(c.ringImage, c.screen.scene);
        assertEquals("ROUND 1", field(Toast.getInstance(), "text"));
        assertTrue(Toast.getInstance().visible);
        // The clock starts at 120, so reaching 119 shows the running loop counts it down.
        await(() -> c.roundTimer.secondsLeft == 119);
    }

    @Test
    public void difficultyIsKeptForTheNextGame() {
        choose("Difficulty Level");
        await(() -> current() == game.difficultyMenu);
        key(-1);
        await(() -> game.difficultyMenu.selected == 3);
        key(-5);
        await(() -> current() == game.menuList);
        // The difficulty row picked in that menu shows up as threshold 5 on the next game's CPU.
        assertEquals(5, ((CpuFighter) newGame().opponent).threshold);
    }

    @Test
    public void keysPlayTheHelpsActions() {
        GameController c = newGame();
        halt(c);
        // Moves the CPU further right, away from the player.
        c.opponent.x = 120;
        // Pairs of keypad digit and expected action id; keys 7, 9, 1 and 3 start the punches 0 to
        // 3, so key 5's random punch must have an id of at most 3.
        int[][] keyAction = {{1, 2}, {2, 10}, {3, 3}, {4, 7}, {6, 8}, {7, 0}, {8, 9}, {9, 1}};
        for (int[] pair : keyAction) {
            // Ends any action still being played, as FightController.update does when an action's
            // frames run out.
            c.player.state = c.player;
            key(Canvas.KEY_NUM0 + pair[0]);
            // Waits until the press has reached the screen, because update consumes lastKey.
            await(() -> c.screen.lastKey == Canvas.KEY_NUM0 + pair[0]);
            c.player.update();
            assertEquals("key " + pair[0], pair[1], c.player.stateMachine.actionId);
        }
        c.player.state = c.player;
        key(Canvas.KEY_NUM5);
        await(() -> c.screen.lastKey == Canvas.KEY_NUM5);
        c.player.update();
        assertTrue(c.player.stateMachine.actionId <= 3);
    }

    @Test
    public void stepsMoveTheFighterWithinTheScreen() {
        GameController c = newGame();
        halt(c);
        c.player.startStepForward();
        tickUntil(c, () -> c.player.state == c.player);
        // From the starting x of 8, the step forward moves the fighter 2 a tick; 8 + 2 × 4 ticks
        // gives 16.
        assertEquals(16, c.player.x);
        c.player.x = 1;
        c.player.startStepBack();
        // From x 1, moveLeft clamps at the left edge, so the step ends at 0 and not at a negative
        // x.
        tickUntil(c, () -> c.player.state == c.player);
        assertEquals(0, c.player.x);
    }

    @Test
    public void theCpuClosesInThenPunches() {
        GameController c = newGame();
        halt(c);
        ((CpuFighter) c.opponent).threshold = 10;
        // Points counts the player's lost stamina, so this loop ticks until a CPU punch lands.
        tickUntil(c, () -> c.points > 0);
        assertTrue(c.opponent.x < 108);
        assertTrue(c.playerHealth.remaining < 120);
    }

    @Test
    public void knockingTheCpuOutStartsTheNextRound() {
        GameController c = newGame();
        halt(c);
        c.player.x = 60;
        // Leaves one step of stamina, so the light hit taken from a lower punch knocks the CPU
        // out.
        c.opponentHealth.remaining = 5;
        c.player.startLowerLeftPunch();
        c.player.group.checkHits(c.player);
        assertFalse(c.opponent.alive);
        tickUntil(c, () -> c.round == 2);
        assertEquals(1, c.wins);
        // The one step the CPU lost, 5, is added to the score.
        assertEquals(5, c.score);
        assertTrue(c.opponent.alive);
        assertEquals(120, c.opponentHealth.remaining);
        // The next round resets the CPU's bar and the clock to 120.
        assertEquals(120, c.roundTimer.secondsLeft);
        assertSame(c.player, c.player.state);
        assertEquals("ROUND 2", field(Toast.getInstance(), "text"));
    }

    /** The CPU's light punch lands on the player's last step of stamina. */
    private void knockOutThePlayer(GameController c) {
        c.player.x = 60;
        // One step of stamina left, so the CPU's lower punch ends the player's bar.
        c.playerHealth.remaining = 5;
        c.opponent.startLowerRightPunch();
        c.opponent.group.checkHits(c.opponent);
        assertFalse(c.player.alive);
        tickUntil(c, () -> current() == game.scoreForm);
    }

    @Test
    public void aKnockOutEndsTheGameAndOkStoresTheScore() {
        GameController c = newGame();
        halt(c);
        c.score = 350;
        knockOutThePlayer(c);
        assertEquals("Your Score is 350", ((StringItem) game.scoreForm.get(2)).getText());
        game.nameField.setString("Ann");
        command((Command) field(game, "okCommand"));
        choose("High Score");
        await(() -> current() instanceof MenuCanvas);
        // 350 ranks between player4 at 400 and player3 at 300 in the stored five, so player1 at
        // 100 drops out.
        assertEquals(Arrays.asList("player5", "player4", "Ann", "player3", "player2"),
                field(current(), "labels"));
        command(((MenuCanvas) current()).backCommand);
    }

    @Test
    public void theTimeOutEndsTheGameAndBackSkipsTheTable() {
        GameController c = newGame();
        halt(c);
        c.score = 450;
        c.roundTimer.secondsLeft = 0;
        c.roundTimer.lastTick = 0;
        // With no seconds left and lastTick at 0, one countdown call finishes the round.
        c.roundTimer.countdown();
        c.player.update();
        assertSame(c.player, c.player.state);
        tickUntil(c, () -> current() == game.scoreForm);
        // Leaving the score form with Back skips saving, so 450 never reaches the table.
        command((Command) field(game, "backCommand"));
        choose("High Score");
        await(() -> current() instanceof MenuCanvas);
        assertFalse(((java.util.Vector) field(current(), "values")).contains("450"));
        command(((MenuCanvas) current()).backCommand);
    }

    @Test
    public void newGameAfterAGameStartsAfresh() {
        GameController c = newGame();
        GameScreen first = c.screen;
        halt(c);
        knockOutThePlayer(c);
        command((Command) field(game, "backCommand"));
        newGame();
        // A new game builds a fresh screen with two layers and resets the round, points, stamina
        // and starting x.
        assertNotSame(first, c.screen);
        assertEquals(2, c.screen.layers.size());
        assertEquals(1, c.round);
        assertEquals(0, c.points);
        assertEquals(120, c.playerHealth.remaining);
        assertTrue(c.player.alive);
        assertEquals(8, c.player.x);
    }
}
