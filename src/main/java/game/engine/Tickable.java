package game.engine;

/**
 * Something that acts once a tick of the game loop.
 */
public interface Tickable {

    public void update();
}
