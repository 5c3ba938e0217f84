package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

/**
 * Reconfigures the speedometer actor when called back.
 */
final class ResetCallback implements Updatable {

    private LevelScreen level;

    ResetCallback(LevelScreen level) {
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void onUpdate() {
        // Restores the speedometer actor to the values it was given at construction.
        level.configureSpeedometer();
    }
}
