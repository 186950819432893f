package asia.liquidinc.ekyc.repackage;

/**
 * Lazily creates one shared RandomUtil and returns that same instance while the field stays set.
 */
public class NuHolder {
    public static RandomUtil instance = null;

    public static RandomUtil getInstance() {
        if (instance == null) {
            instance = new RandomUtil();
        }

        return instance;
    }
}
