/*
 * Defines the contract for a cape chain simulation and the two mutable value types it works with.
 * Callers feed a simulation a gravity direction and movement as Vector3 and read back its chain
 * through getPoints. A CapePoint keeps its current and previous coordinates, and a caller changes
 * them only through setPos, so the two sets stay one step apart. Vector3's normalize and mul
 * change the vector in place and return nothing.
 */
package obrivia;

import java.util.List;

/**
 * The cape simulation's types: a simulation over a chain of points, each point, and a vector.
 */
public interface CapeHolder {

    interface BasicSimulation {
        void simulate();

        void setGravityDirection(Vector3 gravityDirection);

        float getGravity();

        void setGravity(float gravity);

        boolean isSneaking();

        void setSneaking(boolean sneaking);

        boolean init(int partCount);

        boolean empty();

        void applyMovement(Vector3 movement);

        List<CapePoint> getPoints();
    }

    /**
     * A point of the chain. Its previous position is the one setPos replaced, so the simulation
     * reads its velocity as the difference of the two.
     */
    class CapePoint {
        private float x, y, z;
        private float oldX, oldY, oldZ;
        private boolean pinned = false;

        public CapePoint(float x, float y, float z) {
            // Old and current coordinates start equal, so a new point has zero velocity until its
            // first setPos.
            this.x = this.oldX = x;
            this.y = this.oldY = y;
            this.z = this.oldZ = z;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }

        public float getOldX() {
            return oldX;
        }

        public float getOldY() {
            return oldY;
        }

        public float getOldZ() {
            return oldZ;
        }

        public void setPos(float x, float y, float z) {
            // The old coordinates must be saved before the new ones are written. If this order
            // were reversed, old would equal new after every call, and the velocity would always
            // be zero.
            this.oldX = this.x;
            this.oldY = this.y;
            this.oldZ = this.z;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public boolean isPinned() {
            return pinned;
        }

        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }
    }

    class Vector3 {
        public float x, y, z;

        public Vector3(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public void normalize() {
            // This is the Euclidean length. For example, (3, 0, 4) has length 5 and becomes (0.6,
            // 0, 0.8).
            float length = (float)Math.sqrt(x * x + y * y + z * z);
            // A zero vector is left as it is, which avoids a division by zero that would fill it
            // with NaN.
            if (length > 0.0f) {
                mul(1.0f / length);
            }
        }

        /**
         * Scales the vector in place, so every holder of this Vector3 sees the change.
         */
        public void mul(float factor) {
            x *= factor;
            y *= factor;
            z *= factor;
        }
    }
}
