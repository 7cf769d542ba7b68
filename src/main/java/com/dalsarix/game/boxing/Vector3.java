/*
 * Holds three integer coordinates, set together in the constructor and read directly.
 */
package com.dalsarix.game.boxing;

/**
 * An XYZ vector.
 */
public class Vector3 {

    public int xCoord = 0;
    public int yCoord = 0;
    public int zCoord = 0;

    public Vector3(int x, int y, int z) {
        xCoord = x;
        yCoord = y;
        zCoord = z;
    }
}
