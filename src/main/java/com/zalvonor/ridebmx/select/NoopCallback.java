/*
 * An Updatable that ignores the screen it is given and does nothing on update.
 */
package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

final class NoopCallback implements Updatable {
  NoopCallback(BikeSelectScreen2 screen) {
  }
  
  @Override
  public void onUpdate() {
    // NOOP
  }
}
