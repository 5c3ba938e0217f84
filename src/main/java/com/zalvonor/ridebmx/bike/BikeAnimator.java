package com.zalvonor.ridebmx.bike;

import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Actor;

public final class BikeAnimator extends InputController {
	private Actor		state;
	
	public BikeAnimator(Actor state) {
		this.state = state;
	}
	
	@Override
	public final void dispose() { }
    
	// Steps the enabled animations each time the accumulated time passes the interval
	@Override
	public final void update(float delta) {
		if (state.flagged) {
			// Time is scaled by 10000, so delta 0.016 adds 160; mass is the step interval in those
			// units.
			state.radius += 10000 * delta;
			if (state.radius > state.mass) {
				if (state.visible)
					if (state.state == 1) {
						state.rotationX += state.rotationZ;
						if (state.rotationX >= 1) {
							state.rotationX = 1;
							state.callback.onUpdate();
						}
					} else if (state.state == -1) {
						state.rotationX -= state.rotationZ;
						if (state.rotationX <= state.rotationY) {
							state.rotationX = state.rotationY;
							state.callback.onUpdate();
						}
					}
				if (state.active) {
					if (state.phase == 1)
						state.speed += (state.drift * 0.01f);
					else
						state.speed -= (state.drift * 0.01f);
					// Speed returns to 0 once its magnitude passes 360.
					if (Math.abs(state.speed) > 360)
						state.speed = 0;
				}
				if (state.solid) {
					if (state.kind == 1) {
						// A nonzero height means an end-point pause is running, so the value holds
						// still.
						if (state.height == 0)
							state.scale += (state.offsetY * 0.01f);
						if (state.scale >= state.offsetX)
							setDirection(delta, (byte) -1);
					} else {
						if (state.height == 0)
							state.scale -= (state.offsetZ * 0.01f);
						if (state.scale <= state.timer)
							setDirection(delta, (byte) 1);
					}
				}
				if (state.rideable) {
					if (state.stage == 1) {
						if (state.height == 0)
							state.position.x += state.velocityZ;
						if (state.position.x >= state.velocityY)
							setDirection(delta, (byte) -1);
					} else {
						if (state.height == 0)
							state.position.x -= state.velocityZ;
						if (state.position.x <= state.velocityX)
							setDirection(delta, (byte) 1);
					}
				}
				
				// Resetting instead of subtracting drops any overshoot past the interval.
				state.radius = 0;
			}
		}
	}

	// Waits out the pause at an end point, then reverses the direction of movement
	private void setDirection(float delta, byte dir) {
		// Without destroyed and with no pause set, the callback fires and no reversal happens.
		if (!state.destroyed && state.width == 0) {
			if (state.width == 0) {
				state.height = 0;
				state.callback.onUpdate();
			}
		} else {
			// Width 0 reverses at once; otherwise height counts scaled time until it reaches
			// width.
			if (state.width == 0 || (state.width > 0 && state.height >= state.width)) {
				if (state.rideable)
					state.stage = dir;
				if (state.solid)
					state.kind = dir;
				state.width = 0;
				state.height = 0;
			} else
				state.height += 10000 * delta;
		}
	}
}
