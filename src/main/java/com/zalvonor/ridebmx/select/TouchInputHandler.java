/*
 * Turns touches on a shop screen into purchase requests and a back action. touchDown scales the
 * touch to 0-to-1 screen fractions and sets one pressed flag on the shared MainMenuState: the
 * first matching area among back, 7500, 2500, 1000 and 500. touchUp reads the balance once and
 * starts a purchase through the platform for each pressed pack whose cost keeps the balance at or
 * under 25000, otherwise sending action 4. It then clears every flag. update signals onReady once.
 */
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

    private boolean started;
    private MainMenuState state;
    private ActionListener listener;

    public TouchInputHandler(MainMenuState state, ActionListener listener) {
        this.state = state;
        this.listener = listener;
    }

    /** {@inheritDoc} */
    @Override
    public void dispose() {
        if (state != null) {
            state = null;
        }
    }

    @Override
    public void update(float ticks) {
        // The started flag makes onReady fire only on the first update call.
        if (!started) {
            listener.onReady();
            started = true;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Scaling by screen size makes the areas resolution-independent. For example, x 400 on an
        // 800-wide screen becomes 0.5.
        final float x = (float) screenX / Gdx.graphics.getWidth();
        final float y = (float) screenY / Gdx.graphics.getHeight();
        // Only the first area that contains the point is marked, so overlapping areas resolve in
        // this order.
        if (state.backArea.contains(x, y)) {
            state.backPressed = true;
        } else if (state.buy7500Area.contains(x, y)) {
            state.buy7500Pressed = true;
        } else if (state.buy2500Area.contains(x, y)) {
            state.buy2500Pressed = true;
        } else if (state.buy1000Area.contains(x, y)) {
            state.buy1000Pressed = true;
        } else if (state.buy500Area.contains(x, y)) {
            state.buy500Pressed = true;
        }

        // Returning false reports the event as unhandled to libGDX.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean overLimit = false;
        final float x = (float) screenX / Gdx.graphics.getWidth();
        final float y = (float) screenY / Gdx.graphics.getHeight();
        int balance = RideBmxGame.saveData.getSpBalance();
        if (state.buy7500Pressed) {
            int cost = 7500;
            // For example, a balance of 17500 allows 7500 (exactly 25000), while 20000 gives 27500
            // and sets overLimit instead.
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.7500b",
                        listener);
            } else {
                overLimit = true;
            }
        }
        if (state.buy2500Pressed) {
            int cost = 2500;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.2500",
                        listener);
            } else {
                overLimit = true;
            }
        }
        if (state.buy1000Pressed) {
            int cost = 1000;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.1000",
                        listener);
            } else {
                overLimit = true;
            }
        }
        // The back area is tested only when buy500Pressed is false. It uses the release position,
        // even if no touch-down hit it.
        if (state.buy500Pressed) {
            int cost = 500;
            if ((balance + cost) <= 25000) {
                RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.500",
                        listener);
            } else {
                overLimit = true;
            }
        } else if (state.backArea.contains(x, y)) {
            listener.onAction(-1);
            RideBmxGame.audio.playSound(7);
        }
        // Action 4 is sent at most once per release, however many packs were over the limit.
        if (overLimit) {
            listener.onAction(4);
        }
        // All flags are cleared on every release, so a press acts only once.
        state.backPressed = false;
        state.buy7500Pressed = false;
        state.buy2500Pressed = false;
        state.buy1000Pressed = false;
        state.buy500Pressed = false;
        return false;
    }
}
