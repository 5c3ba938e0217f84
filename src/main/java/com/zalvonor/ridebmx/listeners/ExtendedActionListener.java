package com.zalvonor.ridebmx.listeners;

/**
 * Adds SP-balance and selection callbacks; GameInput calls onReady from its constructor, before
 * any asset loading.
 */
public interface ExtendedActionListener {
	void onReady();
	void onAction(int action);
	void onSpBalanceChanged();
	void onSelect(int index);
}
