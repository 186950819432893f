package asia.liquidinc.ekyc.repackage;

/**
 * Step of the terms of use screen, kept so that a retry repeats the step that failed. The order
 * is fixed: a retry switches on ordinals 1 (load the terms), 2 (reload them) and 3 (send the
 * agreement); INIT is the state after a reset.
 */
public enum TermsOfUsePhase {
    INIT,
    LOAD_TERMS,
    RELOAD_TERMS,
    SEND_AGREEMENT
}
