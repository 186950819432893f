/*
 * Single-method interface for work that is run later; the action classes implement it.
 */
package asia.liquidinc.ekyc.repackage;

public interface Task {
    void run();
}
