/*
 * Decides whether a head pose lies within angle limits chosen by a sensitivity level.
 * HeadPoseThresholds reads two 3D axes packed into axisVectors and builds a rotation matrix from
 * their unit vectors and cross product. It then extracts three Euler angles and compares them with
 * limits in radians. Each call to isWithinThresholds first overwrites the four limit fields, so
 * they reflect the level checked last.
 */
package asia.liquidinc.ekyc.repackage;

public interface HeadPoseChecks {
    /**
     * The levels differ only in pitch: base allows -9° to 15°, muscle -15° to 19° and flash -15°
     * to 22.5°. Yaw must stay under 7.5° and roll under 11.5° in all three.
     */
    enum SensitivityLevel {
        base,
        muscle,
        flash
    }

    class HeadPoseThresholds {
        /**
         * Only the first six entries are read: indices 0–2 form the first axis and 3–5 the second.
         */
        public final float[] axisVectors;
        public final float[][] matrices;
        public final float[] secondaryVectors;
        public float pitchMax;
        public float pitchMin;
        public float rollThreshold;
        public float yawThreshold;

        public HeadPoseThresholds(float[] axisVectors, float[] secondaryVectors, float[][] matrix) {
            this.axisVectors = axisVectors;
            this.secondaryVectors = secondaryVectors;
            this.matrices = matrix;
        }

        /**
         * Converts with double math, so 7.5 gives about 0.1309 and 11.5 about 0.2007.
         */
        public final float toRadians(float degrees) {
            return (float) ((((double) degrees) / 180.0d) * 3.141592653589793d);
        }

        public final void setThresholds(float yaw, float maxPitch, float minPitch, float roll) {
            this.yawThreshold = yaw;
            this.pitchMax = maxPitch;
            this.pitchMin = minPitch;
            this.rollThreshold = roll;
        }

        public boolean isWithinThresholds(SensitivityLevel sensitivityLevel) {
            boolean withinThresholds = true;
            int level = sensitivityLevel.ordinal();
            if (level != 0) {
                if (level != 1) {
                    if (level == 2) {
                        setThresholds(toRadians(7.5f), toRadians(22.5f), toRadians(-15.0f), toRadians(11.5f));
                    }
                } else {
                    setThresholds(toRadians(7.5f), toRadians(19.0f), toRadians(-15.0f), toRadians(11.5f));
                }
            } else {
                setThresholds(toRadians(7.5f), toRadians(15.0f), toRadians(-9.0f), toRadians(11.5f));
            }
            // An axis of zero length divides by zero and yields NaN components. Every comparison
            // with NaN is false, so such a pose is reported as outside the limits.
            float[] axes = this.axisVectors;
            float[] firstAxis = {axes[0], axes[1], axes[2]};
            float[] secondAxis = {axes[3], axes[4], axes[5]};
            float firstLength = length(firstAxis);
            float secondLength = length(secondAxis);
            float[] unitFirst = divide(firstAxis, firstLength);
            float[] unitSecond = divide(secondAxis, secondLength);
            float[] normal = new float[3];
            normal[0] = (unitFirst[1] * unitSecond[2]) - (unitFirst[2] * unitSecond[1]);
            normal[1] = (unitFirst[2] * unitSecond[0]) - (unitFirst[0] * unitSecond[2]);
            normal[2] = (unitFirst[0] * unitSecond[1]) - (unitFirst[1] * unitSecond[0]);
            float[] rotation = new float[9];
            System.arraycopy(new float[]{unitFirst[0], unitFirst[1], unitFirst[2], unitSecond[0], unitSecond[1], unitSecond[2], normal[0], normal[1], normal[2]}, 0, rotation, 0, 9);
            // Euler angles of the rotation matrix built from both unit axes and their cross product
            float[] angles = new float[3];
            // A value of rotation[6] near ±1 is the degenerate case where the third angle is ±π/2
            // and the first is left at 0. Because π/2 (about 1.571) exceeds the roll limit of
            // about 0.2007, these branches always end in false.
            if (rotation[6] > 0.998) {
                angles[1] = angles[1] + ((float) Math.atan2((double) (-rotation[1]), (double) (-rotation[2])));
                angles[2] = 1.5707964f;
            } else if (rotation[6] < -0.998) {
                angles[1] = angles[1] + ((float) Math.atan2((double) rotation[1], (double) rotation[2]));
                angles[2] = -1.5707964f;
            } else {
                // In the general case the third angle is the asin of rotation[6], and dividing by
                // its cosine before atan2 recovers the other two angles.
                angles[2] = (float) Math.asin((double) rotation[6]);
                angles[1] = (float) Math.atan2(rotation[7] / Math.cos(angles[2]), rotation[8] / Math.cos(angles[2]));
                angles[0] = (float) Math.atan2(rotation[3] / Math.cos(angles[2]), rotation[0] / Math.cos(angles[2]));
            }
            float[] eulerAngles = new float[3];
            System.arraycopy(new float[]{angles[0], angles[1], angles[2]}, 0, eulerAngles, 0, 3);
            // All bounds are strict, so an angle exactly equal to a limit fails; the pitch must
            // lie inside the open range between pitchMin and pitchMax.
            if (!(Math.abs(eulerAngles[0]) < this.yawThreshold) || !(this.pitchMin < eulerAngles[1] && eulerAngles[1] < this.pitchMax) || !(Math.abs(eulerAngles[2]) < this.rollThreshold)) {
                withinThresholds = false;
            }
            return withinThresholds;
        }

        public final float length(float[] vector) {
            float sum = 0.0f;
            for (float component : vector) {
                sum += component * component;
            }
            return (float) Math.sqrt((double) sum);
        }

        public final float[] divide(float[] vector, float divisor) {
            float[] result = new float[vector.length];
            for (int i = 0; i < vector.length; i++) {
                result[i] = vector[i] / divisor;
            }
            return result;
        }
    }
}
