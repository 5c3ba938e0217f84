/*
 * Reverses the fade of the last entry in BikeSelectScreen's list, which is the logo because it is
 * added last. Each call switches fadeDirection between 1 and -1, records the entry as selectedItem
 * and sets it animating.
 */
package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;
import com.zalvonor.ridebmx.state.Actor;

final class ToggleDirectionListener
implements Updatable
{
  private BikeSelectScreen screen;

  ToggleDirectionListener(BikeSelectScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public final void onUpdate()
  {
    this.screen.selectedItem = ((Actor)this.screen.state.entries.get(-1 + this.screen.state.entries.size));
    this.screen.selectedItem.fadeDirection = ((byte)(this.screen.selectedItem.fadeDirection == 1 ? -1 : 1));
    this.screen.selectedItem.animating = true;
  }
}
