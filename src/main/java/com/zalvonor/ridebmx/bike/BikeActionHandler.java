/*
 * Turns stick drags and numbered action codes into game and bike state for the BikeController that
 * owns it. onDrag maps a normalized touch into 800x480 y-up units, keeps the knob inside the stick
 * circle, and derives throttle and steering from it. onKeyDown and onKeyUp choose a trick through
 * the owner's tricks object, using the bike's flags and the held direction keys. All state lives
 * on the owner's game and bike objects, so the owner must set those and stickTop before any event
 * arrives.
 */
package com.zalvonor.ridebmx.bike;

import com.badlogic.gdx.math.MathUtils;
import com.zalvonor.ridebmx.events.InputListener;

final class BikeActionHandler implements InputListener
{
	private BikeController controller;
	/**
	 * Rest height of the stick in y-up 480-high units. It is throttle zero and the height the knob
	 * returns to when recentred.
	 */
	private float stickRestY;
	BikeActionHandler (BikeController owner, float baseY)
	{
		controller = owner;
		stickRestY = baseY;
	}
	@Override
	public final void onDrag (float x, float y, int angle)
	{
		controller.game.touchX = x * 800f;
		controller.game.touchY = 480f - y * 480f;
		// Past the stick area's right edge less 57 units, the knob pins there; with stickArea.x of
		// 0 that edge is 0.29*800 - 57 = 175.
		controller.game.knobX = (controller.game.touchX > (TouchZones.stickArea.x + TouchZones.stickArea.width) * 800f - 57f)
			? TouchZones.stickArea.x + (TouchZones.stickArea.x + TouchZones.stickArea.width) * 800f - 57f
			: controller.game.touchX;
		controller.game.knobY = (controller.game.touchY > controller.stickTop) ? controller.stickTop : controller.game.touchY;
		// Each axis is checked against the circle on its own, through the circle's centre line. An
		// axis that leaves the circle keeps its last value, so the knob slides along the edge
		// instead of jumping out.
		if (controller.game.stickBounds.contains(controller.game.knobX, controller.game.stickBounds.y) == false)
			controller.game.knobX = controller.game.lastKnobX;
		if (controller.game.stickBounds.contains(controller.game.stickBounds.x, controller.game.knobY) == false)
			controller.game.knobY = controller.game.lastKnobY;
		controller.game.lastKnobX = controller.game.knobX;
		controller.game.lastKnobY = controller.game.knobY;
		// 0 at rest height, 1 at stickTop: (touchY - 98.4) / 58 with the default layout.
		controller.game.throttle = MathUtils.clamp((controller.game.touchY - stickRestY) / (controller.stickTop - stickRestY), 0f, 1f);
		try
		{
			// Turns the 2° units back to radians. steerTarget spans -35..35: -35 at angle 0, 0 at
			// angle 45.
			controller.bike.steerTarget = -(float)(Math.cos(angle * 0.03490658503988659) * 35f);
		}
		catch (Exception e)
		{}
	}
	@Override
	public final void onKeyDown (int action)
	{
		switch (action)
		{
			case 6 :
				// The same grind check runs again in onKeyUp, so the request is set on both press
				// and release.
				if ((controller.bike.busy == false) && (controller.bike.orientation.x <= 0.3)
						&& (controller.bike.orientation.z <= 0.4))
					controller.bike.grindRequested = true;
				break;
			default :
				break;
		}
	}
	@Override
	public final void onKeyUp (int action)
	{
		switch (action)
		{
			// Code 3 comes from releasing SPACE. No hop happens while pedaling.
			case 3 :
				if (controller.bike.pedaling == false)
				{
					controller.tricks.lift(controller.tricks.hopSpeed);
				}
				break;
			case 4 :
				// Priority is turn, then flip, then tailwhip; flip and tailwhip need braking off.
				if ((controller.bike.busy == false) && ((controller.bike.restricted == false) || (controller.bike.released == true))
						&& (controller.bike.crashed == false))
				{
					if ((controller.game.leftPressed == true) || (controller.game.rightPressed == true))
					{
						controller.tricks.turn(controller.game.leftPressed, controller.game.rightPressed);
					}
					else if (((controller.game.upPressed == true) || (controller.game.downPressed == true))
							&& (controller.bike.braking == false) && (controller.bike.stalled == false))
					{
						controller.tricks.flip(controller.game.upPressed, controller.game.downPressed);
					}
					else if (controller.bike.braking == false)
					{
						controller.tricks.tailwhip(true, controller.game.rightPressed);
					}
				}
				break;
			case 5 :
				// Code 5 comes from releasing SHIFT. Tabletop needs left held and no restriction,
				// and X-up needs right held. Bar spin is the fallback. All of them are blocked
				// during a turn, flip, recovery or crash.
				if ((((controller.bike.restricted == false) || (controller.bike.released == true)) && (controller.bike.turnDirection == false)
						&& (controller.bike.flipActive == false) && (controller.bike.recovering == false)) && (controller.bike.crashed == false))
				{
					if ((controller.game.leftPressed == true) && (controller.bike.restricted == false) && (controller.bike.stalled == false))
					{
						controller.tricks.tabletop(true);
					}
					else if ((controller.game.rightPressed == true) && (controller.bike.stalled == false))
					{
						controller.tricks.xUp(false, true);
					}
					else
					{
						controller.tricks.barSpin(true, false);
					}
				}
				break;
			case 6 :
				if ((controller.bike.busy == false) && (controller.bike.orientation.x <= 0.3)
						&& (controller.bike.orientation.z <= 0.4))
					controller.bike.grindRequested = true;
				break;
			case 7 :
				// Code 7 recentres the stick: knobX goes to the middle of stickArea, 0.29*800/2 =
				// 116, and knobY to rest height. Throttle and steering are zeroed.
				controller.game.touchX = TouchZones.stickArea.x * 800f + (TouchZones.stickArea.width * 800f / 2f);
				controller.game.knobX = controller.game.touchX;
				controller.game.touchY = stickRestY;
				controller.game.knobY = controller.game.touchY;
				controller.game.throttle = 0f;
				try
				{
					controller.bike.steerTarget = 0f;
				}
				catch (Exception e)
				{}
				break;
			case 8 :
				controller.game.world.renderingEnabled = !controller.game.world.renderingEnabled;
				break;
			case 10 :
				// Code 10 comes from releasing HOME, BACK or ESCAPE. It only raises the flag;
				// nothing here clears it.
				controller.game.pauseToggled = true;
				break;
		}
	}
}
