/*
 * Draws a fighter's health as a coloured bar whose width shrinks in whole segments as hits reduce
 * a remaining value, and starts that fighter's knockout when it runs out. configure must run
 * before decrease or paint, since it sets the total, step and segment count the width is worked
 * out from.
 */
package com.dalsarix.game.boxing;

import game.engine.AnimatedActor;
import game.engine.GameRoot;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Represents the fighters health.
 */
public class HealthBar extends AnimatedActor {

    public int totalWidth;
    public int remaining;
    public int barX;
    public int step;
    public int barHeight;
    public int segments;
    public Fighter fighter;
    public int startValue = 0;
    private int filledWidth;
    int red;
    int green;
    int blue;
    int scale = 1;

    public HealthBar(Fighter f) {
        fighter = f;
        // Opponents start from the controller's score and the player from its points, read once
        // when the bar is created.
        if (fighter instanceof AiOpponent) {
            startValue = GameController.getInstance().score;
        } else {
            startValue = GameController.getInstance().points;
        }
    }

    public final void configure(int maxStamina, int startingX, int reductionStep, int sizeY, int segmentCount) {
        totalWidth = maxStamina;
        remaining = maxStamina;
        barX = startingX;
        step = reductionStep;
        barHeight = sizeY;
        segments = segmentCount;
        updateFilledWidth();
    }

    public final void setBarColor(int r, int g, int b) {
        red = r;
        blue = b;
        green = g;
    }

    /**
     * Reduce the remaining value by one step.
     */
    public final void decrease() {
        // A hit that would take remaining to zero or below clamps it to zero and starts the
        // knockout; remaining 5 with step 10 gives 0.
        if (remaining > step) {
            remaining -= step;
        } else {
            remaining = 0;
            fighter.startKO();
        }
        updateFilledWidth();
    }

    private void updateFilledWidth() {
        int left = totalWidth - remaining;
        // Counts segments still standing, rounding the lost ones down: totalWidth 100 with 10
        // segments and remaining 75 gives left 25 and segmentSize 10, so 25/10 = 2 are lost and
        // filledWidth is 8.
        int segmentSize = totalWidth / segments;
        filledWidth = segments - (left / segmentSize);
        if (filledWidth <= 0) {
            fighter.startKO();
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameRoot.getInstance().screen.getWidth(), GameRoot.getInstance().screen.getHeight());
        g.setColor(red, green, blue);
        g.fillRect(x, y, filledWidth, barHeight);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }
}
