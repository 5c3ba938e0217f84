package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;
import com.zalvonor.ridebmx.state.Actor;

final class SelectBikeListener
implements Updatable
{
  private BikeSelectScreen screen;

  SelectBikeListener(BikeSelectScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public final void onUpdate()
  {
    // Rebuilt on every update so the positions match the current entries.
    this.screen.markedIndices.clear();
    // collect the indices of the marker buttons
    for (int i = 0; i < this.screen.state.entries.size; i++)
    {
      Actor actor = (Actor)this.screen.state.entries.get(i);
      if (actor.variant == 1000) {
        this.screen.markedIndices.add(i);
      }
    }
    // Here markerIndex is an entry index, but below it is a position in markedIndices. The two
    // agree only while the markers are the first entries.
    this.screen.selectedItem = ((Actor)this.screen.state.entries.get(this.screen.state.markerIndex));
    if (this.screen.selectedItem.fadeDirection == 1)
    {
      // A marker with fadeDirection 1 is only switched to -1 here; the next update advances.
      this.screen.selectedItem.fadeDirection = -1;
    } else
    {
      this.screen.selectedItem.animating = false;
      // After the last marker, markerIndex wraps to 0 and markersCycled is set. With three
      // markers, markerIndex goes 2 → 0.
      if (this.screen.state.markerIndex == -1 + this.screen.markedIndices.size)
      {
        this.screen.state.markerIndex = 0;
        this.screen.markersCycled = true;
      } else
      {
        this.screen.state.markerIndex = (1 + this.screen.state.markerIndex);
      }
      int nextEntryIndex = ((Integer)this.screen.markedIndices.get(this.screen.state.markerIndex)).intValue();
      this.screen.nextItem = ((Actor)this.screen.state.entries.get(nextEntryIndex));
      this.screen.nextItem.fadeDirection = 1;
      this.screen.nextItem.animating = true;
    }
  }
}
