package com.zalvonor.ridebmx.events;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.ContactListener;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.physics.ModelEntity;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.BikeController;
import com.zalvonor.ridebmx.state.Goal;

/**
 * Bullet contact callback for pickups, cones and crash detection. User value 1000 is the player,
 * 1001-1005 are pickups and 2000-2005 are cones.
 */
public final class ContactHandler extends ContactListener {

	public BikeController bike;
	public Actor messageBanner;
	private boolean collectedR;
	private boolean collectedI;
	private boolean collectedD;
	private boolean collectedE;
	private boolean conesDone;
	public Array<ModelEntity> pickups;
	public Array<ModelEntity> cones;
	
	private Vector3 impulse;
	private Array<Integer> hitCones;
	private String message;

	public ContactHandler() {
		pickups = new Array<ModelEntity>();
		cones = new Array<ModelEntity>();
		impulse = new Vector3();
		hitCones = new Array<Integer>();
		message = "";
	}

	@Override
	public void onContactStarted(int userValue0, boolean matchA,
			int userValue1, boolean matchB) {
		// User value 1000 touching a pickup (1001-1005) or a cone (2000-2005)
		if (userValue0 == 1000 && userValue1 >= 1001 && userValue1 <= 1005) {
			for (ModelEntity e : pickups) {
				if (e.collisionObject.getUserValue() == userValue1) {
					// Both the collision body and the drawn transform move 10 units below the
					// origin, or the pickup would still collide or still be drawn.
					e.collisionObject.setWorldTransform(new Matrix4().setToTranslation(0, -10, 0));
					e.transform.setToTranslation(0, -10, 0);
					break;
				}
			}
			// 1005 is the hidden star; it awards goal 6 and leaves the R-I-D-E flags untouched.
			if (userValue1 == 1005) {
				message = "Found Hidden Star!";
				RideBmxGame.saveData.getProgress().addGoal(new Goal(6));
				
				RideBmxGame.audio.playSound(9);
				
				RideBmxGame.audio.playSound(10);
			} else {
				if (userValue1 == 1001) {
					collectedR = true;
				}
				if (userValue1 == 1002) {
					collectedI = true;
				}
				if (userValue1 == 1003) {
					collectedD = true;
				}
				if (userValue1 == 1004) {
					collectedE = true;
				}
				// Example: after pickups 1001 and 1003 the message reads "Collected R-D-".
				message = "Collected " + (collectedR ? "R" : "-") + (collectedI ? "I" : "-") + (collectedD ? "D" : "-")
						+ (collectedE ? "E" : "-");
				// Goal 1 is awarded once all four letters are held; addGoal keeps a single entry
				// per kind.
				if (collectedR && collectedI && collectedD && collectedE) {
					message += "!";
					RideBmxGame.saveData.getProgress().addGoal(new Goal(1));
					
					RideBmxGame.audio.playSound(9);
					
					RideBmxGame.audio.playSound(10);
				}
			}
			messageBanner.label = message;
			messageBanner.animating = true;
			
			// Sound 9 plays for every pickup, on top of any played above.
			RideBmxGame.audio.playSound(9);
		} else if (!conesDone && ((userValue0 == 1000 && userValue1 >= 2000 && userValue1 <= 2005)
				|| (userValue1 == 1000 && userValue0 >= 2000 && userValue0 <= 2005))) {
			// With the cone first, userValue1 is made the cone's value for the lookup below.
			if (userValue1 == 1000) {
				userValue1 = userValue0;
			}
			for (ModelEntity c : cones) {
				if (c.collisionObject.getUserValue() == userValue1) {
					// contains compares by equals, not identity, so each cone is pushed and sound 2
					// played only on its first contact.
					if (!hitCones.contains(userValue1, false)) {
						((btRigidBody) c.collisionObject).applyCentralImpulse(impulse.set(0.5f, 2.5f, 0.5f));
						hitCones.add(userValue1);
						
						RideBmxGame.audio.playSound(2);
					}
					// Completion needs every entry in cones hit; conesDone then stops the cone
					// branch from running again.
					if (hitCones.size == cones.size) {
						RideBmxGame.saveData.getProgress().addGoal(new Goal(7));
						messageBanner.label = "Hit 5 Cones!";
						messageBanner.animating = true;
						conesDone = true;
						
						RideBmxGame.audio.playSound(9);
						
						RideBmxGame.audio.playSound(10);
					}
					break;
				}
			}
		}
		// Runs for every contact, whatever the user values. If grindRequested, onRail and
		// grindEnded are all false, a ride that is tricking but not grounded counts as a crash.
		if (!bike.grindRequested && !bike.onRail && !bike.grindEnded) {
			if (!bike.grounded && bike.tricking) {
				bike.reset();
				// Must come after reset(), because reset clears crashed.
				bike.crashed = true;
			}
			bike.bailing = false;
			bike.diveBoosted = false;
		}
	}

	@Override
	public void onContactEnded(int userValue0, boolean matchA, int userValue1,
			boolean matchB) {
	}
	
	/**
	 * Disposes only the pickups entries, not cones. pickups is null afterwards, so no pickup
	 * contact may arrive after dispose.
	 */
	@Override
	public void dispose() {
		for(ModelEntity model : pickups) {
			model.dispose();
		}
		pickups.clear();
		pickups = null;
		super.dispose();
	}
}
