/*
 * Turns a CardError into the matching ErrorCode by its ordinal position.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorCodeMapper3 {
	
	/**
	 * The lookup goes by ordinal, not by constant name, so reordering or inserting CardError
	 * constants changes the result. Ordinals 0 to 43 have fixed codes and anything else returns
	 * UNEXPECTED. A null argument throws NullPointerException at ordinal().
	 */
	public static ErrorCode toErrorCode(CardError cardError) {
		
		switch (cardError.ordinal()) {
		// Ordinals 0 to 10 map to NFC availability and setup-parameter codes.
		case 0:
			return ErrorCode.NFC_UNSUPPORTED_DEVICE;
		case 1:
			return ErrorCode.DISABLE_NFC;
		case 2:
			return ErrorCode.CHIP_NOT_SET_INTENT;
		case 3:
			return ErrorCode.CHIP_NOT_SET_ACTIVITY;
		case 4:
			return ErrorCode.CHIP_NOT_INITIALIZED;
		case 5:
			return ErrorCode.CHIP_NOT_SET_CARD_INFO;
		case 6:
			return ErrorCode.IC_NOT_SET_PIN;
		case 7:
			return ErrorCode.IC_NOT_SET_TBS_DATA;
		case 8:
			return ErrorCode.CHIP_INVALID_SET_CARD_CONNECTION_TIMEOUT;
		case 9:
			return ErrorCode.IC_NOT_SUPPORTED_HASH_ALGORITHM;
		case 10:
			return ErrorCode.IC_FAIL_BASE64_DECODE;
		case 11:
			return ErrorCode.CHIP_INVALID_PIN_NUM;
			
		// Ordinals 11 to 21 cover PIN entry, PIN lock and card-connection codes.
		case 12:
			return ErrorCode.CHIP_INVALID_PIN_TYPE;
			
		case 13:
			return ErrorCode.CHIP_CANCEL_INPUT_PIN_DIALOG;
			
		case 14:
			return ErrorCode.CHIP_FAILURE_CARD_CONNECTION;
			
		case 15:
			return ErrorCode.CHIP_PIN_LOCK;
			
		case 16:
			return ErrorCode.CHIP_PIN_LOCKED_NUMBER;
			
		case 17:
			return ErrorCode.CHIP_PIN_LOCKED;
			
		case 18:
			return ErrorCode.CHIP_FAILURE_CONNECTION_ERROR;
			
		case 19:
			return ErrorCode.CHIP_PIN_ERROR_RESIDENCE;
			
		case 20:
			return ErrorCode.CHIP_PIN_ERROR_RESIDENCE_LOCKED;
			
		case 21:
			return ErrorCode.CHIP_FAILURE_READ_CARD;
			
		// Ordinals 22 to 27 map to app-ID and HTTP or HTTPS timeout and failure codes.
		case 22:
			return ErrorCode.CHIP_NOT_SET_APP_ID;
			
		case 23:
			return ErrorCode.CHIP_INVALID_SET_HTTPS_CONNECTION_TIMEOUT;
			
		case 24:
			return ErrorCode.CHIP_INVALID_SET_HTTPS_RESPONSE_TIMEOUT;
			
		case 25:
			return ErrorCode.CHIP_FAILURE_HTTP_ERROR;
			
		case 26:
			return ErrorCode.CHIP_FAILURE_HTTPS_TIMEOUT;
			
		case 27:
			return ErrorCode.CHIP_FAILURE_HTTPS_ERROR;
			
		// Ordinals 28 to 33 map to the basic personal information failures.
		case 28:
			return ErrorCode.CHIP_FAILURE_BASIC_PERSONAL_INFO_NAME;
			
		case 29:
			return ErrorCode.CHIP_FAILURE_BASIC_PERSONAL_INFO_GENDER;
			
		case 30:
			return ErrorCode.CHIP_FAILURE_BASIC_PERSONAL_INFO_BIRTHDAY;
			
		case 31:
			return ErrorCode.CHIP_FAILURE_BASIC_PERSONAL_INFO_ADDRESS;
			
		case 32:
			return ErrorCode.CHIP_FAILURE_BASIC_PERSONAL_INFO_NAME_EXTRA_CHARACTER;
			
		case 33:
			return ErrorCode.CHIP_FAILURE_BASIC_PERSONAL_INFO_ADDRESS_EXTRA_CHARACTER;
			
		// Ordinals 34 to 43 cover signature, birthday-format, character and image-decode codes.
		case 34:
			return ErrorCode.INVALID_DIGITAL_SIGN_VERIFY;
			
		case 35:
			return ErrorCode.INVALID_IC_CHIP_RESIDENCE_CARD_DIGITAL_SIGN_CONSTANT;
			
		case 36:
			return ErrorCode.CHIP_FORGOT_PIN;
			
		case 37:
			return ErrorCode.IC_UNEXPECTED;
			
		case 38:
			return ErrorCode.CHIP_INVALID_DATA_BIRTHDAY_FORMAT;
			
		case 39:
			return ErrorCode.INVALID_IC_CHIP_RESIDENCE_CARD_UNDER_SIXTEEN;
			
		case 40:
			return ErrorCode.INVALID_IC_CHIP_RESIDENCE_CARD_DIGITAL_SIGN_NOT_EXIST;
			
		case 41:
			return ErrorCode.INVALID_IC_CHIP_EXTERNAL_CHAR;
			
		case 42:
			return ErrorCode.INVALID_IC_EXTERNAL_CHARACTER_SIZE;
			
		case 43:
			return ErrorCode.CHIP_INVALID_DATA_IMAGE_DECODE;
			
		default:
			return ErrorCode.UNEXPECTED;
		}
	}
}
