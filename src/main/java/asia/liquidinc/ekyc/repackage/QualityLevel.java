package asia.liquidinc.ekyc.repackage;

/**
 * Level of an image quality check (darkness, highlight, blur) reported with the CV KPI events;
 * the constant's name is the reported value.
 */
public enum QualityLevel {
    High,
    Middle,
    Low
}
