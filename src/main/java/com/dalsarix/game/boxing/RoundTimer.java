/*
 * Counts a round's seconds down and draws the number each frame, advancing the countdown from
 * paint rather than update. When the count is at zero and one more second passes, it stops, marks
 * timedOut and sends event 11 to the opponent's state machine; later paints show a TIMEOUT banner
 * instead of the number. listener must be set before the first paint, since paint and countdown
 * reach the fighter and its opponent through it.
 */
package com.dalsarix.game.boxing;

import game.engine.AnimatedActor;
import game.engine.Tickable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Counts down the round time in seconds.
 */

public class RoundTimer extends AnimatedActor implements Tickable{

    public int secondsLeft;
    public long lastTick;
    public boolean timedOut = false;
    public Fighter listener;
    boolean running = true;
    String text;

    public RoundTimer(int seconds) {
        reset(seconds);
        state = this;
    }

    public final void reset(int value) {
        secondsLeft = value;
        // Restarting the tick base here makes the first decrement come a full second after the
        // reset.
        lastTick = System.currentTimeMillis();
        timedOut = false;
        running = true;
        state = this;

    }

    public final void update() {

    }

    /**
     * Compares wall-clock time with lastTick, so a slow frame still gives only one decrement; 2500
     * ms since lastTick takes off one second.
     */
    public final boolean oneSecondPassed() {
        if (System.currentTimeMillis() - lastTick >= 1000) {
            return true;
        } else {
            return false;
        }
    }

    public final int countdown() {
        if (running && oneSecondPassed()) {
            if (secondsLeft > 0) {
                secondsLeft--;
                // Each decrement restarts the second from the current time, not from lastTick plus
                // 1000.
                lastTick = System.currentTimeMillis();
            } else {
                running = false;
                timedOut = true;
                listener.state = listener;
                listener.opponent.state = listener.opponent.stateMachine;
                listener.opponent.stateMachine.event = 11;
                listener.opponent.stateMachine.handleEvent();
            }
        }

        return secondsLeft;

    }

    public final void paint(Graphics g) {
        Font originalFont = g.getFont();
        if (!timedOut) {
            int destScreenX = screen.toScreenX(x);
            int destScreenY = screen.toScreenY(y);
            // The text is refreshed and the countdown advanced only while both fighters are alive,
            // so after a knockout the last value stays on screen.
            if(listener.alive == true && listener.opponent.alive == true){
                text = String.valueOf(countdown());
            }
            int oldColor = g.getColor();
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(text, destScreenX, destScreenY, Graphics.TOP | Graphics.LEFT);
            g.setColor(oldColor);
        } else {
           g.setColor(0, 230, 0);
           Toast.getInstance().show("TIMEOUT", 4000);
        }
        g.setFont(originalFont);
    }
}
