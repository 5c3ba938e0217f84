/*
 * Callbacks that input controllers use to signal readiness and report numbered actions.
 */
package com.zalvonor.ridebmx.listeners;

public interface ActionListener {
	void onReady();
	void onAction(int action);
}
