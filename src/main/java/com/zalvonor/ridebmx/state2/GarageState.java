package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.state.GoalTracker;

/**
 * dispose does nothing, so the textures held here are not released by this class.
 */
public final class GarageState extends ScreenState {
   public String description;
   public boolean owned;
   public GoalTracker selectedItem;
   public int level;
   public Texture bikeTexture;
   public Array buttons;
   public float scroll;
   public int price;
   public Texture previewTexture;
   public String bikeName;
   public int stock;

   @Override
   public final void dispose() {
   }
}
