package asia.liquidinc.ekyc.repackage;

public class ResultFetchTask2 implements Task {
	
	public final FetchContext fetch;
	
	public final ResultCallback7 callback;
	
	public ResultFetchTask2(FetchContext fetch, ResultCallback7 callback) {
		this.fetch = fetch;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		ChipReadSession.DriverLicenseResult result = fetch.session.getResult();

		// A result code that maps to an error wins, and the parser never runs in that case.
		ChipErrorResult error = ErrorCodeMapper2.mapCodeToError(result.getCode(), fetch.expectedType);
		if(error != null) {
			callback.onFailure(error);
			return;
		}

		try {
			DriverLicense value = fetch.parser.parse(result);
			callback.onResult(value);
		} catch(ConfigurationException | ProcessingException5 | ValidationException | ChipOperationException |
				ValidationException4 e) {
			error = ErrorCodeMapper2.mapExceptionToError(e);
			callback.onFailure(error);
		}
	}
}
