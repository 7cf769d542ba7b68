package game.engine;

import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's screen and its loop. Each tick updates every layer, then the screen is repainted:
 * the scene first, then the layers in order. The screen does not scroll.
 */
public class GameScreen extends FullCanvas implements Runnable {

    public int width;
    public int height;
    public int cachedWidth;
    public SpriteImage scene;
    /**
     * Milliseconds between ticks.
     */
    public long period = 16L;
    /**
     * The ActorGroups, bottom first.
     */
    public Vector layers = new Vector();
    public volatile boolean paused = false;
    /**
     * The key last pressed on this screen, 0 once it has been played.
     */
    public int lastKey = 0;
    private Thread loop = null;

    public GameScreen(MIDlet midlet) {
        width = getWidth();
        height = getHeight();
        cachedWidth = width;
    }

    /**
     * Runs the loop until the screen is paused. A loop that is still running is kept, so only one
     * runs at a time.
     */
    public synchronized void start() {
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void pause() {
        paused = true;
    }

    public void run() {
        while (true) {
            synchronized (this) {
                if (paused) {
                    loop = null;
                    return;
                }
            }
            for (int i = 0; i < layers.size(); i++) {
                ((ActorGroup) layers.elementAt(i)).update();
            }
            repaint();
            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
            }
        }
    }

    public int toScreenX(int x) {
        return x;
    }

    public int toScreenY(int y) {
        return y;
    }

    protected void keyPressed(int keyCode) {
        lastKey = keyCode;
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, width, height);
        if (scene != null && scene.loaded) {
            g.drawImage(scene.image, toScreenX(scene.x), toScreenY(scene.y), Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < layers.size(); i++) {
            ((ActorGroup) layers.elementAt(i)).paint(g);
        }
    }
}
