/*
 * Models one boxer whose actions run through its own FightController and whose hits are settled
 * against a linked opponent. The inherited state field points at the fighter itself while it is in
 * no action, and at the stateMachine once any start method sets an actionId and runs it. When hit
 * receives the opponent as striker, it measures the hitbox overlap and compares this fighter's
 * actionId with the opponent's. It then starts a heavy or light hit reaction on the opponent, or
 * pushes this fighter back.
 */
package com.dalsarix.game.boxing;

import game.engine.Actor;
import game.engine.Hitbox;
import game.engine.Mover;
import game.engine.Striker;
import game.engine.Tickable;

public abstract class Fighter extends Mover implements Striker, Tickable {

    /**
     * Must be set before hit or overlap runs; overlap() is called outside hit's try block, so a
     * null opponent throws out of hit rather than being caught.
     */
    public Fighter opponent;
    /**
     * Instance action codes; previousState below reads stateHook, which is already 2 because field
     * initializers run in declaration order.
     */
    public int stateIdle = 0;
    public int stateGuard = 1;
    public int stateHook = 2;
    public int stateDodge = 3;
    public int health;
    public int stamina;
    public int energy;
    public int damage;
    public int previousState = stateHook;
    public boolean play = true;
    public boolean alive = true;
    /**
     * Static codes shared by every fighter; some repeat the numbers of the instance codes, for
     * example stateBlock and stateGuard are both 1.
     */
    public static int stateBlock = 1;
    public static int stateAttack = 2;
    public static int stateHeavyHit = 3;
    public static int stateLightHit = 4;
    public static int stateKnockdown = 5;
    public static int stateKO = 6;
    public static int stateRetreat = 7;
    public static int stateCelebrate = 8;
    public static int stateTaunt = 9;
    public static int stateRecover = 10;
    public static int stateBodyBlow = 11;
    public HealthBar control;
    public FightController stateMachine;
    int startY = 0;
    public int comboCount = 0;
    public long lastHitTime = 0;

    public Fighter(int posX, int posY) {
        super(posX, posY);
        // Pointing state at the fighter itself is what hit reads as "in no action", through
        // opponent.state == opponent.
        state = this;
        stateMachine = new FightController(this);
    }

    public abstract void update();

    public void hit(Actor striker) {
        // Actions 0 and 1 are the lower punches and 2 and 3 the upper ones; action 3 only counts
        // as upper when overlap exceeds 5.
        int overlap = overlap();

        try {
            if (striker == opponent) {

                // pick the opponent's reaction from both fighters' current actions
                if (((stateMachine.actionId == 3 && overlap > 5) || stateMachine.actionId == 2)
                        && ((opponent.state == opponent)
                        || (opponent.stateMachine.actionId == 9)
                        || (opponent.stateMachine.actionId == 7)
                        || (opponent.stateMachine.actionId == 8))) {
                    // An upper punch lands heavy on an idle, lower-blocking (9) or stepping (7, 8)
                    // opponent; upper block 10 is not listed, so it falls through to pushBack.
                    opponent.startHeavyHit();
                } else if (((stateMachine.actionId == 1) || (stateMachine.actionId == 0))
                        && ((opponent.state == opponent)
                        || (opponent.stateMachine.actionId == 10)
                        || (opponent.stateMachine.actionId == 7)
                        || (opponent.stateMachine.actionId == 8))) {
                    // A lower punch mirrors this: upper block 10 does not stop it, but lower block
                    // 9 sends it to pushBack.
                    opponent.startLightHit();
                } else if (((stateMachine.actionId == 1) || (stateMachine.actionId == 0))
                        && ((opponent.stateMachine.actionId == 0)
                        || (opponent.stateMachine.actionId == 1)
                        || (opponent.stateMachine.actionId == 3)
                        || (opponent.stateMachine.actionId == 2))) {
                    // When both fighters are punching, the reaction fires only if the opponent's
                    // lastHitTime is later than this fighter's; otherwise nothing happens and no
                    // push back either.
                    if (opponent.lastHitTime > this.lastHitTime) {
                        opponent.startLightHit();
                    }
                } else if (((stateMachine.actionId == 3 && overlap > 5) || stateMachine.actionId == 2)
                        && ((opponent.stateMachine.actionId == 3)
                        || (opponent.stateMachine.actionId == 2)
                        || (opponent.stateMachine.actionId == 0)
                        || (opponent.stateMachine.actionId == 1))) {
                    if (opponent.lastHitTime > this.lastHitTime) {
                        opponent.startHeavyHit();
                    }
                } else {
                    // Example: action 3 with overlap 4 fails both upper tests and is not a lower
                    // punch, so it ends here; an opponent in reaction states 4, 5 or 6 also lands
                    // here.
                    pushBack();
                }

                // Only for the AI near the left edge (x below 15) with overlap under 5, which
                // includes -1 for no contact, is the opponent shoved three steps right.
                if ((overlap < 5) && (this.x < 15) && (this instanceof AiOpponent)) {
                    opponent.moveRight();
                    opponent.moveRight();
                    opponent.moveRight();
                }
            }
        } catch (Exception e) {
            System.out.println("Collision Exception");
            e.printStackTrace();
        }
    }

