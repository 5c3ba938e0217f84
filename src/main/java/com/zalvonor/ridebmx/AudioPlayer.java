package com.zalvonor.ridebmx;

import com.badlogic.gdx.b.a;
import com.badlogic.gdx.b.b;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Maps numeric ids to asset paths and caches the looping handles for ids 0, 1, 4 and 8. Nothing is
 * registered or played while enabled is false, except that persistent ids still register.
 */
public final class AudioPlayer {
	public boolean enabled;

	private Array<Integer> persistentIds;
	private a gearSound, grindSound, rideSound, ambientSound;
	private HashMap<Integer, String> soundPaths; 
	
	public AudioPlayer() {
		soundPaths = new HashMap<Integer, String>();
		// Sounds that are registered even while audio is disabled
		persistentIds = new Array<Integer>();
		persistentIds.add(6);
		persistentIds.add(7);
		persistentIds.add(10);
	}
	
	/**
	 * After this call both collections are null, so any later register, play or volume call
	 * throws.
	 */
	public final void disposeSounds() {
		if (grindSound != null) {
			grindSound.dispose();
			grindSound = null;
		}
		if (rideSound != null) {
			rideSound.dispose();
			rideSound = null;
		}
		if (gearSound != null) {
			gearSound.dispose();
			gearSound = null;
		}
		if (ambientSound != null) {
			ambientSound.dispose();
			ambientSound = null;
		}
		if (soundPaths != null) {
			soundPaths.clear();
			soundPaths = null;
		}
		if (persistentIds != null) {
			persistentIds.clear();
			persistentIds = null;
		}
	}

	public final void setSoundVolume(int id, float volume) {
		// The id must be registered first; an unknown id passes a null path to assets.get.
		if (enabled) RideBmxGame.assets.get(soundPaths.get(id), b.class).a(volume);
	}

	public final void playSound(int id) {
		if (enabled) RideBmxGame.assets.get(soundPaths.get(id), b.class).a(1.0f);
	}
	
	/**
	 * This only acts on a handle cached by updateLoopVolume. Before that call the field is null
	 * and nothing happens.
	 */
	public final void stopSound(int id) {
		if (enabled) {
			switch (id) {
				case 0:
					if (gearSound != null) gearSound.b();
					break;
				case 1:
					if (grindSound != null) grindSound.b();
					break;
				case 4:
					if (rideSound != null) rideSound.b();
					break;
				case 8:
					if (ambientSound != null) ambientSound.b();
					break;
			}
		}
	}

	public final void updateLoopVolume(int id, float volume) {
		if (enabled) {
			switch (id) {
				case 0:
					// The handle is fetched again on every call and cached for stopSound. A volume
					// of 1.0 or more skips a(volume) and goes straight to b().
					gearSound = RideBmxGame.assets.get(soundPaths.get(id), a.class);
					if (gearSound != null) {
						if (volume < 1.0f) {
							gearSound.a(volume);
							if (gearSound.c() == false) {
								gearSound.a(true);
								gearSound.a();
							}
						} else {
							gearSound.b();
						}
					}
					break;
				case 1:
					grindSound = RideBmxGame.assets.get(soundPaths.get(id), a.class);
					if (grindSound != null) {
						if (volume < 1.0f) {
							grindSound.a(volume);
							if (grindSound.c() == false) {
								grindSound.a(true);
								grindSound.a();
							}
						} else {
							grindSound.b();
						}
					}
					break;
				case 4:
					rideSound = RideBmxGame.assets.get(soundPaths.get(id), a.class);
					if (rideSound != null) {
						if (volume < 1.0f) {
							rideSound.a(volume);
							if (rideSound.c() == false) {
								rideSound.a(true);
								rideSound.a();
							}
						} else {
							rideSound.b();
						}
					}
					break;
				case 8:
					ambientSound = RideBmxGame.assets.get(soundPaths.get(id), a.class);
					if (ambientSound != null) {
						if (volume < 1.0f) {
							ambientSound.a(volume);
							if (ambientSound.c() == false) {
								ambientSound.a(true);
								ambientSound.a();
							}
						} else {
							ambientSound.b();
						}
					}
					break;
			}
		}
	}

	public final void registerSound(int id, String path) {
		// Persistent ids record their path even while disabled, but playSound still requires
		// enabled.
		if (enabled || persistentIds.contains(id, true)) {
			// A path that is already present is not added again. A repeated id simply points at
			// the new path.
			if (RideBmxGame.assets.contains(path) == false)
				RideBmxGame.assets.put(path, b.class);
			soundPaths.put(id, path);
		}
	}

	public final void registerMusic(int id, String path) {
		if (enabled) {
			if (RideBmxGame.assets.contains(path) == false)
				RideBmxGame.assets.put(path, a.class);
			soundPaths.put(id, path);
		}
	}
}
