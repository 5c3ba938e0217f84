/*
 * Holds garage screen values: real and shown score, score and best-score text, a goal list and
 * counts, a tracker and two textures. dispose releases none of them.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.state.GoalTracker;

public final class GarageState extends ScreenState {
   public String bestScoreText;
   public boolean goalsCounted;
   public GoalTracker progress;
   public int score;
   public Texture backgroundTexture;
   public Array goals;
   public float shownGoalCount;
   public int goalCount;
   public Texture previewTexture;
   public String scoreText;
   public int shownScore;

   @Override
   public final void dispose() {
   }
}
