/*
 * Holds the bike-upgrade screen's data shared with its controller. It keeps four slider hit boxes
 * and their start x values, the ten step positions and drag neighbours, press and drag flags, base
 * and chosen stats, and the cost and budget figures.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.state.BikeModel;

public final class BikeSelectModel extends ScreenState {
   /**
    * Steps on either side of the slider's current step, set when a drag starts and as it moves.
    */
   public float prevX;
   public float nextX;
   public final Rectangle hopArea;
   public final Rectangle speedArea;
   public final Rectangle startArea;
   /**
    * Slider x at load time; drags and snaps never move below it.
    */
   public float spinX;
   public String pointsText;
   public boolean draggingSpin;
   public boolean startPressed;
   public int bikeId;
   public Array sliderSteps;
   public float speedX;
   public float hopX;
   public int selectedIndex;
   public boolean draggingSpeed;
   public BikeModel baseStats;
   public BikeModel selectedStats;
   public final Rectangle spinArea;
   public float currentX;
   public boolean draggingBalance;
   public int remainingPoints;
   public int totalCost;
   public Array widgets;
   public final Rectangle balanceArea;
   public float balanceX;
   public boolean draggingHop;
   private Array extraItems;

   public BikeSelectModel() {
      this.extraItems = new Array();
      this.widgets = new Array();
      this.sliderSteps = new Array();
      // The four slider boxes are 0.1 wide and 0.16 tall; the controller sets their x and y.
      this.hopArea = new Rectangle(0.0F, 0.0F, 0.1F, 0.16F);
      this.speedArea = new Rectangle(0.0F, 0.0F, 0.1F, 0.16F);
      this.balanceArea = new Rectangle(0.0F, 0.0F, 0.1F, 0.16F);
      this.spinArea = new Rectangle(0.0F, 0.0F, 0.1F, 0.16F);
      this.startArea = new Rectangle(0.45F, 0.82F, 0.1F, 0.13F);
   }

   @Override
   public final void dispose() {
      // Each array is cleared and nulled, and the null checks let a second call pass; the final
      // rectangles stay.
      if(this.extraItems != null) {
         this.extraItems.clear();
         this.extraItems = null;
      }

      if(this.widgets != null) {
         this.widgets.clear();
         this.widgets = null;
      }

      if(this.sliderSteps != null) {
         this.sliderSteps.clear();
         this.sliderSteps = null;
      }

   }
}
