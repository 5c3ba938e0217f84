package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * dispose clears actors and then nulls it. A second call skips the block.
 */
public final class ShopState extends ScreenState {
   public final Rectangle rewardsArea;
   public final Rectangle facebookArea;
   public final Rectangle playArea;
   public final Rectangle settingsArea;
   public final Rectangle twitterArea;
   public int settingsPopupIndex;
   public Array<com.zalvonor.ridebmx.state.Actor> actors;
   public int rewardsPopupIndex;
   public boolean playPressed;
   public boolean rewardsPressed;
   public boolean settingsPressed;

   public ShopState() {
      // rewardsArea reaches x 1.04 (0.89 + 0.15), wider than the three 0.11-wide areas in the same
      // column.
      this.facebookArea = new Rectangle(0.89F, 0.56F, 0.11F, 0.13F);
      this.twitterArea = new Rectangle(0.89F, 0.7F, 0.11F, 0.13F);
      this.settingsArea = new Rectangle(0.89F, 0.84F, 0.11F, 0.16F);
      this.playArea = new Rectangle(0.54F, 0.69F, 0.15F, 0.2F);
      this.rewardsArea = new Rectangle(0.89F, 0.14F, 0.15F, 0.2F);
      this.playPressed = false;
      this.settingsPressed = false;
      this.rewardsPressed = false;
      this.actors = new Array();
   }

   @Override
   public final void dispose() {
      if(this.actors != null) {
         this.actors.clear();
         this.actors = null;
      }

   }
}
