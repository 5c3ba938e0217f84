package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

/**
 * backArea has the same bounds as the back area in ItemPickerState and OptionsState.
 */
public final class PreviewState {
   public final Rectangle backArea;
   public boolean backPressed;
   public Texture hudTexture;

   public PreviewState() {
      this.backArea = new Rectangle(0.725F, 0.15F, 0.1F, 0.13F);
   }
}
