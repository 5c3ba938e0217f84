package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

/**
 * The three option areas are 0.145 apart with height 0.12, leaving 0.025 between rows.
 */
public final class SettingsState {
   public final Rectangle backArea;
   public final Rectangle optionArea1;
   public final Rectangle optionArea3;
   public final Rectangle optionArea2;
   public boolean pressedOne;
   public boolean pressedThree;
   public boolean pressedTwo;
   public boolean pressedFour;
   public boolean pressedFive;

   public SettingsState() {
      this.backArea = new Rectangle(0.725F, 0.15F, 0.1F, 0.13F);
      this.optionArea1 = new Rectangle(0.36F, 0.32F, 0.26F, 0.12F);
      this.optionArea2 = new Rectangle(0.36F, 0.465F, 0.26F, 0.12F);
      this.optionArea3 = new Rectangle(0.36F, 0.61F, 0.26F, 0.12F);
   }
}
