/*
 * Builds one playable level into a shared GameState and then drives it frame by frame. The
 * constructor loads the map as a triangle-mesh collision body, lays out eight rails of invisible
 * waypoint boxes, and places letter pickups, cones and a hidden star. It then sets up the follow
 * camera and, outside free ride, schedules a flag task and a sound task on a Scheduler. update
 * handles pause toggling, ends the level once gameState.finished is set, turns the first scheduled
 * task's delay into the clock text, and steps the Bullet world and the camera. The banner and
 * pop-up callbacks call back into the two configure methods to reset their actors, and dispose
 * releases the world, contact handler, scene, actors, scheduler tasks and waypoint model.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btBvhTriangleMeshShape;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.TouchZones;
import com.zalvonor.ridebmx.events.ContactHandler;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.physics.BoxEntityFactory;
import com.zalvonor.ridebmx.physics.ModelEntity;
import com.zalvonor.ridebmx.physics.PhysicsWorld;
import com.zalvonor.ridebmx.render.BoundedModel;
import com.zalvonor.ridebmx.render.CameraFollower;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.GameState;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.Rail;
import com.zalvonor.ridebmx.state.Transform;
import com.zalvonor.ridebmx.timer.Scheduler;

/**
 * Level screen: loads the map, rails, collectables and cones, and runs the physics, camera and countdown timer.
 */
public final class LevelScreen extends InputController {

    private BoundingBox boundingBox = new BoundingBox();
    private Vector3 nextPosition = new Vector3();
    /**
     * Scratch quaternion that addWaypoint overwrites for every waypoint before passing it to the
     * new Transform.
     */
    private Quaternion rotation = new Quaternion();

    private ExtendedActionListener screenManager;
    /**
     * Package-private so EnableFlagTask can set finished on it directly.
     */
    GameState gameState;
    private ModelBuilder modelBuilder = new ModelBuilder();

    /** Entity most recently created for the collectables, cones and waypoints. */
    private ModelEntity currentObject = null;

