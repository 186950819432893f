/*
 * Reads a driver's licence through the card reader and reports it to the callback: a result code
 * that maps to an error fails at once; otherwise the result is decrypted into a DriverLicense.
 */
package asia.liquidinc.ekyc.repackage;

public class DriverLicenseReadTask implements Task {
	
	public final NfcCardDataSource fetch;
	
	public final ResultCallback7 callback;
	
	public DriverLicenseReadTask(NfcCardDataSource fetch, ResultCallback7 callback) {
		this.fetch = fetch;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		driverlicense.DriverLicenseResult result = fetch.cardReader.readDriverLicense();

		// A result code that maps to an error wins, and the parser never runs in that case.
		ChipErrorResult error = ErrorCodeMapper2.mapCodeToError(result.getCode(), fetch.modelHolder);
		if(error != null) {
			callback.onFailure(error);
			return;
		}

		try {
			DriverLicense value = fetch.decryptor.decryptCardData(result);
			callback.onResult(value);
		} catch(ConfigurationException | ProcessingException5 | ValidationException4 e) {
			error = ErrorCodeMapper2.mapExceptionToError(e);
			callback.onFailure(error);
		}
	}
}
