package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.GarageState;
import com.zalvonor.ridebmx.state.Goal;

public final class GameInput extends InputController {

	private GarageState state;
	private ExtendedActionListener listener;
	
	public GameInput(GarageState state, ExtendedActionListener listener) {
		this.state = state;
		this.listener = listener;
		
		listener.onReady();
		
		RideBmxGame.assets.load("textures/level1.png", Texture.class);
		RideBmxGame.assets.load("textures/background_gameover.jpg", Texture.class);
		// Blocks until both queued textures are loaded, so the get calls below can succeed.
		RideBmxGame.assets.finishLoading();
		
		state.previewTexture = RideBmxGame.assets.get("textures/level1.png", Texture.class);
		state.backgroundTexture = RideBmxGame.assets.get("textures/background_gameover.jpg", Texture.class);
		state.backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		state.score = RideBmxGame.saveData.getInteger("Score", 0);
		int highScore = RideBmxGame.saveData.getInteger("HighScore", 0);
		// The high score is raised and flushed here, before the count-up starts.
		if(state.score > highScore) {
			RideBmxGame.saveData.putInteger("HighScore", state.score);
			RideBmxGame.saveData.flush();
			highScore = state.score;
		}
		
		state.scoreText = "";
		state.bestScoreText = "" + highScore;
		state.progress = RideBmxGame.saveData.getProgress();
		// The count of current goals becomes the target for the shownGoalCount count-up.
		state.goalCount = state.progress.getGoals().size;
		
		state.goals = new Array<Goal>();
		addItem(2);
		addItem(3);
		addItem(4);
		addItem(5);
		addItem(1);
		addItem(7);
		addItem(6);
		
		RideBmxGame.audio.stopSound(4);
		RideBmxGame.audio.stopSound(0);
		RideBmxGame.audio.stopSound(8);
		RideBmxGame.audio.stopSound(1);
		
		RideBmxGame.saveData.putBoolean("SelectBikeAutoScroll", true);
		RideBmxGame.saveData.flush();
		
		Gdx.input.setInputProcessor(this);
	}

	private void addItem(int kind) {
		Goal goal = new Goal(kind);
		// Copies the completed flag from the first matching current goal; otherwise the goal
		// starts as not completed.
		if(state.progress.findGoalIndex(kind) >= 0) {
			Array<Goal> goals = state.progress.getGoals();
			for(int i=0; i<goals.size; i++) {
				if(goals.get(i).getKind() == kind) {
					goal.completed = goals.get(i).completed;
					break;
				}
			}
		}
		state.goals.add(goal);
	}

	
	// Update
	@Override
	public void update(float delta) {
		// goalsCounted guards a one-time pass: completed points are summed and every flag is cleared
		// before saving.
		if(!state.goalsCounted) {
			Array<Goal> goals = state.progress.getGoals();
			int points = 0;
			for(int i=0; i<goals.size; i++) {
				if(goals.get(i).completed) {
					points += goals.get(i).getPoints();
				}
				goals.get(i).completed = false;
			}
			
			// Goals and the points total are saved only when something was completed;
			// onSpBalanceChanged fires only then.
			if(points > 0) {
				RideBmxGame.saveData.saveProgress(state.progress);
				
				int balance = RideBmxGame.saveData.getSpBalance();
				RideBmxGame.saveData.setSpBalance(balance + points);
				
				listener.onSpBalanceChanged();
			}
			
			state.goalsCounted = true;
		}
		
		// With goalCount 3, shownGoalCount rises by 0.1 per update until it passes 3, after about 31
		// updates.
		if(state.shownGoalCount <= state.goalCount) {
			state.shownGoalCount += 0.1f;
		}
		
		if(state.shownScore <= state.score) {
			// Count up by at least one so small scores still reach their value
			state.shownScore += Math.max(1d, state.score * 0.025d);
			
			// Clamped so the displayed count never goes past score.
			if(state.shownScore > state.score) {
				state.shownScore = state.score;
			}
			
			state.scoreText = "" +state.shownScore;
		}
	}
	
	// Key down: back or escape
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			listener.onAction(10);
			RideBmxGame.audio.playSound(7);
		}
		return false;
	}
	
	// Touch down
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		if(state.storeArea.contains(x, y)) {
			state.helpPressed = true;
		}
		else if(state.returnArea.contains(x, y)) {
			state.backPressed = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		// Select needs a press and release both inside storeArea, and it is tested before back.
		if(state.helpPressed && state.storeArea.contains(x, y)) {
			listener.onSelect(state.storePopupIndex);
			RideBmxGame.audio.playSound(6);
		}
		else if(state.backPressed && state.returnArea.contains(x, y)) {
			listener.onAction(10);
			RideBmxGame.audio.playSound(7);
		}
		
		state.helpPressed = false;
		state.backPressed = false;
		
		return false;
	}
	
	// Dispose
	@Override
	public void dispose() {
		if(state != null) {
			state=null;
		}
	}
}
