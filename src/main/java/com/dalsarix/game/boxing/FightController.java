package com.dalsarix.game.boxing;

import game.engine.TimedAction;

import java.util.Hashtable;

/**
 * Plays a fighter's actions. actionTable maps an action id to a Vector3 of ticks a frame, first
 * frame and number of frames.
 */
public class FightController extends TimedAction {

    public Hashtable actionTable = new Hashtable();
    public int actionId;
    /**
     * The action that handleEvent plays.
     */
    public int event;
    /**
     * When the fighter started the attack now being played.
     */
    public long startTime;
    private Fighter fighter;

    public FightController(Fighter fighter) {
        this.fighter = fighter;
    }

    public final void handleEvent() {
        actionId = event;
        execute();
    }

    /**
     * Starts an attack: its start time becomes the fighter's lastHitTime, which Fighter.hit
     * compares when both fighters punch at once.
     */
    public final void startAttack() {
        fighter.lastHitTime = startTime;
        execute();
    }

    /**
     * Starts actionId from its first frame. A hit taken (4 light, 5 heavy) costs the fighter's bar
     * one step or two, and the stamina lost counts to score when the CPU was hit, to points when
     * the player was.
     */
    public final void execute() {
        int id = actionId;
        Vector3 action = (Vector3) actionTable.get(new Integer(id));
        fighter.state = this;
        fighter.frameIndex = action.yCoord;
        tickCounter = 0;
        if (id == 4 || id == 5) {
            // Decreasing the bar may knock the fighter out, which starts action 6 in its place.
            int before = fighter.control.remaining;
            fighter.control.decrease();
            if (id == 5) {
                fighter.control.decrease();
            }
            int lost = before - fighter.control.remaining;
            GameController controller = GameController.getInstance();
            if (fighter instanceof CpuFighter) {
                controller.score += lost;
            } else {
                controller.points += lost;
            }
        }
    }

    /**
     * Shows the action's frames in turn; steps back (7) and forward (8) move the fighter a step a
     * tick. At the end the fighter is its own state again; a knock-out or the time out (11) then
     * ends the round, once.
     */
    public final void update() {
        Vector3 action = (Vector3) actionTable.get(new Integer(actionId));
        int ticks = action.xCoord * action.zCoord;
        if (tickCounter < ticks) {
            fighter.frameIndex = action.yCoord + tickCounter / action.xCoord;
            if (actionId == 7 || actionId == 8) {
                // The player faces right and the CPU left.
                if ((actionId == 8) == (fighter instanceof AiOpponent)) {
                    fighter.moveRight();
                } else {
                    fighter.moveLeft();
                }
            }
            tickCounter++;
        } else if (tickCounter == ticks) {
            tickCounter++;
            fighter.frameIndex = 0;
            fighter.state = fighter;
            if (actionId == 6 || actionId == 11) {
                endRound();
            }
        }
    }

    /**
     * The CPU knocked out: the next round, with both fighters, bars and timer reset. The player
     * knocked out or the time out: the game is over and the score form is shown.
     */
    private void endRound() {
        GameController controller = GameController.getInstance();
        if (actionId == 6 && fighter instanceof CpuFighter) {
            controller.wins++;
            controller.round++;
            controller.layout();
            controller.announceRound();
        } else {
            controller.screen.pause();
            GameController.game.showScoreEntry();
            GameController.display.setCurrent(GameController.game.scoreForm);
        }
    }
}
