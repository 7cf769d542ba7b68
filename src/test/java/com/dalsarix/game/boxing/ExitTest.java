/*
 * Checks that choosing Exit closes the high-score record store: once another MIDlet is current,
 * the store read beforehand must throw RecordStoreNotOpenException.
 */
package com.dalsarix.game.boxing;

import static com.dalsarix.game.boxing.Phone.*;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test(expected = RecordStoreNotOpenException.class)
    public void exitClosesTheStoreAndEndsTheMidlet() throws Exception {
        FatalKO game = start();
        RecordStore store = (RecordStore) field(HighScores.getInstance(), "recordStore");
        choose("Exit");
        await(() -> MIDletBridge.getCurrentMIDlet() != game);
        store.getNumRecords();
    }
}
