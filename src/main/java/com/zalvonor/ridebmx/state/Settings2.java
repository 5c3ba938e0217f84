/*
 * Sound and music toggles; sound starts on and music off.
 */
package com.zalvonor.ridebmx.state;

public class Settings2 {

	public boolean soundEnabled;
	public boolean musicEnabled;
	
	public Settings2() {
		soundEnabled = true;
		musicEnabled = false;
	}
	
}
