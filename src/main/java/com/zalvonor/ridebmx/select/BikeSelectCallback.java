/*
 * Serves as the Updatable callback that BikeSelectController hands to the sliding button actor it
 * builds.
 */
package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

final class BikeSelectCallback implements Updatable {
   BikeSelectCallback(BikeSelectController controller) {
   }

   @Override
   public final void onUpdate() {
   }
}
