/*
 * A callback pair for moving forward or backward in a chip-reading flow; neither method takes
 * arguments.
 */
package asia.liquidinc.ekyc.repackage;

public interface ChipFlowListener {
  void onNext();

  void onBack();
}
