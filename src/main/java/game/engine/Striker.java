package game.engine;

/**
 * An actor whose blows are judged when its box touches another striker's.
 */
public interface Striker {

    /**
     * The actor whose box is checked for contact.
     */
    public Actor getTarget();

    /**
     * Judges this striker's blow on an actor whose box touches its own.
     */
    public void hit(Actor actor);
}
