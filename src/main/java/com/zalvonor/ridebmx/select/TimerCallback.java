package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

/**
 * Reconfigures the combo pop-up actor when called back.
 */
final class TimerCallback implements Updatable {

    private LevelScreen level;

    TimerCallback(LevelScreen level) {
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void onUpdate() {
        // Restores the combo pop-up actor to the values it was given at construction.
        level.configureComboPopup();
    }
}
