package obrivia;

import obrivia.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chain of cape points where index 0 is the anchor and each later point hangs from the one before
 * it.
 */
public class DefaultSimulation implements CapeHolder.BasicSimulation {
    private List<CapeHolder.CapePoint> points = new ArrayList<>();
    private CapeHolder.Vector3 gravityDirection = new CapeHolder.Vector3(0, -1, 0);
    private float gravity = 25f;
    private boolean sneaking = false;
    private int partCount = 0;

    @Override
    public void simulate() {
        // Step order matters: integrate, push out of the body, restore segment lengths, then limit
        // bending.
        if (points.isEmpty()) return;

        // Apply gravity and simple physics to all points except the first
        for (int i = 1; i < points.size(); i++) {
            CapeHolder.CapePoint point = points.get(i);
            if (point.isPinned()) continue;

            // Calculate velocity
            float vx = point.getX() - point.getOldX();
            float vy = point.getY() - point.getOldY();
            float vz = point.getZ() - point.getOldZ();

            // Apply gravity
            float gravityForce = gravity * 0.016f * 0.016f; // Assume 60fps; a position step takes acceleration times dt squared
            vx += gravityDirection.x * gravityForce;
            vy += gravityDirection.y * gravityForce;
            vz += gravityDirection.z * gravityForce;

            // Apply damping
            float damping = 0.995f;
            vx *= damping;
            vy *= damping;
            vz *= damping;

            // Update position
            float newX = point.getX() + vx;
            float newY = point.getY() + vy;
            float newZ = point.getZ() + vz;

            point.setPos(newX, newY, newZ);
        }

        // Apply player collision check (prevent cape from going into player body)
        preventPlayerCollision();

        // Apply distance constraints (keep cape segments connected)
        int constraintIterations = 3;
        // Each pass only partly restores lengths, so three passes bring segments closer to the
        // target.
        for (int iter = 0; iter < constraintIterations; iter++) {
            applyDistanceConstraints();
        }

        // Apply bending stiffness
        applyBendingConstraints();
    }

    private void preventPlayerCollision() {
        if (points.isEmpty()) return;

        CapeHolder.CapePoint anchorPoint = points.get(0);

        for (int i = 1; i < points.size(); i++) {
            CapeHolder.CapePoint point = points.get(i);
            if (point.isPinned()) continue;

            // Ensure cape doesn't go into the player's back
            float minZOffset = -0.1f - (i * 0.02f); // Slightly increase offset for each point

            if (point.getZ() > anchorPoint.getZ() + minZOffset) {
                point.setPos(point.getX(), point.getY(), anchorPoint.getZ() + minZOffset);
            }

            // Don't let middle/bottom parts get too close to player
            float playerRadius = 0.3f;
            float dx = point.getX() - anchorPoint.getX();
            float dz = point.getZ() - anchorPoint.getZ();
            float distanceFromPlayer = (float)Math.sqrt(dx*dx + dz*dz);

            // Points with i above 2 are pushed radially out to 0.3 from the anchor; the 0.01 floor
            // avoids dividing by zero, though a point exactly on the anchor stays put.
            if (distanceFromPlayer < playerRadius && i > 2) { // Only for points not near the anchor
                float pushFactor = playerRadius / Math.max(distanceFromPlayer, 0.01f);
                point.setPos(
                        anchorPoint.getX() + dx * pushFactor,
                        point.getY(),
                        anchorPoint.getZ() + dz * pushFactor
                );
            }
        }
    }

    private void applyDistanceConstraints() {
        for (int i = 1; i < points.size(); i++) {
            CapeHolder.CapePoint point = points.get(i);
            CapeHolder.CapePoint prevPoint = points.get(i - 1);

            if (point.isPinned()) continue;

            // Calculate desired distance (should be consistent throughout cape)
            float targetDistance = 1.0f / partCount; // Distribute cape length among parts

            // Calculate current distance
            float dx = point.getX() - prevPoint.getX();
            float dy = point.getY() - prevPoint.getY();
            float dz = point.getZ() - prevPoint.getZ();
            float currentDistance = (float)Math.sqrt(dx*dx + dy*dy + dz*dz);

            if (currentDistance > 0.001f) {
                float difference = targetDistance - currentDistance;
                // The 0.5 splits the fix between both ends. With 10 parts (target 0.1) and a 0.2
                // gap, the ratio is -0.25, so each end moves 0.05; next to a pinned point only the
                // free end moves.
                float correctionRatio = difference / currentDistance * 0.5f;

                float correctionX = dx * correctionRatio;
                float correctionY = dy * correctionRatio;
                float correctionZ = dz * correctionRatio;

                // Apply corrections to both points
                if (!prevPoint.isPinned()) {
                    prevPoint.setPos(
                            prevPoint.getX() - correctionX,
                            prevPoint.getY() - correctionY,
                            prevPoint.getZ() - correctionZ
                    );
                }

                point.setPos(
                        point.getX() + correctionX,
                        point.getY() + correctionY,
                        point.getZ() + correctionZ
                );
            }
        }
    }

