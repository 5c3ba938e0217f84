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
    BikeSelectScreen owner = this.screen;
    // Rebuilt on every update so the positions match the current entries.
    owner.markedIndices.clear();
    // collect the indices of the marker buttons
    for (int i = 0; i < owner.state.entries.size; i++)
    {
      Actor actor = (Actor)owner.state.entries.get(i);
      if (actor.variant == 1000) {
        owner.markedIndices.add(i);
      }
    }
    // Here score is an entry index, but below it is a position in markedIndices. The two agree
    // only while the markers are the first entries.
    this.screen.selectedItem = ((Actor)this.screen.state.entries.get(this.screen.state.score));
    if (this.screen.selectedItem.state == 1)
    {
      // A marker in state 1 is only switched to -1 here; the next update advances.
      this.screen.selectedItem.state = -1;
    } else
    {
      this.screen.selectedItem.flagged = false;
      // After the last marker, score wraps to 0 and ready is set. With three markers, score goes 2
      // → 0.
      if (this.screen.state.score == -1 + this.screen.markedIndices.size)
      {
        this.screen.state.score = 0;
        this.screen.ready = true;
      } else
      {
        BikeSelectScreen current = this.screen;
        current.state.score = (1 + current.state.score);
      }
      int j = ((Integer)this.screen.markedIndices.get(this.screen.state.score)).intValue();
      this.screen.nextItem = ((Actor)this.screen.state.entries.get(j));
      this.screen.nextItem.state = 1;
      this.screen.nextItem.flagged = true;
    }
  }
}
