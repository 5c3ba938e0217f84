package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * dispose clears shopItems and then nulls it. A second call skips the block.
 */
public final class ShopState extends ScreenState {
   public final Rectangle itemArea5;
   public final Rectangle itemArea1;
   public final Rectangle itemArea4;
   public final Rectangle itemArea3;
   public final Rectangle itemArea2;
   public int page;
   public Array<com.zalvonor.ridebmx.state.Actor> shopItems;
   public int pageCount;
   public boolean pressedPrev;
   public boolean pressedSelect;
   public boolean pressedNext;

   public ShopState() {
      // itemArea5 reaches x 1.04 (0.89 + 0.15), wider than the three 0.11-wide areas in the same
      // column.
      this.itemArea1 = new Rectangle(0.89F, 0.56F, 0.11F, 0.13F);
      this.itemArea2 = new Rectangle(0.89F, 0.7F, 0.11F, 0.13F);
      this.itemArea3 = new Rectangle(0.89F, 0.84F, 0.11F, 0.16F);
      this.itemArea4 = new Rectangle(0.54F, 0.69F, 0.15F, 0.2F);
      this.itemArea5 = new Rectangle(0.89F, 0.14F, 0.15F, 0.2F);
      this.pressedPrev = false;
      this.pressedNext = false;
      this.pressedSelect = false;
      this.shopItems = new Array();
   }

   @Override
   public final void dispose() {
      if(this.shopItems != null) {
         this.shopItems.clear();
         this.shopItems = null;
      }

   }
}
