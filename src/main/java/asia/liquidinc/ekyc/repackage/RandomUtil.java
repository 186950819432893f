/*
 * Random int in [min, max), so (3, 5) gives 3 or 4; max <= min returns min.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Random;

public class RandomUtil {

    public int nextIntInRange(int min, int max) {
        if (max <= min) return min;

        Random rand = new Random();
        return rand.nextInt((max - min)) + min;
    }
}
