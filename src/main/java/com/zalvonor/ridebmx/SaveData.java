/*
 * Persists game progress in the libGDX preferences store named rideBMX. Each encoded value is kept
 * under a key that Codec.encode builds from a SaveKeys byte array. The value's text is wrapped by
 * LookupNames.wrapName and then encoded. The readers reverse this with Codec.decode and
 * LookupNames.trimEnds before parsing. Objects such as BikeModel, GoalTracker and Settings2 go
 * through libGDX Json first. The encoding writers flush straight after their put. The decoding
 * readers catch any failure, print the stack trace and return a default: 0, false or a freshly
 * constructed object.
 */
package com.zalvonor.ridebmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.zalvonor.ridebmx.state.BikeModel;
import com.zalvonor.ridebmx.state.GoalTracker;
import com.zalvonor.ridebmx.state.Settings2;
import com.zalvonor.ridebmx.timer.Codec;
import com.zalvonor.ridebmx.timer.LookupNames;
import com.zalvonor.ridebmx.timer.SchedulerException;

public final class SaveData {

	/**
	 * Every accessor goes through this one store. The raw put and get wrappers use it directly,
	 * with no encoding, as RideBmxGame.pause() does with SelectBikeAutoScroll.
	 */
	private Preferences preferences;
	/**
	 * A single Json instance is reused for every object save and load.
	 */
	private Json json = new Json();

	public SaveData() {
		this.preferences = Gdx.app.getPreferences("rideBMX");
	}

	/**
	 * Writes the value, then calls flush(), in the same order as every other writer in this class.
	 */
	private void storeInt(byte[] key, int value) {
		// Both the key and the value are encoded. The int goes in as its decimal text, so 250 is
		// stored as the text 250 before it is wrapped and encoded.
		putString(Codec.encode(key),Codec.encode(LookupNames.wrapName(Integer.toString(value)).getBytes()));
		flush();
	}

