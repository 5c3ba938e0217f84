package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;

/**
 * The four menu areas are stacked 0.15 apart with height 0.14, leaving a 0.01 gap between rows.
 */
public final class MainMenuState {
   public final Rectangle backArea;
   public final Rectangle menuArea3;
   public final Rectangle menuArea2;
   public final Rectangle menuArea1;
   public final Rectangle menuArea4;
   public boolean pressedStart;
   public boolean pressedRace;
   public boolean pressedQuit;
   public boolean pressedOptions;
   public boolean pressedHelp;

   public MainMenuState() {
      this.backArea = new Rectangle(0.73F, 0.085F, 0.1F, 0.13F);
      this.menuArea1 = new Rectangle(0.45F, 0.26F, 0.28F, 0.14F);
      this.menuArea2 = new Rectangle(0.45F, 0.41F, 0.28F, 0.14F);
      this.menuArea3 = new Rectangle(0.45F, 0.56F, 0.28F, 0.14F);
      this.menuArea4 = new Rectangle(0.45F, 0.71F, 0.28F, 0.14F);
   }
}
