/*
 * Builds the bike's Bullet physics body and raycast vehicle, then acts as the input processor that
 * turns keyboard and touch events into flags on GameState and action codes for a
 * BikeActionHandler. Key presses set flags, and most tricks fire when the key is released, through
 * the handler. Touches are normalized to screen fractions. The left stick area is claimed by one
 * pointer and drives steering, throttle and direction keys, while right-side zones stand in for
 * action keys. resetBike places the bike at the nearest waypoint and clears its motion and rail
 * state.
 */
package com.zalvonor.ridebmx.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCompoundShape;
import com.badlogic.gdx.physics.bullet.collision.btCylinderShapeX;
import com.badlogic.gdx.physics.bullet.dynamics.btDefaultVehicleRaycaster;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btRaycastVehicle;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.dynamics.btWheelInfo;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.events.InputListener;
import com.zalvonor.ridebmx.physics.BoxEntityFactory;
import com.zalvonor.ridebmx.physics.ModelEntity;
import com.zalvonor.ridebmx.state2.GameState;

public class BikeController extends InputController
{
	/**
	 * Respawn points; resetBike moves the bike to whichever one is nearest.
	 */
	private Array waypoints = new Array();
	/**
	 * Scratch vector shared by the constructor and resetBike; its value does not survive between
	 * calls.
	 */
	final Vector3 tmpVector = new Vector3();
	final Matrix4 tmpMatrix = new Matrix4();
	private BoundingBox bounds = new BoundingBox();
	/**
	 * Pointer that owns the stick, or -1 while none does.
	 */
	private int touchPointer;
	final GameState game;
	public com.zalvonor.ridebmx.state.BikeController bike;
	private boolean compact;
	private btCylinderShapeX wheelShape;
	private btBoxShape fenderShape;
	private btBoxShape bodyShape;
	private btCompoundShape compoundShape;
	/**
	 * Top of the stick circle in y-up 480-high units; both the knob and the throttle cap here.
	 */
	final float stickTop;
	final BikeController2 tricks;
	private InputListener listener;
	
