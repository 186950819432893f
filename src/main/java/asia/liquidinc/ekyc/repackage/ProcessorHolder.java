package asia.liquidinc.ekyc.repackage;

/**
 * Holds the terms-of-use result store shared by LiquidSdk and the terms-of-use screen; null until
 * one of them creates it.
 */
public class ProcessorHolder {
    public static Marker17 instance;
}
