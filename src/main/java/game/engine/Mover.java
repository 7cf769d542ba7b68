package game.engine;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An actor drawn from frames cut out of two pictures, that steps left and right on the screen.
 */
public abstract class Mover extends AnimatedActor {

    private static final int STEP = 2;

    public Image[] images = new Image[2];
    /**
     * The Frame list; frameIndex picks the one shown.
     */
    public Vector frames;
    public int frameIndex = 0;
    public int facing = 0;
    public int attackDelay = 0;
    public int actionTimer = 0;

    public Mover(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * One step left, stopping at the screen's left edge.
     */
    public void moveLeft() {
        x = Math.max(0, x - STEP);
    }

    /**
     * One step right, stopping where the box meets the screen's right edge.
     */
    public void moveRight() {
        x = Math.min(screen.width - width, x + STEP);
    }

    public void paint(Graphics g) {
        Frame frame = (Frame) frames.elementAt(frameIndex);
        g.setClip(x, y, frame.width, frame.height);
        g.drawImage(images[frame.image], x - frame.x, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screen.width, screen.height);
    }
}
