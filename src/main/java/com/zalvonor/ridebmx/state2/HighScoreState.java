/*
 * Holds hit areas and press flags for a back button and four wide buttons for video, install,
 * daily bonus and promo code, plus bonus timing values and a list of rows.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public final class HighScoreState {
   public boolean promoCodePressed;
   public final Rectangle installArea;
   public float elapsed;
   public final Rectangle promoCodeArea;
   public final Rectangle videoArea;
   public final Rectangle dailyBonusArea;
   public long bonusClaimTime;
   public boolean dailyBonusPressed;
   public final Rectangle backArea;
   public float hoursSinceBonus;
   public boolean videoPressed;
   public boolean hoverD;
   public boolean installPressed;
   public boolean installRewardClaimed;
   public boolean backPressed;
   public String hoursLeftText;
   public boolean promoAppInstalled;
   public Array rows;

   public HighScoreState() {
      this.backArea = new Rectangle(0.725F, 0.13F, 0.1F, 0.13F);
      // The four buttons are 0.4 wide and 0.115 tall, stacked 0.13 apart from y 0.33, which leaves
      // a 0.015 gap between them.
      this.videoArea = new Rectangle(0.21F, 0.33F, 0.4F, 0.115F);
      this.installArea = new Rectangle(0.21F, 0.46F, 0.4F, 0.115F);
      this.dailyBonusArea = new Rectangle(0.21F, 0.59F, 0.4F, 0.115F);
      this.promoCodeArea = new Rectangle(0.21F, 0.72F, 0.4F, 0.115F);
      this.rows = new Array();
   }
}
