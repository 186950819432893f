/*
 * A static, process-wide slot for one ConfigHolder2; it is null until some caller assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class DecoderHolder {
  public static ConfigHolder2 decoder;
}
