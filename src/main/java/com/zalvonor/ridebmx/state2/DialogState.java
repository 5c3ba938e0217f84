package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

/**
 * Holds the hit areas for back and confirm, plus a label and the press flags.
 */
public final class DialogState {
   public final Rectangle backArea;
   public String label;
   public boolean backPressed;
   public boolean confirmPressed;
   public final Rectangle confirmArea;

   public DialogState() {
      this.backArea = new Rectangle(0.6625F, 0.21F, 0.1F, 0.13F);
      this.confirmArea = new Rectangle(0.45F, 0.64F, 0.1F, 0.13F);
   }
}
