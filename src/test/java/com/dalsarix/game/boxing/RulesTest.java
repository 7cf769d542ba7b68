/*
 * Checks the fight rules on a game halted once for the class: blocks, punches that meet,
 * knock-outs, and the five-entry high-score table. Before each case the fighters are laid out
 * again and set in reach, and score and points are cleared. A step of stamina is 5, so a light hit
 * costs 5 and a heavy one costs 10.
 */
package com.dalsarix.game.boxing;

import static com.dalsarix.game.boxing.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the fight rests on, played on a halted game with both fighters in reach.
 */
public class RulesTest {

    /**
     * Shared by every case, so each case relies on inReach to undo what the previous one changed.
     */
    static GameController c;

    @BeforeClass
    public static void haltAGame() {
        start();
        c = newGame();
        halt(c);
    }

    @Before
    public void inReach() {
        c.layout();
        c.score = 0;
        c.points = 0;
        // At x 60 the player's box touches the CPU's, so checkHits judges the blow.
        c.player.x = 60;
    }

    @Test
    public void anUpperBlockStopsUpperPunchesAndPushesThePuncherBack() {
        c.opponent.startUpperBlock();
        c.player.startUpperLeftPunch();
        c.player.group.checkHits(c.player);
        assertEquals(10, c.opponent.stateMachine.actionId);
        assertEquals(120, c.opponentHealth.remaining);
        // Action 10 is the upper block: the CPU keeps all 120 stamina and the puncher is pushed
        // from 60 back to 56.
        assertEquals(56, c.player.x);
    }

    @Test
    public void aLowerBlockStopsLowerPunchesButNotUpperOnes() {
        c.opponent.startLowerBlock();
        c.player.startLowerLeftPunch();
        c.player.group.checkHits(c.player);
        assertEquals(120, c.opponentHealth.remaining);
        c.player.x = 60;
        c.player.startUpperLeftPunch();
        c.player.group.checkHits(c.player);
        // An upper punch passes the lower block as a heavy hit, action 5, which costs two steps:
        // 120 to 110, scoring 10.
        assertEquals(5, c.opponent.stateMachine.actionId);
        assertEquals(110, c.opponentHealth.remaining);
        assertEquals(10, c.score);
    }

    @Test
    public void whenBothPunchTheLaterPunchIsHit() {
        c.opponent.startLowerRightPunch();
        c.player.startLowerLeftPunch();
        // The player started first (1 against 2), so the CPU's later punch takes the light hit,
        // action 4, and 5 is scored.
        c.player.lastHitTime = 1;
        c.opponent.lastHitTime = 2;
        c.player.group.checkHits(c.player);
        assertEquals(4, c.opponent.stateMachine.actionId);
        assertEquals(5, c.score);

        c.opponent.startLowerRightPunch();
        c.player.startLowerLeftPunch();
        // Now the CPU started first; the player's blow lands nothing, so the CPU goes on with its
        // punch, action 1, and points stay 0.
        c.opponent.lastHitTime = 0;
        c.player.group.checkHits(c.player);
        assertEquals(1, c.opponent.stateMachine.actionId);
        assertEquals(0, c.points);
    }

    @Test
    public void theBarsLastStepKnocksOut() {
        c.opponent.startLowerRightPunch();
        c.opponent.group.checkHits(c.opponent);
        // A light hit takes one step, from 120 to 115, and counts 5 to points.
        assertEquals(115, c.playerHealth.remaining);
        assertEquals(5, c.points);
        // With two steps left, the heavy hit empties the bar, knocks the player out (action 6) and
        // adds 10 points, for 15 in all.
        c.playerHealth.remaining = 10;
        c.player.state = c.player;
        c.opponent.startUpperRightPunch();
        c.opponent.group.checkHits(c.opponent);
        assertEquals(0, c.playerHealth.remaining);
        assertFalse(c.player.alive);
        assertEquals(6, c.player.stateMachine.actionId);
        assertSame(c.player.stateMachine, c.player.state);
        // The CPU keeps playing its own punch while the player falls.
        assertSame(c.opponent.stateMachine, c.opponent.state);
        assertEquals(15, c.points);
    }

    @Test
    public void onlyTheTopFiveScoresAreKept() throws Exception {
        HighScores table = HighScores.getInstance();
        table.insertScore(50, "low");
        table.insertScore(600, "top");
        table.insertScore(350, "mid");
        table.loadScores();
        // Added to the seeded 500 to 100, 600 tops the table, 350 ranks fourth, and 50 falls
        // outside the five.
        assertEquals(Arrays.asList("top", "player5", "player4", "mid", "player3"),
                field(table.view, "labels"));

        // Records saved beyond the five, by name entry, still take their places.
        int[] more = {700, 650, 10, 20, 30, 40};
        // Once 700 and 650 are saved, they take the first two places, and 10 to 40 never rank.
        for (int i = 0; i < more.length; i++) {
            table.score = more[i];
            table.playerName = "more" + i;
            table.saveScore();
            if (i == 1 || i == 5) {
                table.loadScores();
                assertEquals(Arrays.asList("more0", "more1", "top", "player5", "player4"),
                        field(table.view, "labels"));
                table.displayScores(620);
                // 620 falls between 650 and 600, so a blank entry row takes the third place and
                // player4 drops from view.
                assertEquals(Arrays.asList("more0", "more1", "|____", "top", "player5"),
                        field(table.view, "labels"));
                assertEquals(3, table.view.selectedIndex);
            }
        }
    }
}
