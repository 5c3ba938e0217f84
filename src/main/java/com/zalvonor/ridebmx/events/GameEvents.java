package com.zalvonor.ridebmx.events;

import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * Interface for screens, assets, audio and pause state; screens are shown and hidden by listener
 * instance.
 */
public interface GameEvents {

	void showScreen(ExtendedActionListener screen);

	void putAsset(String key, ActionListener value);

	void setPaused(boolean paused);

	void setTrackVolume(boolean muteLoop, int volume);

	void hideScreen(ExtendedActionListener screen);

	void removeAsset(String key);

	void playSound(String path);

	boolean isActive();

	void resume();

	String getCurrentTrack();

	void pause();
	
}
