package asia.liquidinc.ekyc.repackage;

/**
 * Clock of the terms-of-use view session that {@link StoreHolder} keeps beside its counters. The
 * session's times are read from {@code SystemClock.elapsedRealtime()}, so this clock carries no
 * state of its own.
 */
public class ClockSource {
}
