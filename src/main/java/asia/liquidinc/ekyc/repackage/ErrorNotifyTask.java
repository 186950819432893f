/*
 * Reports a chip error to the listener reached through errorCallbacks.outer, passing the exception
 * too when one exists. It then logs an interface-init-error KPI event through the outer result
 * target.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorNotifyTask implements Task {

    public final ErrorCallbacks errorCallbacks;
    public final Exception e;
    public final ChipErrorType chipErrorType;

    public ErrorNotifyTask(ErrorCallbacks errorCallbacks, Exception e, ChipErrorType chipErrorType) {
        this.errorCallbacks = errorCallbacks;
        this.e = e;
        this.chipErrorType = chipErrorType;
    }

    @Override
    public void run() {
        // A null exception selects the one-argument onError overload instead.
        if (this.e != null) {
            errorCallbacks.outer.listener.onError(this.chipErrorType, this.e);
        } else {
            errorCallbacks.outer.listener.onError(this.chipErrorType);
        }

        // The KPI log runs after either branch, and the result target must be an EkycLogger or the
        // cast fails.
        ResultTarget baseEkycLogger = errorCallbacks.outer.resultTarget;
        ResultPair3 kpiData = EventResultFactory.create(EventCode.EVENT_FACE_FUNCTION_INTERFACE_INIT_ERROR, null);
        ((EkycLogger) baseEkycLogger).logKpi(kpiData);
    }
}
