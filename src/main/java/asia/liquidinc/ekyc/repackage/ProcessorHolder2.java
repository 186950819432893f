/*
 * A static, process-wide slot for one StepHolder; it is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessorHolder2 {
  public static StepHolder processor;
}
