/*
 * Keeps the high-score table in a record store, each record holding a UTF name followed by an int
 * score, and builds a MenuCanvas listing the top five. One shared instance opens the store on
 * first use and seeds five default entries when fewer than five exist. displayScores merges the
 * current score into the sorted list and highlights its row, loadScores shows the stored list
 * only, and insertScore writes a new score by replacing lower entries. playerName and score are
 * shared by these methods, since saveScore serializes whatever they hold.
 */
package com.dalsarix.game.boxing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps track of player highscores.
 */
public class HighScores implements CommandListener {

    private int recordId;
    public int score;
    public static HighScores instance = null;
    /**
     * Chooses what the ok command does: save the typed name when true, or open the score entry
     * form when false; displayScores sets it and loadScores clears it.
     */
    public boolean nameEntry = false;
    Command okCommand = new Command("Ok", Command.SCREEN, 1);
    MenuCanvas view;
    TextField nameInput;
    private RecordStore recordStore = null;
    Display display;
    String playerName;

    private HighScores() {
        recordId = 0;
        playerName = "";
        score = 0;
        openStore();
    }

    public static final HighScores getInstance() {
        if (instance == null) {
            instance = new HighScores();
        }
        return instance;
    }

    /**
     * Writes playerName then score; every reader in this class decodes records in this same order
     * with readUTF and readInt.
     */
    private byte[] serialize() {
        byte[] bytes = null;
        try {
            //Creation of stream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(playerName);
            dos.writeInt(score);
            bytes = baos.toByteArray();
            baos.close();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    // Adds a line of text (item) to our high scores list
    private void addListing(int listScore, String listName) {
        try {
            // Overwrites the shared playerName as a side effect, so it must be set again before a
            // saveScore that follows a listing.
            playerName = listName;
            view.addItem(playerName, Integer.toString(listScore));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the high score list including the current score and marks its place
    public final void displayScores(int currentScore) {
        // The arrays hold every stored record and the current score.
        nameEntry = true;
        RecordEnumeration re = null;
        int[] playerScores;
        String[] playerNames;
        int index = 0;
        try {
            re = recordStore.enumerateRecords(null, null, false);
            // One extra slot per array holds the current score after the stored records.
            playerScores = new int[re.numRecords() + 1];
            playerNames = new String[re.numRecords() + 1];
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                byte[] raw = recordStore.getRecord(id);
                ByteArrayInputStream bais = new ByteArrayInputStream(raw);
                DataInputStream d = new DataInputStream(bais);
                String name = d.readUTF();
                int readScore = d.readInt();
                playerNames[index] = name;
                playerScores[index] = readScore;
                index++;
                bais.close();
                d.close();
            } //while
            // The marker name tags the current score so its place can be found after sorting.
            playerNames[index] = "|____";
            playerScores[index] = currentScore;

            // Descending swap sort over all the entries. Afterwards the top five are in indices 0
            // to 4.
            for (int m = 0; m < index; m++) {
                for (int n = m + 1; n < index + 1; n++) {
                    if (playerScores[m] < playerScores[n]) {
                        int tmp = playerScores[m];
                        playerScores[m] = playerScores[n];
                        playerScores[n] = tmp;
                        String tmp2 = playerNames[m];
                        playerNames[m] = playerNames[n];
                        playerNames[n] = tmp2;
                    }
                }
            }
            // highlight is the one-based row of the marker among the top five, and it stays 1 if
            // the score did not make it. Stored 500, 400, 300, 200, 100 with current 350 sorts the
            // marker to index 2, giving row 3.
            int highlight = 1;
            view = new MenuCanvas(this);
            for (int m = 0; m < 5; m++) {
                addListing(playerScores[m], playerNames[m]);
                if (playerNames[m].equals("|____")) {
                    highlight = m + 1;
                }

            }
            view.selectedIndex = highlight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadScores() {
        // Clearing nameEntry makes the ok command open the score entry form instead of saving a
        // name.
        nameEntry = false;
        view = new MenuCanvas(this);
        RecordEnumeration re = null;
        int[] playerScores;
        String[] playerNames;
        int index = 0;
        try {
            re = recordStore.enumerateRecords(null, null, false);
            playerScores = new int[re.numRecords()];
            playerNames = new String[re.numRecords()];
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                byte[] raw = recordStore.getRecord(id);
                ByteArrayInputStream bais = new ByteArrayInputStream(raw);
                DataInputStream d = new DataInputStream(bais);
                String name = d.readUTF();
                int readScore = d.readInt();
                playerNames[index] = name;
                playerScores[index] = readScore;
                index++;
                bais.close();
                d.close();
            }
            String tmp;
            // Descending swap sort over all the entries.
            for (int i = 0; i < index - 1; i++) {
                for (int j = i + 1; j < index; j++) {
                    if (playerScores[i] < playerScores[j]) {
                        int tmp2 = playerScores[i];
                        playerScores[i] = playerScores[j];
                        playerScores[j] = tmp2;
                        tmp = playerNames[i];
                        playerNames[i] = playerNames[j];
                        playerNames[j] = tmp;
                    } //if
                } //for
            } //for
            for (int i = 0; i < 5; i++) {
                addListing(playerScores[i], playerNames[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void insertScore(int inputScore, String inputName) {
        ByteArrayInputStream bais = null;
        DataInputStream d = null;
        RecordEnumeration re = null;

        try {
            // The enumeration is not kept updated, so records added by saveScore during the loop
            // are not visited; with no comparator, the order is whatever the record store gives.
            re = recordStore.enumerateRecords(null, null, false);
            for(int index = 0; index < 5; index++) {
                int id = re.nextRecordId();
                byte[] raw = recordStore.getRecord(id);
                bais = new ByteArrayInputStream(raw);
                d = new DataInputStream(bais);
                String name = d.readUTF();
                int currentScore = d.readInt();
                // A higher incoming score is written as a new record and the stored one deleted,
                // and the displaced entry becomes the incoming one for the rest of the pass. With
                // stored 500, 400, 300, 200, 100 in that order and 350 coming in, 300 is replaced
                // by 350, then 200 by 300, then 100 by 200, and 100 drops out.
                if (inputScore > currentScore) {
                    score = inputScore;
                    playerName = inputName;
                    saveScore();
                    recordStore.deleteRecord(id);
                    // carry the displaced entry on to the following records
                    inputScore = currentScore;
                    inputName = name;
                }
            }
            d.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //insertScore

    // Saves the current player name and score as a new record
    public final void saveScore() {
        byte[] newScoreData = serialize();
        try {
            recordId = recordStore.addRecord(newScoreData, 0, newScoreData.length);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    } //saveScore

    // Opens our record store. If there are less than five scores in it
    // then add five scores to it
    private void openStore() {

        try {
            // Opened with create set, so the first run makes an empty store and the seed loop
            // below fills it.
            recordStore = RecordStore.openRecordStore("MyData8", true);
            if (recordStore.getNumRecords() < 5) {
                // Seeds player5 with 500 down to player1 with 100, adding these five to any
                // records already there.
                for (int i = 5; i > 0; --i) {
                    score = i * 100;
                    playerName = "player" + i;
                    byte[] newScoreData = serialize();
                    recordId = recordStore.addRecord(newScoreData, 0, newScoreData.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //openStore

    public final void closeStore() {
        try {
            // Any failure when closing is ignored.
            recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    } //closeStore

    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
            if (nameEntry) {
                //Now save the score with the corresponding name
                playerName = nameInput.getString();
                saveScore();
            } else {
                // showScoreEntry is reached through the static GameController.game that FatalKO's
                // constructor sets.
                GameController.getInstance();
                GameController.game.showScoreEntry();
            }
        }
    }
}
