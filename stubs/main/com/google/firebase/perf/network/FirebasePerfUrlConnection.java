/*
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper (com.google.firebase:firebase-perf),
 * which is not served here. The real wrapper records timings of the request and otherwise behaves as the
 * connection it wraps; no performance data is collected here, so the connection is handed back unchanged.
 * Only the member the project calls is present: instrument(Object).
 */
package com.google.firebase.perf.network;

/**
 * Instruments URL connections for performance monitoring.
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /**
     * Returns the connection to use in place of {@code connection}: here the same object.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
