package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

/**
 * Base for screens with return and store areas. dispose does nothing here; subclasses clear their
 * arrays.
 */
public class ScreenState {
   public final Rectangle returnArea;
   public final Rectangle storeArea;
   public int storePopupIndex;
   public boolean helpPressed;
   public boolean backPressed;

   public ScreenState() {
      this.returnArea = new Rectangle(0.01F, 0.84F, 0.1F, 0.14F);
      this.storeArea = new Rectangle(0.88F, 0.0F, 0.12F, 0.16F);
   }

   public void dispose() {
   }
}