	public BikeController(GameState gameState)
	{
		Quaternion rotation = new Quaternion();
		touchPointer = -1;
		
		game = gameState;
		
		// Set waypoints
		waypoints.add(new Vector3(-97f, 10f, -35f));
		waypoints.add(new Vector3(-12f, 10f, -7.6f));
		waypoints.add(new Vector3(-9f, 10f, 31f));
		
		// Create the bike
		bike = new com.zalvonor.ridebmx.state.BikeController();
		compact = bike.bikeModel.modelId == 4;

		// Create the bike's physics body
		bike.model.hashCode();
		// Half extents of the model's bounding box; these size the body box and the wheel
		// cylinder.
		tmpVector.set(bike.model.calculateBoundingBox(bounds).getDimensions(tmpVector)).scl(0.5f);

		// The compact bike uses fixed half extents
		if (compact == false)
		{
			// The full-size model's half extents shrink by fixed margins. The compact model
			// ignores its bounds and uses fixed values.
			tmpVector.sub(0.5f, 0.75f, 0.32f);
		}
		else
		{
			tmpVector.set(0.27525353f, 0.5157175f, 1.6290987f);
		}
		// One cylinder, lying along X, is reused for three child shapes.
		wheelShape = new btCylinderShapeX(new Vector3(tmpVector.x * 2.8f, tmpVector.y * 0.25f, 0f));
		fenderShape = new btBoxShape(new Vector3(0.01f, 0.2f, 1.25f));
		bodyShape = new btBoxShape(tmpVector);
		compoundShape = new btCompoundShape();
		Matrix4 transform = new Matrix4();
		// The single transform matrix is rewritten before each child, so each addChildShape takes
		// the translation set just before it.
		compoundShape.addChildShape(transform.setToTranslation(new Vector3(0f, 0.4f, -0.5f)), bodyShape);
		compoundShape.addChildShape(transform.setToTranslation(new Vector3(0f, (compact == false) ? 0.2f : 0f, (compact == false) ? 1.25f : 1f)), wheelShape);
		compoundShape.addChildShape(transform.setToTranslation(new Vector3(0f, 1.5f, (compact == false) ? 1.25f : 1f)), wheelShape);
		compoundShape.addChildShape(transform.setToTranslation(new Vector3(0f, 0.2f, -2.25f)), wheelShape);
		compoundShape.addChildShape(transform.setToTranslation(new Vector3(0f, 1f, -0.5f)), fenderShape);
		compoundShape.setMargin(0.5f);
		BoxEntityFactory bikeFactory = new BoxEntityFactory(bike.model, 12f, compoundShape);
		// Zero restitution keeps the chassis from bouncing off contacts.
		bikeFactory.constructionInfo.setRestitution(0f);
		game.world.registerFactory("Bike", bikeFactory);
		bike.body = (ModelEntity)game.world.createEntity("Bike", ((Vector3)waypoints.get(0)).x, ((Vector3)waypoints.get(0)).y, ((Vector3)waypoints.get(0)).z);
		// 4 is Bullet's DISABLE_DEACTIVATION, so the body never sleeps while the vehicle drives
		// it.
		bike.body.collisionObject.setActivationState(4);
		bike.body.collisionObject.setContactCallbackFlag(2);
		bike.body.collisionObject.setContactCallbackFilter(2);
		bike.body.collisionObject.setUserValue(1000);
		
		// The body still sits at waypoint 0 here, so it snaps there with a 90° yaw and zero
		// velocity.
		resetBike();
		((btRigidBody)bike.body.collisionObject).setGravity(new Vector3(0f, -14f, 0f));
		
		// Create the bike's vehicle controller
		bike.tuning = new btRaycastVehicle.btVehicleTuning();
		bike.raycaster = new btDefaultVehicleRaycaster((btDynamicsWorld)game.world.world);
		bike.vehicle = new btRaycastVehicle(bike.tuning, (btRigidBody)bike.body.collisionObject, bike.raycaster);
		// Right, up and forward axes are X, Y and Z.
		bike.vehicle.setCoordinateSystem(0, 1, 2);
		((btDynamicsWorld)game.world.world).addVehicle(bike.vehicle);
		
		Vector3 wheelDimensions = new Vector3(0.105045f, 0.651525f, 0.65232754f);
		Vector3 connectionPoint = new Vector3(0f, -1f, 0f);// down
		Vector3 axle = new Vector3(-1f, 0f, 0f);// left
		// After the position come the wheel direction (down), the axle, a rest length of 0.652*0.3
		// ≈ 0.196, a radius of 0.652, the tuning and the front flag. Wheels come in left/right
		// pairs at x ±0.5: front at z 1.25 (1.05 compact), rear at z -2.
		bike.vehicle.addWheel(tmpVector.set(0.5f, 0f, (compact == false) ? 1.25f : 1.05f), connectionPoint, axle, wheelDimensions.z * 0.3f, wheelDimensions.z, bike.tuning, true);// front wheel
		bike.vehicle.addWheel(tmpVector.set(-0.5f, 0f, (compact == false) ? 1.25f : 1.05f), connectionPoint, axle, wheelDimensions.z * 0.3f, wheelDimensions.z, bike.tuning, true);// front wheel
		bike.vehicle.addWheel(tmpVector.set(0.5f, 0f, (compact == false) ? -2f : -2f), connectionPoint, axle, wheelDimensions.z * 0.3f, wheelDimensions.z, bike.tuning, false);// rear wheel
		bike.vehicle.addWheel(tmpVector.set(-0.5f, 0f, (compact == false) ? -2f : -2f), connectionPoint, axle, wheelDimensions.z * 0.3f, wheelDimensions.z, bike.tuning, false);// rear wheel
		if (compact == false)
		{
			// Only the full-size bike gets this fifth, front-flagged wheel, so getNumWheels is 5
			// there and 4 for the compact one.
			bike.vehicle.addWheel(tmpVector.set(0f, 0.3f, -0.75f), connectionPoint, axle, wheelDimensions.z * 0.3f, wheelDimensions.z, bike.tuning, true);// middle wheel
		}
		// Every wheel gets the same suspension and friction. A roll influence of 0 applies side
		// forces without roll torque.
		for (int i = 0; i < bike.vehicle.getNumWheels(); i++)
		{
			btWheelInfo wheel = bike.vehicle.getWheelInfo(i);
			bike.wheels.add(wheel);
			wheel.setSuspensionStiffness(50f);
			wheel.setWheelsDampingCompression(7.07f);
			wheel.setWheelsDampingRelaxation(9.898f);
			wheel.setFrictionSlip(1000f);
			wheel.setRollInfluence(0.0f);
			wheel.setMaxSuspensionTravelCm(100f);
		}
		// Resetting the suspension, then each wheel transform, lines the wheels up with the
		// chassis pose before the first simulation step.
		bike.vehicle.resetSuspension();
		for (int i = 0; i < bike.vehicle.getNumWheels(); i++)
		{
			// synchronize the wheels with the (interpolated) chassis worldtransform
			bike.vehicle.updateWheelTransform(i, true);
		}
		
		gameState.contactHandler.bike = bike;
		gameState.camera.targetTransform = bike.body.transform;
		gameState.camera.update();
		// Vertical centre of stickArea in y-up 480-high units: 480 - 0.585*480 - 0.42*480/2 = 98.4.
		// This is the stick's rest height.
		float stickRestY = 480f - TouchZones.stickArea.y * 480f - TouchZones.stickArea.height * 480f / 2f;
		// The stick circle is centred on whatever knob position GameState holds at this moment,
		// with radius 0.29*800*0.25 = 58.
		gameState.stickBounds = new Circle(new Vector2(gameState.knobX, gameState.knobY), TouchZones.stickArea.width * 800f * 0.25f);
		stickTop = gameState.stickBounds.y + gameState.stickBounds.radius;
		tricks = new BikeController2(bike);
		// The handler is built after stickTop because it reads it. Registering as the input
		// processor comes last, so no event reaches a null listener.
		listener = new BikeActionHandler(this, stickRestY);
		Gdx.input.setInputProcessor(this);
	}
	@Override
	public void dispose ()
	{
		// Releases the native parts in order: body, vehicle, raycaster, tuning. Each is nulled, so
		// a second call skips what is already gone.
		if (bike != null)
		{
			if (bike.body != null)
			{
				bike.body.dispose();
				bike.body = null;
			}
			if (bike.vehicle != null)
			{
				bike.vehicle.dispose();
				bike.vehicle = null;
			}
			if (bike.raycaster != null)
			{
				bike.raycaster.dispose();
				bike.raycaster = null;
			}
			if (bike.tuning != null)
			{
				bike.tuning.dispose();
				bike.tuning = null;
			}
			if (bike.wheels != null)
			{
				bike.wheels.clear();
				bike.wheels = null;
			}
			bike = null;
		}
	}
	@Override
	public final boolean keyDown (int keycode)
	{
		// While input is locked or suspended, every handler returns at once. All handlers return
		// false, leaving events unconsumed.
		if (game.inputLocked || game.inputSuspended)
		{
			return false;
		}
		switch (keycode)
		{
			case Keys.HOME :
				game.homePressed = true;
				break;
			case Keys.DPAD_UP :
			case Keys.W :
				game.upPressed = true;
				break;
			case Keys.DPAD_DOWN :
			case Keys.S :
				game.downPressed = true;
				break;
			case Keys.DPAD_LEFT :
			case Keys.A :
				game.leftPressed = true;
				// driftDirection remembers the last direction (-1 left, 1 right). driftRate drops
				// only when the direction changes, so repeated or held presses do not subtract
				// again.
				if ((game.onRail == true) && (bike.driftDirection != -1))
				{
					bike.driftDirection = -1;
					bike.driftRate -= bike.driftStep * bike.bikeModel.handlebarHeight;
				}
				break;
			case Keys.DPAD_RIGHT :
			case Keys.D :
				game.rightPressed = true;
				if ((game.onRail == true) && (bike.driftDirection != 1))
				{
					bike.driftDirection = 1;
					bike.driftRate -= bike.driftStep * bike.bikeModel.handlebarHeight;
				}
				break;
			case Keys.R :
				game.rKeyPressed = true;
				break;
			case Keys.X :
				game.xKeyPressed = true;
				// X also requests a grind through code 6 when pressed.
				listener.onKeyDown(6);
				break;
			case Keys.SHIFT_LEFT :
				game.shiftPressed = true;
				// onKeyDown handles only code 6, so code 5 does nothing on press; the SHIFT trick
				// fires on release.
				listener.onKeyDown(5);
				break;
			case Keys.SPACE :
				game.spacePressed = true;
				break;
			case Keys.CONTROL_LEFT :
				game.ctrlPressed = true;
				break;
			case Keys.F1 :
				// F1 locks input, and no handler in this class clears inputLocked again.
				game.inputLocked = true;
				break;
			default :
				break;
		}
		return false;
	}
	@Override
	public final boolean touchDown (int x, int y, int pointer, int button)
	{
		if (game.inputLocked || game.inputSuspended)
		{
			return false;
		}
		// Pixel coordinates become y-down screen fractions, the units TouchZones uses.
		float fpX = (float)x / Gdx.graphics.getWidth();
		float fpY = (float)y / Gdx.graphics.getHeight();
		// Lower-left touches go to the stick. A touch exactly 0.34 across matches neither branch.
		if ((fpY > 0.5f) && (fpX < 0.34f))
		{
			handleTouch(fpX, fpY, pointer);
		}
		if (fpX > 0.34f)
		{
			// Right-side buttons map to libgdx key codes: 62 SPACE, 129 CONTROL_LEFT, 59
			// SHIFT_LEFT, 52 X and 3 HOME. touchUp releases the same codes.
			if (TouchZones.bottomRightZone.contains(fpX, fpY))
			{
				keyDown(62);
			}
			else if (TouchZones.midRightZone.contains(fpX, fpY))
			{
				keyDown(129);
			}
			else if (TouchZones.midRightLeftZone.contains(fpX, fpY))
			{
				keyDown(59);
			}
			else if (TouchZones.upperRightZone.contains(fpX, fpY))
			{
				keyDown(52);
			}
			else if (TouchZones.exitZone.contains(fpX, fpY))
			{
				keyDown(3);
			}
		}
		return false;
	}
	@Override
	public final boolean touchDragged (int x, int y, int pointer)
	{
		if (game.inputLocked || game.inputSuspended)
		{
			return false;
		}
		float fpX = (float)x / Gdx.graphics.getWidth();
		float fpY = (float)y / Gdx.graphics.getHeight();
		// Only the pointer that claimed the stick steers; other drags are ignored.
		if (touchPointer == pointer)
		{
			handleTouch(fpX, fpY, pointer);
		}
		return false;
	}
	/**
	 * Once a pointer is tracked, it keeps steering even outside stickArea. The zone chain below is
	 * ordered, so overlapping zones resolve to the earlier test.
	 */
	private void handleTouch (float x, float y, int pointer)
	{
		if ((TouchZones.stickArea.contains(x, y)) || (pointer == touchPointer))
		{
			// Takes the touch's angle around the stick centre in y-down screen fractions, converts
			// it to 2° units and truncates it. Example: straight above the centre gives atan2(-d,
			// 0) = -90°, which is -45 units, and cos(-90°) makes steerTarget 0.
			double rotationAngle = Math.atan2(y - (TouchZones.stickArea.y + TouchZones.stickArea.height / 2f),
					x - (TouchZones.stickArea.x + TouchZones.stickArea.width / 2f));
			listener.onDrag(x, y, (int)(rotationAngle / 0.03490658503988659));
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		// Key codes 19 to 22 are DPAD up, down, left and right. The four diagonal zones only press
		// keys, and each key only while it is unpressed.
		if (TouchZones.lowerMidZone.contains(x, y))
		{
			if (game.upPressed == false)
			{
				keyDown(19);
			}
			if (game.rightPressed == false)
			{
				keyDown(22);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.bottomMidZone.contains(x, y))
		{
			if (game.downPressed == false)
			{
				keyDown(20);
			}
			if (game.rightPressed == false)
			{
				keyDown(22);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.lowerEdgeZone.contains(x, y))
		{
			if (game.upPressed == false)
			{
				keyDown(19);
			}
			if (game.leftPressed == false)
			{
				keyDown(21);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.bottomEdgeZone.contains(x, y))
		{
			if (game.downPressed == false)
			{
				keyDown(20);
			}
			if (game.leftPressed == false)
			{
				keyDown(21);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.midLeftEdgeZone.contains(x, y))
		{
			// Single-direction zones press their key on every call and release the others.
			// Repeated keyDown(21) or keyDown(22) while on a rail costs driftRate only once,
			// because keyDown checks driftDirection.
			keyDown(21);
			if (game.upPressed == true)
			{
				keyUp(19);
			}
			if (game.downPressed == true)
			{
				keyUp(20);
			}
			if (game.rightPressed == true)
			{
				keyUp(22);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.middleLeftZone.contains(x, y))
		{
			keyDown(22);
			if (game.upPressed == true)
			{
				keyUp(19);
			}
			if (game.downPressed == true)
			{
				keyUp(20);
			}
			if (game.leftPressed == true)
			{
				keyUp(21);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.lowerLeftZone.contains(x, y))
		{
			keyDown(19);
			if (game.downPressed == true)
			{
				keyUp(20);
			}
			if (game.leftPressed == true)
			{
				keyUp(21);
			}
			if (game.rightPressed == true)
			{
				keyUp(22);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
		else if (TouchZones.bottomLeftZone.contains(x, y))
		{
			keyDown(20);
			if (game.upPressed == true)
			{
				keyUp(19);
			}
			if (game.leftPressed == true)
			{
				keyUp(21);
			}
			if (game.rightPressed == true)
			{
				keyUp(22);
			}
			if (touchPointer == -1)
			{
				touchPointer = pointer;
			}
		}
	}
	final void resetBike ()
	{
		// Picks the nearest waypoint; strict < keeps the earlier one on ties. Example: at (-10,
		// 10, 0), waypoint 1 is about 7.9 away and waypoint 2 about 31, so the bike goes to
		// waypoint 1.
		bike.body.transform.getTranslation(tmpVector);
		float distance = tmpVector.dst((Vector3)waypoints.get(0));
		int targetIndex = 0;
		for (int i = 1; i < waypoints.size; i++)
		{
			float dist = Math.abs(tmpVector.dst((Vector3)waypoints.get(i)));
			if (dist < distance)
			{
				distance = dist;
				targetIndex = i;
			}
		}
		// The new pose is a translation, then a 90° turn about Y. Setting the interpolation
		// transform as well keeps rendering from blending in the old pose.
		bike.body.collisionObject.setWorldTransform(
				bike.body.transform.setToTranslation((Vector3)waypoints.get(targetIndex)).rotate(Vector3.Y, 90f));
		bike.body.collisionObject.setInterpolationWorldTransform(bike.body.transform);
		((btRigidBody)bike.body.collisionObject).setLinearVelocity(Vector3.Zero);
		((btRigidBody)bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
		bike.body.collisionObject.activate();
		if (bike.rail != null)
		{
			bike.rail.reset();
		}
		game.onRail = false;
		game.balance = 0f;
	}
	@Override
	public final boolean keyUp (int keycode)
	{
		if (game.inputLocked || game.inputSuspended)
		{
			return false;
		}
		// Most tricks fire on release: SPACE hops via code 3, CTRL picks turn, flip or tailwhip
		// via code 4, and SHIFT runs code 5.
		switch (keycode)
		{
			case Keys.HOME :
			case Keys.BACK :
			case Keys.ESCAPE :
				// Plays a sound, then sends code 10, which only raises pauseToggled.
				RideBmxGame.audio.playSound(6);
				game.homePressed = false;
				listener.onKeyUp(10);
				break;
			case Keys.DPAD_UP :
			case Keys.W :
				game.upPressed = false;
				break;
			case Keys.DPAD_DOWN :
			case Keys.S :
				game.downPressed = false;
				break;
			case Keys.DPAD_LEFT :
			case Keys.A :
				game.leftPressed = false;
				break;
			case Keys.DPAD_RIGHT :
			case Keys.D :
				game.rightPressed = false;
				break;
			case Keys.R :
				game.rKeyPressed = false;
				break;
			case Keys.X :
			// PLUS releases the grind the same way X does.
			case Keys.PLUS :
				game.xKeyPressed = false;
				listener.onKeyUp(6);
				break;
			case Keys.SHIFT_LEFT :
				game.shiftPressed = false;
				listener.onKeyUp(5);
				break;
			case Keys.SPACE :
				game.spacePressed = false;
				listener.onKeyUp(3);
				break;
			case Keys.ENTER :
				listener.onKeyUp(8);
				break;
			case Keys.MINUS :
				// The handler has no case for code 9, so MINUS changes nothing there.
				listener.onKeyUp(9);
				break;
			case Keys.CONTROL_LEFT :
				game.ctrlPressed = false;
				listener.onKeyUp(4);
				break;
			default :
				break;
		}
		return false;
	}
	@Override
	public final boolean touchUp (int x, int y, int pointer, int button)
	{
		if (game.inputLocked || game.inputSuspended)
		{
			return false;
		}
		// Any release on the left third, or of the stick's own pointer, drops all four direction
		// keys, recentres the stick via code 7 and frees the pointer. This happens even when the
		// released finger was not the one steering.
		if (((float)x / Gdx.graphics.getWidth() < 0.34f) || (pointer == touchPointer))
		{
			keyUp(19);
			keyUp(20);
			keyUp(21);
			keyUp(22);
			listener.onKeyUp(7);
			touchPointer = -1;
			if (game.rKeyPressed == true)
			{
				// 46 is the R key code.
				keyUp(46);
			}
		}
		else
		{
			// A right-side release lets go of every held action key, so each trick bound to a held
			// key fires through keyUp.
			if (game.ctrlPressed == true)
			{
				keyUp(129);
			}
			if (game.spacePressed == true)
			{
				keyUp(62);
			}
			if (game.shiftPressed == true)
			{
				keyUp(59);
			}
			if (game.xKeyPressed == true)
			{
				keyUp(52);
			}
			if (game.homePressed == true)
			{
				keyUp(3);
			}
		}
		return false;
	}
}
