/*
 * Holds the byte arrays that SaveData passes through Codec.encode to build its preference keys,
 * one key per array. The five bike slot keys share the first byte 2 and differ only in the last
 * byte. SaveData picks among them by slot index.
 */
package com.zalvonor.ridebmx;

public final class SaveKeys {
	static final byte[] KEY_SP_BALANCE = new byte[]{1, 0, 1};
	static final byte[] KEY_BIKE_INDEX = new byte[]{1, 0, 3};
	static final byte[] KEY_MUSIC = new byte[]{1, 0, 4};
	static final byte[] KEY_FREE_RIDE = new byte[]{1, 0, 6};
	static final byte[] KEY_SOUND_ENABLED = new byte[]{1, 0, 7};
	static final byte[] KEY_VIBRATION = new byte[]{1, 0, 5};
	static final byte[] KEY_BIKE_0 = new byte[]{2, 0, 1};
	static final byte[] KEY_BIKE_1 = new byte[]{2, 0, 2};
	static final byte[] KEY_BIKE_2 = new byte[]{2, 0, 3};
	static final byte[] KEY_BIKE_3 = new byte[]{2, 0, 4};
	static final byte[] KEY_BIKE_4 = new byte[]{2, 0, 5};
	static final byte[] KEY_SETTINGS = new byte[]{3, 0, 1};
	static final byte[] KEY_PROGRESS = new byte[]{4, 0, 1};
	static final byte[] KEY_PROMO_APP_REWARD = new byte[]{5, 0, 1};
	static final byte[] KEY_TIME = new byte[]{5, 0, 2};
	static final byte[] KEY_VIBRATION_ENABLED = new byte[]{5, 0, 3};
	static final byte[] KEY_SECOND_LEVEL = new byte[]{5, 0, 4};
}
