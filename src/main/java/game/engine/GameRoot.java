package game.engine;

/**
 * Holds the game screen now in use.
 */
public class GameRoot {

    private static GameRoot instance = new GameRoot();

    public GameScreen screen;

    public static GameRoot getInstance() {
        return instance;
    }

    public GameScreen getScreen() {
        return screen;
    }
}
