/*
 * Eight plain constants with no fields or methods, declared in ordinal order.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipReadState {
    INIT_START,
    INIT_END,
    CHIP_READING,
    CHECK_SEND_STATUS_WAIT,
    VERIFY_START,
    VERIFY_WAIT,
    END,
    NOP
}
