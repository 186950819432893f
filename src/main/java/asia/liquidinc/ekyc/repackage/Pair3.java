/*
 * Immutable pairing of two values of independent types, fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class Pair3<A, B> {

    /** First field. */
    public final A first;
    /** Second field. */
    public final B second;

    public Pair3(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