    /** Constructs a new {@link LevelScreen}. */
    public LevelScreen(final GameState state, ExtendedActionListener manager) {
        gameState = state;
        screenManager = manager;
        screenManager.onReady();
        state.hudTexture = RideBmxGame.assets.get("textures/game_assets.png", Texture.class);
        state.hudTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The actor list has to exist before the message banner and combo pop-up are added near
        // the end of the constructor.
        state.actors = new Array();
        // Centre of the stick touch area in the 800x480 reference frame, less 57. For example, x
        // 0.1 and width 0.2 give 80 + 80 - 57 = 103.
        state.controlX = TouchZones.stickArea.x * frameWidth + TouchZones.stickArea.width * frameWidth / 2
                - 57.0f;
        // The vertical position is flipped by subtracting from frameHeight, so touch-area
        // fractions measured from the top become distances from the bottom. For example, y 0.6 and
        // height 0.3 give 480 - 288 - 72 - 57 = 63.
        state.controlY = frameHeight - TouchZones.stickArea.y * frameHeight - TouchZones.stickArea.height * frameHeight / 2
                - 57.0f;
        state.world = new PhysicsWorld();

        state.skydome = new BoundedModel(RideBmxGame.assets.get("models/skydome.g3db", Model.class));
        state.contactHandler = new ContactHandler();
        // Level map
        Model map = RideBmxGame.assets.get("models/map01.g3db", Model.class);
        for (int i = 0; i < map.materials.size; i++) {
            Material material = map.materials.get(i);
            // Back-face culling is set on every map material. The model comes from the asset
            // manager's cache, so the change stays on that shared model.
            material.set(IntAttribute.createCullFace(GL20.GL_BACK));
        }
        // The collision shape is a triangle mesh built from the map's own mesh parts, so contacts
        // follow the level geometry rather than a bounding box.
        BoxEntityFactory entityFactory =
                new BoxEntityFactory(map, 0.0f, new btBvhTriangleMeshShape(map.meshParts));
        // Zero restitution means Bullet gives no bounce when bodies hit the ground mesh.
        entityFactory.constructionInfo.setRestitution(0.0f);
        entityFactory.constructionInfo.getCollisionShape().setMargin(0.12f);
        state.world.registerFactory("scene", entityFactory);
        state.scene = (ModelEntity) state.world.createEntity("scene", 0.0f, 0.0f, 0.0f);
        // Only the collision object's transform is turned -90 degrees about X; the render
        // instance's transform is left as created.
        state.scene.collisionObject.setWorldTransform(state.scene.collisionObject.getWorldTransform().rotate(Vector3.X, -90.0f));
        state.scene.collisionObject.setHitFraction(10.0f);
        // Every object set up in this constructor gets callback flag 2 and filter 2, so Bullet's
        // contact callbacks match any pair of them.
        state.scene.collisionObject.setContactCallbackFlag(2);
        state.scene.collisionObject.setContactCallbackFilter(2);
        // User values tell colliding objects apart: 9999 for the scene, 1001 to 1004 for the
        // letters, 1005 for the star and 2001 upward for the cones.
        state.scene.collisionObject.setUserValue(9999);

        // Rails (waypoints)
        state.waypointModel = modelBuilder.createBox(0.5f, 0.5f, 0.5f, new Material(new BlendingAttribute(0.0f)), Usage.Position | Usage.Normal);
        BoxEntityFactory boxFactory =
                new BoxEntityFactory(state.waypointModel, -1f);
        state.world.registerFactory("waypoint", boxFactory);
        // Eight rails are built in turn, each reusing the rail variable, and each rail's points
        // keep the order of the addWaypoint calls. The first, fourth and sixth rails are marked
        // special after their points are added.
        Rail rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(-30.6f, 2.5f, -26.3f), 90.0f);
        addWaypoint(rail, new Vector3(-25.6f, 3.8500004f, -26.3f), 90.0f);
        addWaypoint(rail, new Vector3(-21.6f, 4.6000004f, -26.3f), 90.0f);
        addWaypoint(rail, new Vector3(-17.6f, 3.8500004f, -26.3f), 90.0f);
        addWaypoint(rail, new Vector3(-13.6f, 2.75f, -26.3f), 90.0f);
        addWaypoint(rail, new Vector3(-10.6f, 2.0f, -26.3f), 90.0f);
        rail.special = true;
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(-64.5f, 4f, -40.0f), 90.0f);
        addWaypoint(rail, new Vector3(-58.5f, 4f, -40.0f), 90.0f);
        addWaypoint(rail, new Vector3(-52.5f, 4f, -40.0f), 90.0f);
        addWaypoint(rail, new Vector3(-48.5f, 2.25f, -40.0f), 90.0f);
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(24.0f, 2.0f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(30.0f, 2.0f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(35.5f, 2.0f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(41.5f, 1.25f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(47.5f, 0.5f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(53.5f, 0.25f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(59.5f, 0.0f, -38.25f), 90.0f);
        addWaypoint(rail, new Vector3(65.5f, 0.0f, -38.25f), 90.0f);
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(1.0f, 2.8500004f, 28.0f), 90.0f);
        addWaypoint(rail, new Vector3(7.0f, 1.8500004f, 28.0f), 90.0f);
        addWaypoint(rail, new Vector3(13.0f, 0.8500004f, 28.0f), 90.0f);
        rail.special = true;
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(-11.2f, 3.3000002f, 41.25f), 90.0f);
        addWaypoint(rail, new Vector3(-5.2f, 3.3000002f, 41.25f), 90.0f);
        addWaypoint(rail, new Vector3(1.20f, 3.3000002f, 41.25f), 90.0f);
        addWaypoint(rail, new Vector3(6.20f, 2.6000004f, 41.25f), 90.0f);
        addWaypoint(rail, new Vector3(10.20f, 2.00f, 41.25f), 90.0f);
        addWaypoint(rail, new Vector3(15.20f, 1.25f, 41.0f), 90.0f);
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(25.50f, 1.75f, -21.25f), 90.0f);
        addWaypoint(rail, new Vector3(30.50f, 0.75f, -16.25f), 90.0f);
        addWaypoint(rail, new Vector3(35.50f, -0.25f, -11.25f), 90.0f);
        rail.special = true;
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(70.0f, 0.25f, 1.5f), 90.0f);
        addWaypoint(rail, new Vector3(73.0f, 1.25f, 1.5f), 90.0f);
        addWaypoint(rail, new Vector3(76.0f, 2.25f, 1.5f), 90.0f);
        rail = new Rail();
        state.rails.add(rail);
        addWaypoint(rail, new Vector3(90.0f, 3.5f, -1.0f), 90.0f);
        addWaypoint(rail, new Vector3(94.0f, 3.5f, 1.35f), 90.0f);
        addWaypoint(rail, new Vector3(96.0f, 3.5f, 5.75f), 90.0f);

        // Letter collectables
        Model R = RideBmxGame.assets.get("models/R.g3db", Model.class);
        // The yellow diffuse goes on a different material index per letter (2 for D, 1 for the
        // rest) and, as with the map, changes the cached asset model.
        R.materials.get(1).set(ColorAttribute.createDiffuse(Color.YELLOW));
        Model I = RideBmxGame.assets.get("models/I.g3db", Model.class);
        I.materials.get(1).set(ColorAttribute.createDiffuse(Color.YELLOW));
        Model D = RideBmxGame.assets.get("models/D.g3db", Model.class);
        D.materials.get(2).set(ColorAttribute.createDiffuse(Color.YELLOW));
        Model E = RideBmxGame.assets.get("models/E.g3db", Model.class);
        E.materials.get(1).set(ColorAttribute.createDiffuse(Color.YELLOW));
        // One box shape is shared by all four letter factories. btBoxShape takes half extents, so
        // this is a 2 by 2 by 2 box.
        btBoxShape boxShape = new btBoxShape(new Vector3(1.0f, 1.0f, 1.0f));
        state.world.registerFactory("R", new BoxEntityFactory(R, -1f, boxShape));
        state.world.registerFactory("I", new BoxEntityFactory(I, -1f, boxShape));
        state.world.registerFactory("D", new BoxEntityFactory(D, -1f, boxShape));
        state.world.registerFactory("E", new BoxEntityFactory(E, -1f, boxShape));
        // currentObject is reused for each pickup; each is tagged, given the shared callback flag
        // and filter, and registered with the contact handler's pickups.
        currentObject = (ModelEntity) state.world.createEntity("R", -86.0f, 11.0f, 25.0f);
        currentObject.collisionObject.setUserValue(1001);
        currentObject.collisionObject.setContactCallbackFlag(2);
        currentObject.collisionObject.setContactCallbackFilter(2);
        state.contactHandler.pickups.add(currentObject);
        currentObject = (ModelEntity) state.world.createEntity("I", -7.0f, 8.0f, 12.0f);
        currentObject.collisionObject.setUserValue(1002);
        currentObject.collisionObject.setContactCallbackFlag(2);
        currentObject.collisionObject.setContactCallbackFilter(2);
        state.contactHandler.pickups.add(currentObject);
        currentObject = (ModelEntity) state.world.createEntity("D", 64.0f, 1.0f, 37.0f);
        currentObject.collisionObject.setUserValue(1003);
        currentObject.collisionObject.setContactCallbackFlag(2);
        currentObject.collisionObject.setContactCallbackFilter(2);
        state.contactHandler.pickups.add(currentObject);
        currentObject = (ModelEntity) state.world.createEntity("E", 97.5f, 10.5f, -36.5f);
        currentObject.collisionObject.setUserValue(1004);
        currentObject.collisionObject.setContactCallbackFlag(2);
        currentObject.collisionObject.setContactCallbackFilter(2);
        state.contactHandler.pickups.add(currentObject);
        Model cone = RideBmxGame.assets.get("models/Cone.g3db", Model.class);
        BoundingBox coneBox = new BoundingBox();
        cone.calculateBoundingBox(coneBox);
        // Half the cone model's bounding-box dimensions become the shape's half extents, so the
        // collision box matches the model's bounds. For example, dimensions 1 by 2 by 1 give half
        // extents 0.5, 1, 0.5.
        BoxEntityFactory factory = new BoxEntityFactory(cone, 0.1f, new btBoxShape(coneBox.getDimensions(new Vector3()).scl(0.5f)));
        state.world.registerFactory("cone", factory);
        addCone(0.0f, 2.65f, 21.0f);
        addCone(-57.0f, 12.0f, -38.5f);
        addCone(51.5f, 1.0f, -18.5f);
        addCone(-36.0f, 18.0f, 38.5f);
        addCone(-59.0f, 8.0f, 4.0f);

        // Secret object
        Model secret = RideBmxGame.assets.get("models/star.g3db", Model.class);
        factory = new BoxEntityFactory(secret, -1f, new btBoxShape(new Vector3(1.0f, 1.0f, 1.0f)));
        state.world.registerFactory("hiddenObj", factory);
        // The star is tagged 1005 and added to the same pickups list, so update spins it with the
        // letters.
        currentObject = (ModelEntity) state.world.createEntity("hiddenObj", 97.5f, 11.0f, 1.0f);
        currentObject.collisionObject.setUserValue(1005);
        currentObject.collisionObject.setContactCallbackFlag(2);
        currentObject.collisionObject.setContactCallbackFilter(2);
        state.contactHandler.pickups.add(currentObject);

        // Camera setup
        state.camera = new CameraFollower(67.0f,
                100.0f * ((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight()), 100.0f);
        // The camera is limited to a 400 by 100 by 400 box centred on the origin horizontally.
        state.camera.bounds.set(new BoundingBox(new Vector3(-200.0f, 0, -200.0f), new Vector3(200.0f, 100, 200.0f)));
        state.camera.localCameraOffset.set(0.0f, 4.0f, -5.0f);
        state.camera.localLookAtOffset.set(0.0f, 2.2f, 0.0f);
        state.camera.near = 0.1f;
        state.camera.far = 400.0f;
        // The starting position is set and the camera updated once, so it is ready before the
        // first update call.
        state.camera.position.set(-97.0f, 10.0f, -35.0f);
        state.camera.update();

        // Countdown timer
        state.timeText = " -:--";
        // Free ride creates no scheduler. The clock text stays " -:--", finished is never set, and
        // the countdown code in update is skipped.
        if (RideBmxGame.saveData.isFreeRide()) {
            // Free ride replaces the score text, and no scheduler is created.
            state.scoreText = "  ---";
        } else {
            state.scheduler = new Scheduler();
            // EnableFlagTask is scheduled first, and update reads the delay of task 0 as the
            // clock's seconds.
            state.scheduler.schedule(new EnableFlagTask(this), 120.0f, 0.0f, 0);
            state.scheduler.schedule(new PlaySoundTask(this), 110.0f, 1.0f, 9);
        }

        // Message banner
        TextureRegion region = new TextureRegion(state.hudTexture, 256, 128, 256, 52);
        // The banner is stored on the contact handler and added to the actors. Its ResetCallback
        // calls configureMessageBanner to put it back to its starting values.
        state.contactHandler.messageBanner = new Actor(state.hudTexture, region,
                new Vector3(), 250.0f, new ResetCallback(this));
        state.actors.add(state.contactHandler.messageBanner);
        // configureMessageBanner reaches the actor through contactHandler.messageBanner, so it
        // must run after that field is assigned.
        configureMessageBanner();

        // Combo pop-up
        state.comboPopup = new Actor(null, null, new Vector3(375.0f, 270.0f, 0.0f), 250.0f, new TimerCallback(this));
        state.actors.add(state.comboPopup);
        configureComboPopup();

        // Play music
        playAmbience();
    }

    // Helper method to configure and add cone entities
    private void addCone(float x, float y, float z) {
        currentObject = (ModelEntity) gameState.world.createEntity("cone", x, y, z);
        // The tag is computed before the cone is appended, so the first cone gets 0 + 1 + 2000 =
        // 2001 and the fifth gets 2005.
        currentObject.collisionObject.setUserValue(gameState.contactHandler.cones.size + 1 + 2000);
        currentObject.collisionObject.setContactCallbackFlag(2);
        currentObject.collisionObject.setContactCallbackFilter(2);
        gameState.contactHandler.cones.add(currentObject);
    }

    // Helper method to configure and add waypoint entities
    private void addWaypoint(Rail rail, Vector3 pos, float rotateBy) {
        // Visual marker for the rail point
        currentObject = (ModelEntity) gameState.world.createEntity("waypoint", pos.x, pos.y, pos.z);
        // The render instance is turned 90 degrees about Y at the given position.
        currentObject.instance.transform.rotate(Vector3.Y, 90.0f);
        // Collision object is moved below the map
        currentObject.collisionObject.setWorldTransform(new Matrix4().setToTranslation(
                pos.x, -10.0f, pos.z).rotate(Vector3.Y, 90.0f));
        // The rotation is read back from the collision transform, which holds only the 90-degree Y
        // turn.
        currentObject.collisionObject.getWorldTransform().getRotation(rotation);
        // The rail point keeps the original position, not the y of -10 used for the collision
        // object.
        rail.points.add(new Transform(pos, rotation));
    }

    // Reference frame size used to place the on-screen control
    private float frameWidth = 800.0f;
    /**
     * Field initialisers run before the constructor body, so the control-position maths sees 800
     * and 480 even though these fields are declared after it.
     */
    private float frameHeight = 480.0f;

    /** Plays the level music unless it is turned off in the settings. */
    private static void playAmbience() {
        // Called at construction and on unpause; with music disabled, nothing is started.
        if (RideBmxGame.saveData.getSettings().musicEnabled) {
            RideBmxGame.audio.updateLoopVolume(8, 0.4f);
        }
    }

    /** Stops the level's sounds and music. */
    private static void stopSounds() {
        // Used both when pausing and when the level finishes.
        RideBmxGame.audio.stopSound(4);
        RideBmxGame.audio.stopSound(0);
        RideBmxGame.audio.stopSound(8);
        RideBmxGame.audio.stopSound(1);
    }

    /** Releases the level state. */
    @Override
    public void dispose() {
        // Each field is nulled after release and gameState itself last, so a second dispose call
        // does nothing.
        if (gameState != null) {
            if (gameState.world != null) {
                gameState.world.dispose();
                gameState.world = null;
            }
            if (gameState.contactHandler != null) {
                gameState.contactHandler.dispose();
                gameState.contactHandler = null;
            }
            if (gameState.scene != null) {
                gameState.scene.dispose();
                gameState.scene = null;
            }
            if (gameState.actors != null) {
                gameState.actors.clear();
                gameState.actors = null;
            }
            if (gameState.scheduler != null) {
                // The scheduler is paused before its tasks are cancelled and the list is cleared.
                gameState.scheduler.pause();
                Scheduler scheduler = gameState.scheduler;
                // The task count is read once, and each task up to that count is cancelled before
                // the list is emptied.
                int size = scheduler.tasks.size;
                for (int i = 0; i < size; i++) {
                    scheduler.tasks.get(i).cancel();
                }
                scheduler.tasks.clear();
                gameState.scheduler = null;
            }
            if (gameState.waypointModel != null) {
                // The waypoint model is built by ModelBuilder in the constructor rather than taken
                // from the asset manager, so this screen disposes it.
                gameState.waypointModel.dispose();
                gameState.waypointModel = null;
            }
            gameState = null;
        }
    }

    /** Updates the pause state, the countdown text, the physics and the camera. */
    @Override
    public void update(float ticks) {
        // A pending toggle flips paused, pauses or resumes the scheduler and sound, and clears the
        // request. This frame then still runs the clock, physics and camera steps below; later
        // paused frames return early.
        if (gameState.pauseToggled) {
            gameState.paused = !gameState.paused;
            if (gameState.paused) {
                if (gameState.scheduler != null) {
                    gameState.scheduler.pause();
                }
                stopSounds();
            } else {
                if (gameState.scheduler != null) {
                    gameState.scheduler.resume();
                }
                playAmbience();
            }
            gameState.pauseToggled = false;
        } else if (gameState.paused) return;
        else if (gameState.finished) {
            // This branch runs only when no toggle is pending and the game is not paused. It saves
            // and flushes the score, stops sounds, sends action 9 to the screen manager and skips
            // the physics step.
            RideBmxGame.saveData.putInteger("Score", gameState.score);
            RideBmxGame.saveData.flush();
            stopSounds();
            screenManager.onAction(9);
            return;
        }

        if (gameState.scheduler != null && gameState.scheduler.tasks.size > 0) {
            // The cast truncates the delay, so 65.7 becomes 65.
            gameState.seconds = (int)gameState.scheduler.tasks.get(0).delay;
            if (gameState.lastSeconds != gameState.seconds) {
                // Values 60 to 69 and 0 to 9 need a zero-padded second field. For example, 65
                // gives "1:" plus case 5, making "1:05", and 5 gives "0:05".
                if (gameState.seconds >= 60 && gameState.seconds < 70 || gameState.seconds < 10) {
                    gameState.timeText = gameState.seconds >= 60 ? "1:" : "0:";
                    switch (gameState.seconds >= 60 ? gameState.seconds - 60 : gameState.seconds) {
                        case 0: gameState.timeText += "00"; break;
                        case 1: gameState.timeText += "01"; break;
                        case 2: gameState.timeText += "02"; break;
                        case 3: gameState.timeText += "03"; break;
                        case 4: gameState.timeText += "04"; break;
                        case 5: gameState.timeText += "05"; break;
                        case 6: gameState.timeText += "06"; break;
                        case 7: gameState.timeText += "07"; break;
                        case 8: gameState.timeText += "08"; break;
                        case 9: gameState.timeText += "09"; break;
                    }
                } else {
                    // Other values are appended unpadded. For example, 42 gives "0:42" and 75
                    // gives "1:15".
                    gameState.timeText = ((gameState.seconds >= 60 ? "1:" : "0:") +
                            Integer.toString(gameState.seconds >= 60 ? gameState.seconds - 60 : gameState.seconds));
                }
                // Storing lastSeconds means the text is rebuilt only when the whole-second value
                // changes.
                gameState.lastSeconds = gameState.seconds;
            }
        }
        if (gameState.shownCount != gameState.targetCount) {
            // The displayed count snaps straight to the target in one frame.
            gameState.shownCount = gameState.targetCount;
        }

        PhysicsWorld world = gameState.world;
        ((btDynamicsWorld) world.world).stepSimulation(Gdx.graphics.getDeltaTime(), world.maxSubSteps, world.fixedTimeStep);
        gameState.camera.update();
        // Each pickup spins one degree about Y per update call, so the spin speed follows the
        // frame rate.
        for (int i = 0; i < gameState.contactHandler.pickups.size; i++) {
            gameState.contactHandler.pickups.get(i).instance.transform.rotate(Vector3.Y, 1);
        }
    }

    /**
     * Called at construction and by TimerCallback, and it puts the pop-up back to its starting
     * values.
     */
    final void configureComboPopup() {
        // Called at construction and by TimerCallback; it puts the pop-up back to its starting
        // values.
        gameState.comboPopup.animating = false;
        gameState.comboPopup.pulsing = true;
        gameState.comboPopup.minScale = 0.0f;
        gameState.comboPopup.maxScale = 0.9f;
        // The starting scale is 0.9 - 0.1 = 0.8, just under maxScale.
        gameState.comboPopup.scale = gameState.comboPopup.maxScale - 0.1f;
        gameState.comboPopup.scaleDirection = 1;
        gameState.comboPopup.scaleDownStep = 10.0f;
        gameState.comboPopup.scaleUpStep = 5.0f;
        gameState.comboPopup.pauseLength = 3000.0f;
    }

    /**
     * Called at construction and by ResetCallback; it puts the banner back off to the right with
     * its slide settings.
     */
    final void configureMessageBanner() {
        gameState.contactHandler.messageBanner.animating = false;
        gameState.contactHandler.messageBanner.sliding = true;
        // The start x equals maxX, and minX is 240 lower, which is eight times slideStep.
        gameState.contactHandler.messageBanner.position.set(850.0f, 320.0f, 0.0f);
        gameState.contactHandler.messageBanner.minX = 610.0f;
        gameState.contactHandler.messageBanner.maxX = 850.0f;
        gameState.contactHandler.messageBanner.slideDirection = -1;
        gameState.contactHandler.messageBanner.slideStep = 30.0f;
        gameState.contactHandler.messageBanner.scale = 2.0f * 0.375f;
        gameState.contactHandler.messageBanner.pauseLength = 7000.0f;
    }
}
