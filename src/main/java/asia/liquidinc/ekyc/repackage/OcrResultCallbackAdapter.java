/*
 * Adapts an internal success and failure callback to the public OCR result callback. A success
 * copies the IdDocument fields into an Ocr object and completes with SUCCESS and code SE00000. A
 * failure is logged through the owner's logger and mapped by exception type to a status and a
 * result code. Only a success result carries an Ocr, and only an ApiException failure carries the
 * server's error code and message.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.LiquidGetOcrResultsCallback;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;
import asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr;

public class OcrResultCallbackAdapter implements Callback2 {
    public final ProcessingController owner;
    public final LiquidGetOcrResultsCallback callback;

    public OcrResultCallbackAdapter(ProcessingController owner, LiquidGetOcrResultsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be an IdDocument, or the cast throws. Fields are copied one to one, and null
        // values pass through.
        IdDocument ocrResult = (IdDocument) result;
        Ocr ocr = new Ocr();

        ocr.setName(ocrResult.name);
        ocr.setBirthday(ocrResult.birthday);
        ocr.setAddress(ocrResult.address);
        ocr.setIdNumber(ocrResult.idNumber);
        ocr.setExpireDate(ocrResult.expireDate);
        ocr.setNationality(ocrResult.nationality);
        ocr.setSex(ocrResult.sex);
        ocr.setZipCode(ocrResult.zipCode);
        ocr.setAddressPref(ocrResult.addressPref);
        ocr.setAddressCity(ocrResult.addressCity);
        ocr.setAddressOther(ocrResult.addressOther);
        ocr.setResidentStatus(ocrResult.residentStatus);
        ocr.setStayPeriod(ocrResult.stayPeriod);
        ocr.setStayExpireDate(ocrResult.stayExpireDate);
        ocr.setPermittedDate(ocrResult.permittedDate);
        ocr.setKindOfPermission(ocrResult.kindOfPermission);
        ocr.setEmploymentRestriction(ocrResult.employmentRestriction);

        // The last two arguments are the error code and message, which are null on success.
        callback.onComplete(new LiquidOcrResults(
                LiquidOcrResultStatus.SUCCESS,
                "SE00000",
                ocr,
                null,
                null
        ));
    }

    @Override
    public void onFailure(Throwable e) {
        LiquidOcrResultStatus status;
        String resultCode;
        String errorCode = null;
        String errorMessage = null;

        // The instanceof chain is checked from top to bottom, so if a listed type extends one
        // listed below it, the first match decides the code. An exception that matches none falls
        // through to ERROR with SE90000.
        if (e instanceof WrappedException4) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE94002";
        } else if (e instanceof WrappedException5) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE90002";
        } else if (e instanceof ApiException) {
            status = LiquidOcrResultStatus.MAINTENANCE;
            resultCode = "SE10002";
            ApiException apiException = (ApiException) e;
            errorCode = apiException.errorCode;
            errorMessage = apiException.errorMessage;
        } else if (e instanceof ApiException2) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE90001";
        } else if (e instanceof ProcessingException2) {
            status = LiquidOcrResultStatus.OCR_IN_PROGRESS;
            resultCode = "SE70001";
        } else if (e instanceof WrappedResponseException) {
            status = LiquidOcrResultStatus.OCR_UNSUPPORTED;
            resultCode = "SE71001";
        } else if (e instanceof WrappedException8) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE94007";
        } else if (e instanceof CryptoError) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE91015";
        } else if (e instanceof ChipWrapperException) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE91016";
        } else if (e instanceof WrappedException) {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE91017";
        } else if (e instanceof ServiceException) {
            status = LiquidOcrResultStatus.COMMUNICATION_FAILURE;
            resultCode = "SE05001";
        } else {
            status = LiquidOcrResultStatus.ERROR;
            resultCode = "SE90000";
        }

        ((EventSink) owner.logger).logError("GetOcrResultError", e);

        // Every failure is logged before completion; owner.logger must be an EventSink, or the
        // cast throws before the callback is reached.
        callback.onComplete(new LiquidOcrResults(
                status,
                resultCode,
                null,
                errorCode,
                errorMessage ));
    }
}
