package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * areaA, areaB and areaC, and the camera target, repeat RaceSetupState's values. dispose does
 * nothing, so the icon textures are kept.
 */
public final class ResultState extends ScreenState {
   public float posX;
   public float timeB;
   public int rankA;
   public float timeA;
   public Vector3 cameraTarget;
   public int rankC;
   public int rankE;
   public final Rectangle areaB;
   public PerspectiveCamera background;
   public boolean closed;
   public final Rectangle areaC;
   public int rankF;
   public boolean visible;
   public int rankD;
   public boolean locked;
   public String label;
   public boolean open;
   public Texture iconC;
   public Texture iconA;
   public Texture iconB;
   public int rankB;
   public float posY;
   public final Rectangle areaA;
   public float posZ;

   public ResultState() {
      this.areaA = new Rectangle(0.54F, 0.82F, 0.1F, 0.13F);
      this.areaB = new Rectangle(0.35F, 0.82F, 0.1F, 0.13F);
      this.areaC = new Rectangle(0.41F, 0.35F, 0.2F, 0.35F);
      this.label = "";
      this.cameraTarget = new Vector3(4.0F, 1.5F, 0.0F);
   }

   @Override
   public final void dispose() {
   }
}
