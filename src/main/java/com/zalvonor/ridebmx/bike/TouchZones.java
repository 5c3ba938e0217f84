/*
 * Screen regions for touch input, as Rectangles (x, y, width, height) in y-down fractions of the
 * screen, matching the divided coordinates in BikeController.
 */
package com.zalvonor.ridebmx.bike;

import com.badlogic.gdx.math.Rectangle;

public final class TouchZones
{
	/**
	 * Covers the left 0.29 of the screen from 0.585 down to the bottom. Its centre anchors
	 * steering angles and the recentred knob.
	 */
	public static final Rectangle stickArea = new Rectangle(0f, 0.585f, 0.29f, 0.42f);

	/**
	 * Direction zones lie within x below 0.34 and y from 0.51, inside the lower-left region that
	 * touchDown sends to handleTouch.
	 */
	public static final Rectangle lowerLeftZone = new Rectangle(0.0925f, 0.51f, 0.1f, 0.255f);
	public static final Rectangle middleLeftZone = new Rectangle(0.17f, 0.725f, 0.17f, 0.155f);
	public static final Rectangle bottomLeftZone = new Rectangle(0.0925f, 0.83f, 0.1f, 0.17f);
	public static final Rectangle midLeftEdgeZone = new Rectangle(0f, 0.725f, 0.117f, 0.155f);
	public static final Rectangle lowerMidZone = new Rectangle(0.19f, 0.51f, 0.15f, 0.21625f);
	public static final Rectangle bottomMidZone = new Rectangle(0.19f, 0.87f, 0.15f, 0.13f);
	public static final Rectangle lowerEdgeZone = new Rectangle(0f, 0.51f, 0.0975f, 0.21625f);
	public static final Rectangle bottomEdgeZone = new Rectangle(0f, 0.87f, 0.0975f, 0.13f);

	/**
	 * Right-side action buttons tested by touchDown; exitZone sits at the top edge.
	 */
	public static final Rectangle upperRightZone = new Rectangle(0.8f, 0.605f, 0.11f, 0.15f);
	public static final Rectangle midRightLeftZone = new Rectangle(0.715f, 0.725f, 0.115f, 0.15f);
	public static final Rectangle bottomRightZone = new Rectangle(0.8f, 0.85f, 0.11f, 0.15f);
	public static final Rectangle midRightZone = new Rectangle(0.885f, 0.725f, 0.115f, 0.15f);
	public static final Rectangle exitZone = new Rectangle(0.82f, 0f, 0.09f, 0.15f);
}
