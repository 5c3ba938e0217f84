/*
 * Holds hit areas and press flags for back, instructions, restart and home, plus a readyNotified
 * flag.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

public final class SettingsState {
   public final Rectangle backArea;
   public final Rectangle instructionsArea;
   public final Rectangle homeArea;
   public final Rectangle restartArea;
   public boolean backPressed;
   public boolean restartPressed;
   public boolean homePressed;
   public boolean instructionsPressed;
   public boolean readyNotified;

   public SettingsState() {
      this.backArea = new Rectangle(0.725F, 0.15F, 0.1F, 0.13F);
      // The three menu buttons are 0.26 by 0.12, stacked 0.145 apart from y 0.32 in the order
      // instructions, restart, home.
      this.instructionsArea = new Rectangle(0.36F, 0.32F, 0.26F, 0.12F);
      this.restartArea = new Rectangle(0.36F, 0.465F, 0.26F, 0.12F);
      this.homeArea = new Rectangle(0.36F, 0.61F, 0.26F, 0.12F);
   }
}
