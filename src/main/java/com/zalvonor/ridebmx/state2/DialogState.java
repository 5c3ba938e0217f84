package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

/**
 * Holds the hit areas for next and confirm, plus a label and the press flags.
 */
public final class DialogState {
   public final Rectangle nextArea;
   public String label;
   public boolean selected;
   public boolean pressed;
   public final Rectangle confirmArea;

   public DialogState() {
      this.nextArea = new Rectangle(0.6625F, 0.21F, 0.1F, 0.13F);
      this.confirmArea = new Rectangle(0.45F, 0.64F, 0.1F, 0.13F);
   }
}
