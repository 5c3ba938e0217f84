/*
 * Holds an item picker's back hit area, press flag, goal tracker and item list; items starts null.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.state.GoalTracker;

public final class ItemPickerState {
   public final Rectangle backArea;
   public GoalTracker progress;
   public Array items;
   public boolean pressed;

   public ItemPickerState() {
      this.backArea = new Rectangle(0.725F, 0.15F, 0.1F, 0.13F);
   }
}
