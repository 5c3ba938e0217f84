package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * Four rows share x 0.21 and width 0.4. They are 0.13 apart with height 0.115, leaving a 0.015
 * gap.
 */
public final class HighScoreState {
   public boolean hoverC;
   public final Rectangle rowArea2;
   public float elapsed;
   public final Rectangle rowArea4;
   public final Rectangle rowArea1;
   public final Rectangle rowArea3;
   public long startTime;
   public boolean selectedD;
   public final Rectangle backArea;
   public float progress;
   public boolean selectedB;
   public boolean hoverD;
   public boolean selectedC;
   public boolean hoverB;
   public boolean selectedA;
   public String message;
   public boolean hoverA;
   public Array rows;

   public HighScoreState() {
      this.backArea = new Rectangle(0.725F, 0.13F, 0.1F, 0.13F);
      this.rowArea1 = new Rectangle(0.21F, 0.33F, 0.4F, 0.115F);
      this.rowArea2 = new Rectangle(0.21F, 0.46F, 0.4F, 0.115F);
      this.rowArea3 = new Rectangle(0.21F, 0.59F, 0.4F, 0.115F);
      this.rowArea4 = new Rectangle(0.21F, 0.72F, 0.4F, 0.115F);
      this.rows = new Array();
   }
}
