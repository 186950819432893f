package asia.liquidinc.ekyc.repackage;

/**
 * The 3x3 Laplacian kernel used to measure image sharpness (variance of the Laplacian).
 */
public final class LaplacianKernel {
    public static final short[][] KERNEL = {
            {0, 1, 0},
            {1, -4, 1},
            {0, 1, 0}
    };

    private LaplacianKernel() {
    }
}
