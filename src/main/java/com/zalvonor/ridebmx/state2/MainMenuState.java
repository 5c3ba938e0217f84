/*
 * Holds hit areas and press flags for a back button and four buy buttons labelled 500, 1000, 2500
 * and 7500.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

public final class MainMenuState {
   public final Rectangle backArea;
   public final Rectangle buy1000Area;
   public final Rectangle buy2500Area;
   public final Rectangle buy7500Area;
   public final Rectangle buy500Area;
   public boolean backPressed;
   public boolean buy7500Pressed;
   public boolean buy1000Pressed;
   public boolean buy2500Pressed;
   public boolean buy500Pressed;

   public MainMenuState() {
      this.backArea = new Rectangle(0.73F, 0.085F, 0.1F, 0.13F);
      // Buy buttons are 0.28 by 0.14, stacked 0.15 apart from y 0.26, with 7500 at the top.
      this.buy7500Area = new Rectangle(0.45F, 0.26F, 0.28F, 0.14F);
      this.buy2500Area = new Rectangle(0.45F, 0.41F, 0.28F, 0.14F);
      this.buy1000Area = new Rectangle(0.45F, 0.56F, 0.28F, 0.14F);
      this.buy500Area = new Rectangle(0.45F, 0.71F, 0.28F, 0.14F);
   }
}
