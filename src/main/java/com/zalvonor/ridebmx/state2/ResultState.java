/*
 * Holds a screen's camera and drag values, hit areas and press flags for play, goals and the
 * carousel, three level textures, an unlock flag, goal percentages and popup indexes.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * playArea, goalsArea and carouselArea, and the camera target, repeat RaceSetupState's values.
 * dispose does nothing, so the icon textures are kept.
 */
public final class ResultState extends ScreenState {
   public float dragAnchorX;
   public float targetZ;
   public int selectedIndex;
   public float maxCameraZ;
   /**
    * Unlike in RaceSetupState, cameraTarget is not final, so the vector itself may be replaced.
    */
   public Vector3 cameraTarget;
   public int upgradePromptIndex;
   public int dragDirection;
   public final Rectangle goalsArea;
   public PerspectiveCamera camera;
   public boolean goalsPressed;
   public final Rectangle carouselArea;
   public int goalsPercentRounded;
   public boolean secondLevelUnlocked;
   public int goalsPercent;
   public boolean carouselPressed;
   public String label;
   public boolean playPressed;
   public Texture comingSoonTexture;
   public Texture firstLevelTexture;
   public Texture secondLevelTexture;
   public int goalsPopupIndex;
   public float lastDragX;
   public final Rectangle playArea;
   public float lastSlotZ;

   public ResultState() {
      this.playArea = new Rectangle(0.54F, 0.82F, 0.1F, 0.13F);
      this.goalsArea = new Rectangle(0.35F, 0.82F, 0.1F, 0.13F);
      this.carouselArea = new Rectangle(0.41F, 0.35F, 0.2F, 0.35F);
      // label starts as an empty string, not null; the three textures and the camera start null.
      this.label = "";
      this.cameraTarget = new Vector3(4.0F, 1.5F, 0.0F);
   }

   @Override
   public final void dispose() {
   }
}
