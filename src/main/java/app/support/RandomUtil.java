/*
 * One shared Random; nextInt(bound) yields 0 to bound minus one and throws for bound ≤ 0.
 */
package app.support;

import java.util.Random;

public abstract class RandomUtil {
    public static final Random RANDOM = new Random();

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
