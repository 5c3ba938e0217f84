/*
 * Moves a perspective camera after a target transform on each update. It turns the current
 * camera-to-target offset towards a wanted offset by a limited angle per second, then moves the
 * position towards the resulting goal, either by a fixed blend or by an accelerating step. It then
 * clamps the position to bounds and aims direction at the target plus a look-at offset. During the
 * update super.direction is scratch space for the target point before it becomes the view
 * direction. Nothing moves until a caller sets targetTransform.
 */
package com.zalvonor.ridebmx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public final class CameraFollower extends PerspectiveCamera
{
    /**
     * The followed world transform; its translation is the target point and its rotation turns
     * both local offsets.
     */
    public Matrix4 targetTransform;
    private Vector3 tmpPos;
    private boolean followEnabled;
    /**
     * Point the camera aims at, relative to the target and in the target's rotated frame;
     * worldLookAtOffset is added unrotated.
     */
    public final Vector3 localLookAtOffset;
    private Vector3 worldLookAtOffset;
    /**
     * Wanted camera position relative to the target in the target's frame; the length of its
     * rotated form also sets the distance the camera keeps.
     */
    public final Vector3 localCameraOffset;
    private Vector3 worldCameraOffset;
    public final BoundingBox bounds;
    private BoundingBox clampBounds;
    /**
     * Added to approachSpeed on each update of the accelerating branch.
     */
    private float approachAcceleration;
    /**
     * Below 21 the position blends towards the goal; 21 or more selects the accelerating step.
     */
    public float speedCap;
    /**
     * Turn limit in degrees per second; a negative value snaps to the wanted direction and 0 keeps
     * the current direction.
     */
    private float maxAngle;
    /**
     * Squared-distance threshold, so offsets closer than 0.1 count as equal.
     */
    private float epsilon;
    private Vector3 tmpTarget;
    private float approachSpeed;
    private Vector3 desiredDir;
    private Vector3 targetDir;
    private Vector3 tmpRotated;
    private Vector3 axis;
    private Matrix4 rotMatrix;
    private float angleDegrees;
    private float maxAngleStep;
    /**
     * Last finished position, restored when an update yields NaN; it starts at the origin.
     */
    private Vector3 lastPos;
    
    public CameraFollower() {
        super();
        this.tmpPos = new Vector3();
        this.followEnabled = true;
        this.localLookAtOffset = new Vector3();
        this.worldLookAtOffset = new Vector3();
        this.localCameraOffset = new Vector3();
        this.worldCameraOffset = new Vector3();
        this.bounds = new BoundingBox();
        this.clampBounds = new BoundingBox().inf();
        this.approachAcceleration = 0.5f;
        this.speedCap = 0.0f;
        this.maxAngle = 72.0f;
        this.epsilon = 0.01f;
        this.tmpTarget = new Vector3();
        this.approachSpeed = 0.0f;
        this.desiredDir = new Vector3();
        this.targetDir = new Vector3();
        this.tmpRotated = new Vector3();
        this.axis = new Vector3();
        this.rotMatrix = new Matrix4();
        this.lastPos = new Vector3();
    }
    
    public CameraFollower(final float fieldOfView, final float viewportWidth, final float viewportHeight) {
        super(fieldOfView, viewportWidth, viewportHeight);
        this.tmpPos = new Vector3();
        this.followEnabled = true;
        this.localLookAtOffset = new Vector3();
        this.worldLookAtOffset = new Vector3();
        this.localCameraOffset = new Vector3();
        this.worldCameraOffset = new Vector3();
        this.bounds = new BoundingBox();
        // Never set, so it must limit nothing: libGDX 1.12.1 counts a zero box as valid, but not an
        // inf() box.
        this.clampBounds = new BoundingBox().inf();
        this.approachAcceleration = 0.5f;
        this.speedCap = 0.0f;
        this.maxAngle = 72.0f;
        this.epsilon = 0.01f;
        this.tmpTarget = new Vector3();
        this.approachSpeed = 0.0f;
        this.desiredDir = new Vector3();
        this.targetDir = new Vector3();
        this.tmpRotated = new Vector3();
        this.axis = new Vector3();
        this.rotMatrix = new Matrix4();
        this.lastPos = new Vector3();
    }
    
    @Override
    public final void update() {
        this.update(true);
    }
    
    @Override
    public final void update(final boolean recompute) {
        final float delta = Gdx.graphics.getDeltaTime();
        // With following off or no target nothing moves, but super.update(recompute) still runs.
        if (this.followEnabled && this.targetTransform != null) {
            // The target point goes into super.direction, which stays scratch space until the
            // final aim step.
            this.targetTransform.getTranslation(super.direction);
            // Current offset from the target to the camera.
            this.desiredDir.set(super.position).sub(super.direction);
            // Wanted offset: localCameraOffset turned by the rotation part of targetTransform,
            // plus worldCameraOffset.
            this.targetDir.set(this.localCameraOffset).rot(this.targetTransform).add(this.worldCameraOffset);
            final float len = this.targetDir.len();
            // The body runs once; each break picks how desiredDir is set.
            while (true) {
                if (this.maxAngle < 0.0f) {
                    this.desiredDir.set(this.targetDir).nor().scl(len);
                    break;
                }
                // When the offsets nearly match, only the length is corrected: the camera keeps
                // its direction and moves to distance len.
                if (this.maxAngle == 0.0f || this.tmpPos.set(this.desiredDir).dst2(this.targetDir) < this.epsilon) {
                    this.desiredDir.nor().scl(len);
                    break;
                }
                // Rotate the offset towards the target direction by at most maxAngle degrees per second
                this.desiredDir.nor();
                this.targetDir.nor();
                this.axis.set(this.desiredDir).crs(this.targetDir);
                // acos of a dot of unit vectors; a dot a little past 1 from rounding gives NaN,
                // which the next check turns into 1 degree.
                this.angleDegrees = (float)Math.acos(this.desiredDir.dot(this.targetDir)) * MathUtils.radiansToDegrees;
                float angle;
                if ((angle = this.angleDegrees) != angle) {
                    angle = 1.0f;
                }
                boolean nonZero = false;
                this.angleDegrees = angle;
                // With maxAngle 72 and delta 0.0166 the turn per update is at most about 1.2
                // degrees.
                this.maxAngleStep = this.maxAngle * delta;
                if (Math.abs(this.angleDegrees) > this.maxAngleStep) {
                    float step;
                    if ((step = this.maxAngleStep) != step) {
                        step = 1.0f;
                    }
                    float clamped = step;
                    if (this.angleDegrees < 0.0f) {
                        clamped = -step;
                    }
                    this.angleDegrees = clamped;
                }
                // A camera exactly on the target has no direction to rotate, so desiredDir stays
                // zero and the goal becomes the target point.
                if (Math.abs(this.desiredDir.x) != 0.0f || Math.abs(this.desiredDir.y) != 0.0f || Math.abs(this.desiredDir.z) != 0.0f) {
                    nonZero = true;
                }
                if (!nonZero) {
                    break;
                }
                // Rotating about the cross product turns desiredDir towards targetDir; scaling
                // then restores the wanted length.
                this.desiredDir.rot(this.rotMatrix.idt().rotate(this.axis, this.angleDegrees));
                this.desiredDir.scl(len);
                break;
            }
            // The offset plus the target point gives the goal in world space.
            this.desiredDir.add(super.direction);
            // super.position moves 20% of the way to the goal each update regardless of delta;
            // lerp towards super.position plus (goal minus super.position) equals lerp towards the
            // goal.
            if (this.speedCap < 21.0f && super.position.x != 0.0f) {
                this.tmpPos.set(super.position);
                super.position.set(super.position.lerp(this.tmpPos.add(this.tmpTarget.set(this.desiredDir).sub(super.position)), 0.2f));
            }
            else {
                // Here tmpPos.x holds the distance to the goal, and y and z are 0; the clampBounds
                // tests below read these values.
                this.tmpPos.set(this.desiredDir.dst(super.position), 0.0f, 0.0f);
                // approachSpeed grows by approachAcceleration per update but never beyond
                // distance/delta, so the step of delta*approachSpeed cannot pass the goal.
                this.approachSpeed = Math.min(this.approachSpeed + this.approachAcceleration, this.desiredDir.dst(super.position) / delta);
                // Example: distance 1 and delta 0.0166 cap the speed at about 60, so the speed
                // rises by 0.5 per update up to that cap; a zero distance normalizes to zero and
                // leaves the position unchanged.
                super.position.add(this.tmpTarget.set(this.desiredDir).sub(super.position).nor().scl(delta * this.approachSpeed));
            }
            // Fall back to the last valid position if the update produced NaN
            if (Float.isNaN(super.position.x) || Float.isNaN(super.position.y) || Float.isNaN(super.position.z)) {
                // lastPos holds the previous update's result, or the origin before the first
                // update.
                super.position.set(this.lastPos);
            }
            // Each axis is clamped on its own in world coordinates, so x 12 with bounds.max.x 10
            // becomes 10.
            if (this.bounds.isValid()) {
                if (super.position.x < this.bounds.min.x) {
                    super.position.x = this.bounds.min.x;
                }
                if (super.position.x > this.bounds.max.x) {
                    super.position.x = this.bounds.max.x;
                }
                if (super.position.y < this.bounds.min.y) {
                    super.position.y = this.bounds.min.y;
                }
                if (super.position.y > this.bounds.max.y) {
                    super.position.y = this.bounds.max.y;
                }
                if (super.position.z < this.bounds.min.z) {
                    super.position.z = this.bounds.min.z;
                }
                if (super.position.z > this.bounds.max.z) {
                    super.position.z = this.bounds.max.z;
                }
            }
            // The tests read tmpPos, which holds the blended goal after the first branch and the
            // distance in x after the second.
            if (this.clampBounds.isValid()) {
                if (this.tmpPos.x < this.clampBounds.min.x) {
                    // clampBounds limits are relative to super.direction, so super.direction is
                    // added back.
                    super.position.x = this.clampBounds.min.x + super.direction.x;
                }
                if (this.tmpPos.x > this.clampBounds.max.x) {
                    super.position.x = this.clampBounds.max.x + super.direction.x;
                }
                if (this.tmpPos.y < this.clampBounds.min.y) {
                    super.position.y = this.clampBounds.min.y + super.direction.y;
                }
                if (this.tmpPos.y > this.clampBounds.max.y) {
                    super.position.y = this.clampBounds.max.y + super.direction.y;
                }
                if (this.tmpPos.z < this.clampBounds.min.z) {
                    super.position.z = this.clampBounds.min.z + super.direction.z;
                }
                if (this.tmpPos.z > this.clampBounds.max.z) {
                    super.position.z = this.clampBounds.max.z + super.direction.z;
                }
            }
            // super.direction becomes a unit vector from super.position towards super.direction
            // plus the rotated localLookAtOffset.
            super.direction.add(this.tmpRotated.set(this.localLookAtOffset).rot(this.targetTransform).add(this.worldLookAtOffset)).sub(super.position).nor();
            // Saved after clamping, so a later NaN falls back to a clamped position.
            this.lastPos.set(super.position);
        }
        // Rebuilds the view and projection matrices from the new position and direction.
        super.update(recompute);
    }
}
