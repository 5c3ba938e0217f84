/*
 * Does nothing on update. BikeSelectScreen gives it to its rotating dots.
 */
package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

final class NoOpListener
implements Updatable
{
  NoOpListener(BikeSelectScreen screen) {}

  @Override
  public final void onUpdate() {}
}
