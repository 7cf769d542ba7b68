package game.engine;

import javax.microedition.lcdui.Graphics;

/**
 * Something on the game screen. Its box runs from x to x + width and from y to
 * y + height.
 */
public abstract class Actor {

    public int x;
    public int y;
    public boolean visible = true;
    public int width;
    public int height;
    public GameScreen screen;
    /**
     * The group that holds this actor.
     */
    public ActorGroup group;
    /**
     * What acts for this actor each tick: the actor itself or an action it plays. Null for an
     * actor that does nothing a tick.
     */
    public Tickable state;

    public abstract void paint(Graphics g);

    public Hitbox getBounds() {
        return new Hitbox(x, x + width, y, y + height);
    }
}
