package game.engine;

/**
 * An actor that is drawn anew on every frame of the game loop.
 */
public abstract class AnimatedActor extends Actor {
}
