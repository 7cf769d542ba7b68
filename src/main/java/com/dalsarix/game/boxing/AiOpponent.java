/*
 * Drives a fighter from the keypad: each tick it takes the game screen's last key and clears it,
 * so that each press plays once. It then starts the matching move and has the group judge that
 * move against every striker whose box touches this fighter. The pause keys still work after the
 * round timer has timed out, while every other key is then dropped.
 */
package com.dalsarix.game.boxing;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

/**
 * The user's fighter. It plays the key last pressed on the game screen, by the help's list of
 * keys, and either soft key pauses the game.
 */
public class AiOpponent extends Fighter {

    /**
     * Must be assigned before update reaches the time-out check.
     */
    public RoundTimer roundTimer;
    private Random random = new Random();

    public AiOpponent(int posX, int posY) {
        super(posX, posY);
    }

    public final void update() {
        int key = screen.lastKey;
        // Clearing the key means the next tick reads 0, which falls to the default case, until
        // another key is pressed.
        screen.lastKey = 0;
        if (key == -6 || key == -7) {
            GameController.game.pauseGame();
            return;
        }
        // The key has already been cleared here, so a move pressed after the time-out is lost
        // rather than saved for later.
        if (roundTimer.timedOut) {
            return;
        }
        switch (key) {
            case Canvas.KEY_NUM1:
                startUpperLeftPunch();
                break;
            case Canvas.KEY_NUM2:
                startUpperBlock();
                break;
            case Canvas.KEY_NUM3:
                startUpperRightPunch();
                break;
            case Canvas.KEY_NUM4:
                startStepBack();
                break;
            case Canvas.KEY_NUM5:
                // one of the four punches
                switch (Math.abs(random.nextInt() % 4)) {
                    // random.nextInt() % 4 lies in -3..3 and Math.abs folds it to 0..3; for
                    // example, -7 % 4 is -3, which becomes 3 and picks the default upper right
                    // punch.
                    case 0:
                        startLowerLeftPunch();
                        break;
                    case 1:
                        startLowerRightPunch();
                        break;
                    case 2:
                        startUpperLeftPunch();
                        break;
                    default:
                        startUpperRightPunch();
                }
                break;
            case Canvas.KEY_NUM6:
                startStepForward();
                break;
            case Canvas.KEY_NUM7:
                startLowerLeftPunch();
                break;
            case Canvas.KEY_NUM8:
                startLowerBlock();
                break;
            case Canvas.KEY_NUM9:
                startLowerRightPunch();
                break;
            // An unmapped key starts no move, so the hit check below is skipped.
            default:
                return;
        }
        group.checkHits(this);
    }
}
