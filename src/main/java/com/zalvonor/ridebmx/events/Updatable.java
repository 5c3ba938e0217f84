/*
 * A single no-argument callback; Actor keeps one in its callback field.
 */
package com.zalvonor.ridebmx.events;

public interface Updatable {

	void onUpdate();
	
}
