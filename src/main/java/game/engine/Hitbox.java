package game.engine;

/**
 * The box an actor covers on the screen, edges included.
 */
public class Hitbox {

    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public Hitbox(int minX, int maxX, int minY, int maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
