package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification state and the target that results are logged to.
 */
public class DocumentFlow {

	public VerificationFlow state = new VerificationFlow();
	public ResultTarget listener;

	public DocumentFlow(ResultTarget logger){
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
	 * moves the first progress on
	 */
	public void start() {
		state.firstProgress.advance();
	}

	/**
	 * moves the second progress on
	 */
	public void resetFirstStep() {
		state.secondProgress.advance();
	}

	/**
	 * moves the third progress on
	 */
	public void resetSecondStep() {
		state.thirdProgress.advance();
	}

	/**
	 * reset all status
	 */
	public void resetAll() {
		// Returns every step to START and clears the recorded result.
		state.stage = ChipStep.INIT_START;
		state.isSecondCheckDone = false;
		state.firstProgress.state = ScanState2.START;
		state.secondProgress.state = ScanState2.START;
		state.thirdProgress.state = ScanState2.START;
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

	/**
	 * The camera and permission errors' entry (PermissionHandler): records the error as
	 * handleSuccess does.
	 */
	public void handleCameraError(CameraError error) {
		handleSuccess(error);
	}

	public void handleError(ResultMarker3 messageKey, Throwable e) {
		final CameraError key = (CameraError) messageKey;
		ChipRequestState result = new ChipRequestState(key);
		if (e instanceof ErrorInfo3) {
			final ErrorInfo3 exception = (ErrorInfo3) e;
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
