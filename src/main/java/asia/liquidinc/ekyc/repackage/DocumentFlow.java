package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification state and the target that results are logged to.
 */
public class DocumentFlow {

	public VerificationFlow state = new VerificationFlow();
	public EventSink listener;

	public DocumentFlow(EventSink logger){
		listener = logger;
	}

	/**
	 * set status as done
	 */
	public void markCompleted() {
		// resetAll sets cardScanner to null, so handleSuccess or handleError must run after it, or
		// this throws NullPointerException.
		state.cardScanner.ready = true;
	}

	/**
	 * reset first progress
	 */
	public void start() {
		state.firstProgress.reset();
	}

	/**
	 * reset second progress
	 */
	public void resetFirstStep() {
		state.secondProgress.reset();
	}

	/**
	 * reset third progress
	 */
	public void resetSecondStep() {
		state.thirdProgress.reset();
	}

	/**
	 * reset all status
	 */
	public void resetAll() {
		// Returns every step to START and clears the recorded result.
		state.stage = ChipStep.INIT_START;
		state.isSecondCheckDone = false;
		state.firstProgress.status = ScanState2.START;
		state.secondProgress.status = ScanState2.START;
		state.thirdProgress.status = ScanState2.START;
		state.cardScanner = null;
		state.isFirstCheckDone = false;
		state.isThirdCheckDone = false;
	}

	/**
	 * messageKey must be a CameraError, and listener must be a ResultLogger whenever the key asks
	 * to be logged.
	 */
	public void handleSuccess(ResultMarker3 messageKey) {
		final CameraError key = (CameraError) messageKey;
		state.cardScanner = new ChipRequestState(key);
		if (key.shouldLog()) {
			((EventSink) listener).logWarning(key.name(), "");
		}
	}

	public void handleError(ResultMarker3 messageKey, Throwable e) {
		final CameraError key = (CameraError) messageKey;
		ChipRequestState result = new ChipRequestState(key);
		if (e instanceof CodedException) {
			final CodedException exception = (CodedException) e;
			// Only ErrorInfo3 carries a code and message. For other throwables, these fields keep
			// whatever ChipRequestState was built with.
			result.documentId = exception.getErrorCode();
			result.token = exception.getErrorMessage();
		}
		state.cardScanner = result;
		if (key.shouldLog()) {
			((EventSink) listener).logError(key.name(), e);
		}
	}
}