	/**
	 * Reads the value that saveTime writes. Any failure in decoding or parsing, such as text that
	 * is not a number, leaves the result at 0.
	 */
	private long readLong(byte[] key) {
		long result = 0;
		try {
			String decodedText = new String(Codec.decode(getString(Codec.encode(key)).getBytes()));
			decodedText = LookupNames.trimEnds(decodedText);
			if (decodedText != "") {
				result = Long.parseLong(decodedText);
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses the same decode path as readLong but parses an int. Text beyond the int range, such as
	 * 3000000000, makes Integer.parseInt throw, so the result is 0.
	 */
	final int readInt(byte[] key) {
		int result = 0;
		try {
			String decodedText = new String(Codec.decode(getString(Codec.encode(key)).getBytes()));
			decodedText = LookupNames.trimEnds(decodedText);
			if (decodedText != "") {
				result = Integer.parseInt(decodedText);
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * These wrappers pass keys and values to Preferences unchanged, without Codec. Nothing they
	 * write is committed until flush() is called.
	 */
	public final Preferences putInteger(String key, int value) {
		return preferences.putInteger(key, value);
	}

	public final Preferences putString(String key, String value) {
		return preferences.putString(key, value);
	}

	public final Preferences putBoolean(String key, boolean value) {
		return preferences.putBoolean(key, value);
	}

	public final String getString(String key) {
		return preferences.getString(key);
	}

	public final void flush() {
		preferences.flush();
	}

	public final int getInteger(String key, int defValue) {
		return preferences.getInteger(key, defValue);
	}

	public final String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * Boolean.parseBoolean returns true only for the text true, in any letter case. Any other
	 * text, or any failure, returns false.
	 */
	final boolean readBoolean(byte[] key) {
		boolean result = false;
		try {
			String decodedText = new String(Codec.decode(getString(Codec.encode(key)).getBytes()));
			decodedText = LookupNames.trimEnds(decodedText);
			if (decodedText != "") {
				result = Boolean.parseBoolean(decodedText);
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Slots 0 to 4 each map to their own key. Any other slot leaves the key empty, so nothing is
	 * written or flushed.
	 */
	public final void saveBikeStats(int slot, BikeModel bikeModel) {
		try {
			// physicsConfig is cleared before serializing so that it stays out of the saved JSON.
			// The caller's object keeps the null afterwards.
			bikeModel.physicsConfig = null;
			String encodedKey = "";
			switch (slot) {
				case 0:
					encodedKey = Codec.encode(SaveKeys.KEY_BIKE_0);
					break;
				case 1:
					encodedKey = Codec.encode(SaveKeys.KEY_BIKE_1);
					break;
				case 2:
					encodedKey = Codec.encode(SaveKeys.KEY_BIKE_2);
					break;
				case 3:
					encodedKey = Codec.encode(SaveKeys.KEY_BIKE_3);
					break;
				case 4:
					encodedKey = Codec.encode(SaveKeys.KEY_BIKE_4);
					break;
			}
			if (encodedKey != "") {
				putString(encodedKey, Codec.encode(LookupNames.wrapName(json.toJson(bikeModel)).getBytes()));
				flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the bike saved for the slot. If nothing is saved, it builds that slot's starting stats
	 * instead.
	 */
	public final BikeModel loadBikeStats(int slot) {
		String storedValue = "";
		switch (slot) {
			case 0:
				storedValue = getString(Codec.encode(SaveKeys.KEY_BIKE_0), "");
				break;
			case 1:
				storedValue = getString(Codec.encode(SaveKeys.KEY_BIKE_1), "");
				break;
			case 2:
				storedValue = getString(Codec.encode(SaveKeys.KEY_BIKE_2), "");
				break;
			case 3:
				storedValue = getString(Codec.encode(SaveKeys.KEY_BIKE_3), "");
				break;
			case 4:
				storedValue = getString(Codec.encode(SaveKeys.KEY_BIKE_4), "");
				break;
		}
		BikeModel result = new BikeModel();
		try {
			// A stored string is decoded in the reverse order of saveBikeStats. If decoding or
			// JSON parsing throws, result is still the blank BikeModel created above, without any
			// starting stats.
			if (storedValue != "") {
				String decodedText = new String(Codec.decode(storedValue.getBytes()));
				decodedText = LookupNames.trimEnds(decodedText);
				result = json.fromJson(BikeModel.class, decodedText);
			} else {
				// The default branch covers slot 0 and any slot outside 0 to 4. For example, slot
				// 7 reads nothing and gets the 0.2 stats, but modelId is still set to 7 below.
				switch (slot) {
					default:
						result.wheelBase = 0.2f;
						result.frontTravel = 0.2f;
						result.rearTravel = 0.2f;
						result.handlebarHeight = 0.2f;
						break;
					case 1:
						result.wheelBase = 0.2f;
						result.frontTravel = 0.4f;
						result.rearTravel = 0.4f;
						result.handlebarHeight = 0.2f;
						break;
					case 2:
						result.wheelBase = 0.2f;
						result.frontTravel = 0.2f;
						result.rearTravel = 0.4f;
						result.handlebarHeight = 0.6f;
						break;
					case 3:
						result.wheelBase = 0.2f;
						result.frontTravel = 0.2f;
						result.rearTravel = 0.4f;
						result.handlebarHeight = 0.4f;
						break;
					case 4:
						result.wheelBase = 0.4f;
						result.frontTravel = 0.4f;
						result.rearTravel = 0.4f;
						result.handlebarHeight = 0.4f;
						break;
				}
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// modelId is always taken from the argument, overriding the value in the saved JSON. Slot
		// 0 is marked owned whatever its saved data says.
		result.modelId = slot;
		if (result.modelId == 0) result.owned = true;
		return result;
	}

	/**
	 * Stored as the decimal text of the long. getTime reads it back through readLong.
	 */
	public final void saveTime(long time) {
		putString(Codec.encode(SaveKeys.KEY_TIME), Codec.encode(LookupNames.wrapName(Long.toString(time)).getBytes()));
		flush();
	}

	/**
	 * The whole GoalTracker is serialized as JSON. If encoding throws, the exception is printed
	 * and neither the put nor the flush happens.
	 */
	public final void saveProgress(GoalTracker model) {
		try {
			putString(Codec.encode(SaveKeys.KEY_PROGRESS), Codec.encode(LookupNames.wrapName(json.toJson(model)).getBytes()));
			flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a freshly constructed GoalTracker when nothing is stored or when reading fails.
	 */
	public final GoalTracker getProgress() {
		GoalTracker result = new GoalTracker();
		try {
			String storedValue = getString(Codec.encode(SaveKeys.KEY_PROGRESS), "");
			if (storedValue != "") {
				String decodedText = new String(Codec.decode(storedValue.getBytes()));
				decodedText = LookupNames.trimEnds(decodedText);
				result = json.fromJson(GoalTracker.class, decodedText);
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses the same encoding as saveProgress, under KEY_SETTINGS.
	 */
	public final void saveSettings(Settings2 model) {
		try {
			putString(Codec.encode(SaveKeys.KEY_SETTINGS), Codec.encode(LookupNames.wrapName(json.toJson(model)).getBytes()));
			flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * RideBmxGame reads musicEnabled and soundEnabled from this. When nothing is stored, the
	 * values come from Settings2's defaults.
	 */
	public final Settings2 getSettings() {
		Settings2 result = new Settings2();
		try {
			String storedValue = getString(Codec.encode(SaveKeys.KEY_SETTINGS), "");
			if (storedValue != "") {
				String decodedText = new String(Codec.decode(storedValue.getBytes()));
				decodedText = LookupNames.trimEnds(decodedText);
				result = json.fromJson(Settings2.class, decodedText);
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The saved bike index picks the slot. If the index cannot be read, readInt returns 0 and slot
	 * 0's stats are loaded.
	 */
	public final BikeModel getCurrentBikeStats() {
		return loadBikeStats(readInt(SaveKeys.KEY_BIKE_INDEX));
	}

	public final int getCurrentBike() {
		return readInt(SaveKeys.KEY_BIKE_INDEX);
	}

	public final void setBikeIndex(int i) {
		storeInt(SaveKeys.KEY_BIKE_INDEX, i);
	}

	/**
	 * The onSpBalanceChanged listeners read this key back into spBalance.
	 */
	public final void setSpBalance(int balance) {
		storeInt(SaveKeys.KEY_SP_BALANCE, balance);
	}


	public final int getSpBalance() {
		return readInt(SaveKeys.KEY_SP_BALANCE);
	}

	/**
	 * Stores the text true or false, which readBoolean parses back.
	 */
	final void storeBoolean(byte[] key, boolean val) {
		putString(Codec.encode(key), Codec.encode(LookupNames.wrapName(Boolean.toString(val)).getBytes()));
		flush();
	}

	public final void setFreeRide(boolean val) {
		storeBoolean(SaveKeys.KEY_FREE_RIDE, val);
	}

	public final void setPromoAppRewardClaimed(boolean val) {
		storeBoolean(SaveKeys.KEY_PROMO_APP_REWARD, val);
	}

	public final void setAutoScroll(boolean val) {
		storeBoolean(SaveKeys.KEY_PROMO_APP_REWARD, val);
	}

	public final void setVibrationOn(boolean val) {
		storeBoolean(SaveKeys.KEY_VIBRATION_ENABLED, val);
	}

	public final boolean isVibrationOn() {
		return readBoolean(SaveKeys.KEY_VIBRATION_ENABLED);
	}
	
	public final boolean isSfxOn() {
		return readBoolean(SaveKeys.KEY_SOUND_ENABLED);
	}

	public final boolean isFreeRide() {
		return readBoolean(SaveKeys.KEY_FREE_RIDE);
	}

	public final boolean isMusicOn() {
		return readBoolean(SaveKeys.KEY_MUSIC);
	}

	public final boolean isPromoAppRewardClaimed() {
		return readBoolean(SaveKeys.KEY_PROMO_APP_REWARD);
	}

	/**
	 * True once the key has been written: every stored value is encoded text, which is never
	 * empty.
	 */
	final boolean hasKey(byte[] key) {
		return !getString(Codec.encode(key)).isEmpty();
	}

	public final void setSecondLevelUnlocked(boolean val) {
		storeBoolean(SaveKeys.KEY_SECOND_LEVEL, val);
	}

	public final boolean isSecondLevelUnlocked() {
		return readBoolean(SaveKeys.KEY_SECOND_LEVEL);
	}

	/**
	 * Returns 0 when the stored time cannot be read or parsed.
	 */
	public final long getTime() {
		return readLong(SaveKeys.KEY_TIME);
	}
}
