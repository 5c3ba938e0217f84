/*
 * Maps integer ids to audio paths and plays them through RideBmxGame.assets. Registering an id
 * queues a load, unless the file is already loaded, and records its path. Sounds are one-shot
 * plays, while ids 0, 1, 4 and 8 are looping music tracks. Each track's handle is cached when its
 * volume is updated, so stopSound can halt it later. Play, stop and volume calls do nothing while
 * enabled is false, and so does registration, except for sound ids 6, 7 and 10.
 */
package com.zalvonor.ridebmx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public final class AudioPlayer {
	/**
	 * Gates play, stop, volume and music registration. Sound registration bypasses it only for ids
	 * in persistentIds.
	 */
	public boolean enabled;

	private Array<Integer> persistentIds;
	private Music gearSound, grindSound, rideSound, ambientSound;
	/**
	 * Id-to-path map filled by registerSound and registerMusic and read by every play and volume
	 * call, so an id is registered before it is used.
	 */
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
	 * Releases each music handle cached by updateLoopVolume and nulls its field, so a later
	 * stopSound finds null and does nothing.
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

	public final void playSoundAtVolume(int id, float volume) {
		// The volume goes straight to Sound.play, which in libGDX takes 0 to 1.
		if (enabled) RideBmxGame.assets.get(soundPaths.get(id), Sound.class).play(volume);
	}

	public final void playSound(int id) {
		if (enabled) RideBmxGame.assets.get(soundPaths.get(id), Sound.class).play(1.0f);
	}
	
	/**
	 * Only the four looping music ids have a case. Any other id, or a track whose handle was never
	 * cached by updateLoopVolume, is ignored.
	 */
	public final void stopSound(int id) {
		if (enabled) {
			switch (id) {
				case 0:
					if (gearSound != null) gearSound.stop();
					break;
				case 1:
					if (grindSound != null) grindSound.stop();
					break;
				case 4:
					if (rideSound != null) rideSound.stop();
					break;
				case 8:
					if (ambientSound != null) ambientSound.stop();
					break;
			}
		}
	}

	/**
	 * Example: updateLoopVolume(4, 0.3f) sets the ride track to 0.3 and starts it looping if idle.
	 * A later call with 0.5f only changes the volume, and one with 1.0f stops it. Ids other than
	 * 0, 1, 4 and 8 do nothing.
	 */
	public final void updateLoopVolume(int id, float volume) {
		if (enabled) {
			switch (id) {
				case 0:
					// The handle is fetched again on every call and cached for stopSound. A volume
					// of 1.0 or more skips setVolume and goes straight to stop().
					gearSound = RideBmxGame.assets.get(soundPaths.get(id), Music.class);
					if (gearSound != null) {
						if (volume < 1.0f) {
							gearSound.setVolume(volume);
							if (gearSound.isPlaying() == false) {
								gearSound.setLooping(true);
								gearSound.play();
							}
						} else {
							gearSound.stop();
						}
					}
					break;
				case 1:
					grindSound = RideBmxGame.assets.get(soundPaths.get(id), Music.class);
					if (grindSound != null) {
						if (volume < 1.0f) {
							grindSound.setVolume(volume);
							if (grindSound.isPlaying() == false) {
								grindSound.setLooping(true);
								grindSound.play();
							}
						} else {
							grindSound.stop();
						}
					}
					break;
				case 4:
					rideSound = RideBmxGame.assets.get(soundPaths.get(id), Music.class);
					if (rideSound != null) {
						if (volume < 1.0f) {
							rideSound.setVolume(volume);
							if (rideSound.isPlaying() == false) {
								rideSound.setLooping(true);
								rideSound.play();
							}
						} else {
							rideSound.stop();
						}
					}
					break;
				case 8:
					ambientSound = RideBmxGame.assets.get(soundPaths.get(id), Music.class);
					if (ambientSound != null) {
						if (volume < 1.0f) {
							ambientSound.setVolume(volume);
							if (ambientSound.isPlaying() == false) {
								ambientSound.setLooping(true);
								ambientSound.play();
							}
						} else {
							ambientSound.stop();
						}
					}
					break;
			}
		}
	}

	public final void registerSound(int id, String path) {
		// Ids 6, 7 and 10 pass even with audio off, so their paths are already mapped if enabled
		// turns true later. Every other id is skipped while disabled.
		if (enabled || persistentIds.contains(id, true)) {
			// The load is only queued if the asset is not already loaded. Registering an id again
			// overwrites its path.
			if (RideBmxGame.assets.isLoaded(path) == false)
				RideBmxGame.assets.load(path, Sound.class);
			soundPaths.put(id, path);
		}
	}

	public final void registerMusic(int id, String path) {
		// Unlike registerSound, this method has no persistent ids, so with audio off no music is
		// queued or mapped.
		if (enabled) {
			if (RideBmxGame.assets.isLoaded(path) == false)
				RideBmxGame.assets.load(path, Music.class);
			soundPaths.put(id, path);
		}
	}
}
