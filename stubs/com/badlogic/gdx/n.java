package com.badlogic.gdx;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.n: the libGDX Preferences interface under
 * the names the project implements (SaveData). android.support.v4.app.f.e.a(String) returns one
 * that hands on to the real com.badlogic.gdx.Preferences.
 */
public interface n {

	/** putInteger */
	n a(String key, int value);

	/** putString */
	n a(String key, String value);

	/** putBoolean */
	n a(String key, boolean value);

	/** getString */
	String a(String key);

	/** flush */
	void a();

	/** getInteger with a default */
	int b(String key, int defValue);

	/** getString with a default */
	String b(String key, String defValue);

	/** getBoolean with a default */
	boolean b(String key, boolean defValue);
}
