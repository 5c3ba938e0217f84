package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.utils.Array;

/**
 * dotsRotation is static, so it is shared by every instance rather than per session.
 */
public final class SessionState {
   public static float dotsRotation = 0.0F;
   public Array entries;
   public int markerIndex;
   public boolean finished;

   public SessionState() {
      this.entries = new Array();
   }
}
