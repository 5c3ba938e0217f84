package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

/**
 * Reconfigures the timer gauge actor when called back.
 */
final class TimerCallback implements Updatable {

    private LevelScreen level;

    TimerCallback(LevelScreen level) {
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void onUpdate() {
        // Restores the timer gauge actor to the values it was given at construction.
        level.configureTimerGauge();
    }
}
