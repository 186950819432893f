package asia.liquidinc.ekyc.repackage;

/**
 * The plain debug logger ({@link Logger}) as the camera controller, the chip screens and the
 * crash handlers hold it; like Logger it declares no members (its holders only null-check it).
 */
public interface EmptyHolder {
}
