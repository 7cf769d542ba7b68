package game.engine;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A layer of actors that are ticked and painted together.
 */
public class ActorGroup {

    private Vector actors = new Vector();

    public void addActor(Actor actor) {
        actor.group = this;
        actors.addElement(actor);
    }

    /**
     * One tick: every actor's state acts, in the order the actors were added.
     */
    public void update() {
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = (Actor) actors.elementAt(i);
            if (actor.state != null) {
                actor.state.update();
            }
        }
    }

    public void paint(Graphics g) {
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = (Actor) actors.elementAt(i);
            if (actor.visible) {
                actor.paint(g);
            }
        }
    }

    /**
     * Hands the striker every other striker of this group whose box touches its own, so that it
     * judges its blow on each.
     */
    public void checkHits(Striker striker) {
        Actor self = striker.getTarget();
        Hitbox a = self.getBounds();
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = (Actor) actors.elementAt(i);
            if (actor != self && actor instanceof Striker) {
                Hitbox b = actor.getBounds();
                if (a.minX <= b.maxX && b.minX <= a.maxX && a.minY <= b.maxY && b.minY <= a.maxY) {
                    striker.hit(actor);
                }
            }
        }
    }
}
