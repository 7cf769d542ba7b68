/*
 * Stand-in for the Nokia UI API's Sound, which no registry serves: the phone's speaker. It keeps
 * the clip it is given and plays nothing.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_WAV = 5;

    private byte[] data;
    private int type;

    public Sound(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Plays the clip the given number of times; the stand-in has no speaker to play it on.
     */
    public void play(int loop) {
    }
}
