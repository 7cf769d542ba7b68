package com.dalsarix.game.boxing;

import game.engine.AnimatedActor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The announcement banner.
 */
public class Toast extends AnimatedActor {

    /**
     * A single shared banner. A new show call replaces the text and restarts the timer.
     */
    private String text = "";
    public long shownAt = 0;
    private static Toast instance = new Toast();
    public long duration;

    private Toast() {
    }

    public static final Toast getInstance() {
        return instance;
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(x, y, width, height);
        g.setColor(255, 255, 255);
        Font originalFont = g.getFont();
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString(text, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
        g.setFont(originalFont);
        if (visible == true) {
            // Expiry is checked only here, after drawing, so the banner hides from the next paint.
            // Math.abs also counts a backwards clock step as elapsed time.
            if (Math.abs(System.currentTimeMillis() - shownAt) > duration) {
                visible = false;
            }
        }
    }

    /**
     * Show the banner with a new message.
     * @param message   The text to display
     * @param duration  How long to show the message, in milliseconds.
     */
    public final void show(String message, long duration) {
        text = message;
        this.duration = duration;
        shownAt = System.currentTimeMillis();
        visible = true;
    }
}
