/*
 * Serializable placement data for one bike: five indices that name the wheels and three offset
 * vectors, filled per bike by BikeModel.configure.
 */
package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

public final class Mount implements Serializable {

	public int frontWheelIndex;
	public int rearWheelIndex;
	public int leftWheelIndex;
	public int rightWheelIndex;
	public int steeringWheelIndex;

	public Vector3 handlebarOffset;
	public Vector3 seatOffset;
	public Vector3 pedalOffset;
	
	/**
	 * These indices match the ones BikeModel gives id 0: front 3, rear 4, left 0, right 1,
	 * steering 2.
	 */
	public Mount() {
		frontWheelIndex = 3;
		rearWheelIndex = 4;
		leftWheelIndex = 0;
		rightWheelIndex = 1;
		steeringWheelIndex = 2;
		handlebarOffset = new Vector3();
		seatOffset = new Vector3();
		pedalOffset = new Vector3();
	}
	
	/**
	 * Argument order is front, rear, left, right, steering; the offsets start at zero and callers
	 * set them afterwards.
	 */
	public Mount(int frontWheel, int rearWheel, int left, int right, int steeringWheel) {
		handlebarOffset = new Vector3();
		seatOffset = new Vector3();
		pedalOffset = new Vector3();
		frontWheelIndex = frontWheel;
		rearWheelIndex = rearWheel;
		leftWheelIndex = left;
		rightWheelIndex = right;
		steeringWheelIndex = steeringWheel;
	}

}
