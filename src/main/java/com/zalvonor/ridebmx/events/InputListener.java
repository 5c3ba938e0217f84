/*
 * Receives key press and release codes, plus drag positions with an angle.
 */
package com.zalvonor.ridebmx.events;

public interface InputListener {

	void onKeyDown(int keyCode);
	void onKeyUp(int keyCode);
	public void onDrag(float x, float y, int angle); 
	
}
