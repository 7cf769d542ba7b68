package game.engine;

/**
 * One strip of a picture: width by height pixels, starting at x in picture number image.
 */
public class Frame {

    public int width;
    public int height;
    public int x;
    public int image;

    public Frame(int width, int height, int x, int image) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.image = image;
    }
}
