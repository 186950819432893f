package asia.liquidinc.ekyc.repackage;

/**
 * Helper class for analyzing a FlagHolder result.
 */
public class FlagArrayChecker {

    public FlagHolder data;
    public int count;

    public FlagArrayChecker(FlagHolder data, ApiError label, int count) {
        this.data = data;
        this.count = count;
    }

    /**
     * Checks whether the given result has entries in it.
     *
     * @return true if there are one or more results
     */
    public boolean hasItems() {
        // Precondition: data.items must be non-null; an empty array yields false.
        return data.items.length > 0;
    }

    /**
     * Checks whether the given result contains a flag value of '1'.
     *
     * @return true if the result contains a '1'
     */
    public boolean hasFlagSet() {
        int[] flags = data.flags;
        // A null flags array is treated as no flag set rather than as an error.
        if (flags == null) {
            return false;
        }
        for (int value : flags) {
            if (value == 1) {
                return true;
            }
        }
        return false;
    }
}
