package game.engine;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A picture placed at x, y. loaded tells whether it could be read.
 */
public class SpriteImage {

    public Image image;
    public int x;
    public int y;
    public boolean loaded = false;

    public SpriteImage(String path, int x, int y) {
        this.x = x;
        this.y = y;
        try {
            image = Image.createImage(path);
            loaded = true;
        } catch (IOException e) {
            System.out.println("image " + path + " is missing");
        }
    }
}
