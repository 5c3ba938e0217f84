package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.MainMenuState;

/**
 * Handles touches on the purchase buttons and the back area.
 */
public final class TouchInputHandler extends InputController {

    /**
     * Makes onReady fire once, on the first update rather than at construction.
     */
    private boolean started;
    private MainMenuState buttons;
    private ActionListener transition;

    public TouchInputHandler(MainMenuState buttons, ActionListener transition) {
        this.buttons = buttons;
        this.transition = transition;
    }

    /** {@inheritDoc} */
    @Override
    public void dispose() {
        // After this a touch would find no buttons to test.
        if (buttons != null) {
            buttons = null;
        }
    }

    @Override
    public void update(float ticks) {
        if (!started) {
            transition.onReady();
            started = true;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Coordinates are divided by the same values as on release, so areas are tested in those
        // units.
        final float x = (float) screenX / Gdx.graphics.getWidth();
        final float y = (float) screenY / Gdx.graphics.getHeight();
        // The first matching area wins, so a touch-down sets at most one pressed flag.
        if (buttons.backArea.contains(x, y)) {
            buttons.pressedStart = true;
        } else if (buttons.menuArea1.contains(x, y)) {
            buttons.pressedRace = true;
        } else if (buttons.menuArea2.contains(x, y)) {
            buttons.pressedOptions = true;
        } else if (buttons.menuArea3.contains(x, y)) {
            buttons.pressedQuit = true;
        } else if (buttons.menuArea4.contains(x, y)) {
            buttons.pressedHelp = true;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean flag = false;
        final float x = (float) screenX / Gdx.graphics.getWidth();
        final float y = (float) screenY / Gdx.graphics.getHeight();
        // A pack is offered only if the balance after buying stays at or below 25000. For example,
        // with 20000 the 7500 pack is refused (27500) but the 2500 pack is allowed (22500).
        int balance = RideBmxGame.saveData.getBikeIndex();
        if (buttons.pressedRace) {
            int cost = 7500;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.7500b",
                        transition);
            } else {
                flag = true;
            }
        }
        if (buttons.pressedOptions) {
            int cost = 2500;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.2500",
                        transition);
            } else {
                flag = true;
            }
        }
        if (buttons.pressedQuit) {
            int cost = 1000;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.1000",
                        transition);
            } else {
                flag = true;
            }
        }
        // The back area is tested only when help was not pressed. It uses the release position,
        // even if no touch-down hit it.
        if (buttons.pressedHelp) {
            int cost = 500;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.500",
                        transition);
            } else {
                flag = true;
            }
        } else if (buttons.backArea.contains(x, y)) {
            transition.onAction(-1);
            RideBmxGame.screens.playSound(7);
        }
        // Any number of refusals still sends action 4 only once.
        if (flag) {
            transition.onAction(4);
        }
        // All flags are cleared on every release, so the next press starts fresh.
        buttons.pressedStart = false;
        buttons.pressedRace = false;
        buttons.pressedOptions = false;
        buttons.pressedQuit = false;
        buttons.pressedHelp = false;
        return false;
    }
}
