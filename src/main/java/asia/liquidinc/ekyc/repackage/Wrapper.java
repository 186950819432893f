/*
 * Holds one mutable reference to a session holder, set at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class Wrapper {
    public SessionHolder target;

    public Wrapper(SessionHolder sessionHolder)
    {
        target = sessionHolder;
    }
}
