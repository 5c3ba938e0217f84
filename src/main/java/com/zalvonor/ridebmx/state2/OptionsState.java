/*
 * Holds hit areas for back, music and sound, a back press flag, and a settings object that starts
 * null.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.zalvonor.ridebmx.state.Settings2;

public final class OptionsState {
   public final Rectangle backArea;
   public final Rectangle soundArea;
   public final Rectangle musicArea;
   public boolean backPressed;
   public Settings2 settings;

   public OptionsState() {
      this.backArea = new Rectangle(0.725F, 0.15F, 0.1F, 0.13F);
      // Music sits above sound, at the same x and size.
      this.musicArea = new Rectangle(0.46F, 0.36F, 0.22F, 0.13F);
      this.soundArea = new Rectangle(0.46F, 0.59F, 0.22F, 0.13F);
   }
}