    private void applyBendingConstraints() {
        // Prevent extreme bending between segments
        float maxBendAngle = ConfigManager.getMaxBend();
        float maxBendRadians = (float)Math.toRadians(maxBendAngle);

        for (int i = 1; i < points.size() - 1; i++) {
            CapeHolder.CapePoint prevPoint = points.get(i - 1);
            CapeHolder.CapePoint currentPoint = points.get(i);
            CapeHolder.CapePoint nextPoint = points.get(i + 1);

            if (currentPoint.isPinned() || nextPoint.isPinned()) continue;

            // Calculate vectors
            CapeHolder.Vector3 v1 = new CapeHolder.Vector3(
                    prevPoint.getX() - currentPoint.getX(),
                    prevPoint.getY() - currentPoint.getY(),
                    prevPoint.getZ() - currentPoint.getZ()
            );

            CapeHolder.Vector3 v2 = new CapeHolder.Vector3(
                    nextPoint.getX() - currentPoint.getX(),
                    nextPoint.getY() - currentPoint.getY(),
                    nextPoint.getZ() - currentPoint.getZ()
            );

            // Calculate angle
            float dotProduct = v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
            float len1 = (float)Math.sqrt(v1.x * v1.x + v1.y * v1.y + v1.z * v1.z);
            float len2 = (float)Math.sqrt(v2.x * v2.x + v2.y * v2.y + v2.z * v2.z);

            if (len1 > 0.001f && len2 > 0.001f) {
                float cosAngle = dotProduct / (len1 * len2);
                cosAngle = Math.max(-1.0f, Math.min(1.0f, cosAngle));
                float angle = (float)Math.acos(cosAngle);

                // If angle is too small (sharp bend), correct it
                if (angle < Math.PI - maxBendRadians) {
                    float targetAngle = (float)(Math.PI - maxBendRadians);
                    float correction = (targetAngle - angle) * 0.1f;

                    // Apply correction to next point
                    CapeHolder.Vector3 correctionDir = new CapeHolder.Vector3(v2.x, v2.y, v2.z);
                    correctionDir.normalize();
                    correctionDir.mul(correction * 0.1f);

                    nextPoint.setPos(
                            nextPoint.getX() + correctionDir.x,
                            nextPoint.getY() + correctionDir.y,
                            nextPoint.getZ() + correctionDir.z
                    );
                }
            }
        }
    }

    @Override
    public void setGravityDirection(CapeHolder.Vector3 gravityDirection) {
        // The vector is stored as given, so its length scales the gravity pull.
        this.gravityDirection = gravityDirection;
    }

    @Override
    public float getGravity() {
        return gravity;
    }

    @Override
    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean init(int partCount) {
        // Returns false and keeps the current state when the count is unchanged; any other call
        // rebuilds every point.
        if (this.partCount == partCount && !points.isEmpty()) return false;

        this.partCount = partCount;
        points.clear();

        // Create points from top to bottom
        // IMPORTANT: Points should be vertically stacked at the back
        for (int i = 0; i < partCount; i++) {
            // Start at top (y=0) and go down
            CapeHolder.CapePoint point = new CapeHolder.CapePoint(
                    0.0f,                    // x: center horizontally
                    -i * (1.0f / partCount), // y: stack downward
                    -0.1f                    // z: slightly behind player
            );

            // Pin the top point to player
            if (i == 0) {
                point.setPinned(true);
            }

            points.add(point);
        }

        return true;
    }

    @Override
    public boolean empty() {
        return points.isEmpty();
    }

    @Override
    public void applyMovement(CapeHolder.Vector3 movement) {
        if (points.isEmpty()) return;

        CapeHolder.CapePoint first = points.get(0);

        // Make cape follow player movement
        float movementScale = 0.8f; // Scale for horizontal movement
        first.setPos(
                first.getX() + movement.x * movementScale,
                first.getY() + movement.y * 0.3f, // Less vertical movement
                first.getZ() + movement.z * movementScale
        );
    }

    @Override
    public List<CapeHolder.CapePoint> getPoints() {
        // This returns the live list, so changes made by callers change the simulation.
        return points;
    }

    // Copies a vector
    private static class Vector3Helper {
        public static CapeHolder.Vector3 clone(CapeHolder.Vector3 v) {
            return new CapeHolder.Vector3(v.x, v.y, v.z);
        }
    }
}
