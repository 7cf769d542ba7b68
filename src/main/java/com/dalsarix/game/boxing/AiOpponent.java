package com.dalsarix.game.boxing;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

/**
 * The user's fighter. It plays the key last pressed on the game screen, by the help's list of
 * keys, and either soft key pauses the game.
 */
public class AiOpponent extends Fighter {

    public RoundTimer roundTimer;
    private Random random = new Random();

    public AiOpponent(int posX, int posY) {
        super(posX, posY);
    }

    public final void update() {
        int key = screen.lastKey;
        screen.lastKey = 0;
        if (key == -6 || key == -7) {
            GameController.game.pauseGame();
            return;
        }
        if (roundTimer.timedOut) {
            return;
        }
        switch (key) {
            case Canvas.KEY_NUM1:
                startAttack();
                break;
            case Canvas.KEY_NUM2:
                startCelebrate();
                break;
            case Canvas.KEY_NUM3:
                startBlock();
                break;
            case Canvas.KEY_NUM4:
                startDodge();
                break;
            case Canvas.KEY_NUM5:
                // one of the four punches
                switch (Math.abs(random.nextInt() % 4)) {
                    case 0:
                        startGuard();
                        break;
                    case 1:
                        startIdle();
                        break;
                    case 2:
                        startAttack();
                        break;
                    default:
                        startBlock();
                }
                break;
            case Canvas.KEY_NUM6:
                startBodyBlow();
                break;
            case Canvas.KEY_NUM7:
                startGuard();
                break;
            case Canvas.KEY_NUM8:
                startKnockdown();
                break;
            case Canvas.KEY_NUM9:
                startIdle();
                break;
            default:
                return;
        }
        group.checkHits(this);
    }
}
