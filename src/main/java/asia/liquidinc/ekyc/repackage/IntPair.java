package asia.liquidinc.ekyc.repackage;

/**
 * A pair of int values, such as the start and end of an animated edge of the face frame.
 */
public class IntPair extends Pair3<Integer, Integer> {

    public IntPair(int first, int second) {
        super(first, second);
    }
}