    /**
     * Moves two steps away from the opponent, matching overlap's assumption that the AI stands on
     * the left.
     */
    private void pushBack() {
        if (this instanceof AiOpponent) {
            moveLeft();
            moveLeft();
        } else {
            moveRight();
            moveRight();
        }
    }

    public final Actor getTarget() {
        return this;
    }

    public final void startUpperRightPunch() {
        // These four stamp startTime before startAttack. The reaction states below call execute
        // without stamping.
        stateMachine.startTime = System.currentTimeMillis();
        state = stateMachine;
        stateMachine.actionId = 3;
        stateMachine.startAttack();
    }

    public final void startUpperLeftPunch() {
        stateMachine.startTime = System.currentTimeMillis();
        state = stateMachine;
        stateMachine.actionId = 2;
        stateMachine.startAttack();
    }

    public final void startLowerRightPunch() {
        stateMachine.startTime = System.currentTimeMillis();
        state = stateMachine;
        stateMachine.actionId = 1;
        stateMachine.startAttack();
    }

    public final void startLowerLeftPunch() {
        stateMachine.startTime = System.currentTimeMillis();
        state = stateMachine;
        stateMachine.actionId = 0;
        stateMachine.startAttack();
    }

    /**
     * Block, step and reaction actions call execute directly instead of startAttack and do not
     * stamp startTime.
     */
    public final void startLowerBlock() {
        state = stateMachine;
        stateMachine.actionId = 9;
        stateMachine.execute();
    }

    public final void startKO() {
        // alive is cleared before execute, so it already reads false while the KO action runs.
        alive = false;
        state = stateMachine;
        stateMachine.actionId = 6;
        stateMachine.execute();
    }

    public final void startStepBack() {
        state = stateMachine;
        stateMachine.actionId = 7;
        stateMachine.execute();
    }

    public final void startUpperBlock() {
        state = stateMachine;
        stateMachine.actionId = 10;
        stateMachine.execute();
    }

    public final void startStepForward() {
        state = stateMachine;
        stateMachine.actionId = 8;
        stateMachine.execute();
    }

    public void startHeavyHit() {
        state = stateMachine;
        stateMachine.actionId = 5;
        stateMachine.execute();
        // The clip plays after the reaction starts, and only when sound is both loaded and
        // switched on.
        if (GameController.soundLoaded && FatalKO.soundOn) {
            GameController.getInstance().punch1Clip.play(1);
        }
    }

    public void startLightHit() {
        state = stateMachine;
        stateMachine.actionId = 4;
        stateMachine.execute();
        if (GameController.soundLoaded && FatalKO.soundOn) {
            GameController.getInstance().punch2Clip.play(1);
        }
    }

    /**
     * Each axis test passes when either edge of this box falls inside the opponent's range on that
     * axis. Depth is then measured from the side each fighter faces: AI a.maxX 60 against b.minX
     * 52 gives 8, and player a.minX 52 against b.maxX 60 gives 8.
     */
    public final int overlap() {
        Hitbox a = this.getBounds();
        Hitbox b = opponent.getBounds();

        if ((((a.minX >= b.minX) && (a.minX <= b.maxX))
                || ((a.maxX >= b.minX) && (a.maxX <= b.maxX)))
                && (((a.minY >= b.minY) && (a.minY <= b.maxY))
                || ((a.maxY >= b.minY) && (a.maxY <= b.maxY)))) {

            int overlap = 0;
            if (this instanceof AiOpponent) {
                overlap = a.maxX - b.minX;
            } else {
                overlap = b.maxX - a.minX;
            }
            return overlap;
        }
        // -1 when the boxes don't meet, which fails every overlap > 5 test in hit and passes the
        // overlap < 5 test.
        return -1;
    }
}
