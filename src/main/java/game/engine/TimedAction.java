package game.engine;

/**
 * An action played over a number of ticks; tickCounter counts the ticks played.
 */
public abstract class TimedAction implements Tickable {

    public int tickCounter = 0;

    /**
     * Starts the action from its first tick.
     */
    public abstract void execute();
}
