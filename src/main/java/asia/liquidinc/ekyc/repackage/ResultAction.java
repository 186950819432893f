/*
 * A Task that reads a residence card through the owner's card reader and maps the reader's result
 * code to a chip error. It then either reports that error to the callback, or decrypts the card
 * result and passes it to the callback.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultAction implements Task {
    public final NfcCardDataSource owner;
    public final ResultCallback7 callback;

    public ResultAction(NfcCardDataSource owner, ResultCallback7 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.owner.logger.getClass();

        residencecard.ResidenceCardResult result = this.owner.cardReader.readResidenceCard();
        // A null mapping means the code reports no error; a non-null one ends the run before
        // decryption.
        ChipErrorResult errorResult = ErrorCodeMapper2.mapCodeToError(result.getCode(), this.owner.modelHolder);

        if (errorResult != null) {
            this.callback.onFailure(errorResult);
        } else {
            try {
                // onResult is inside the try, so these three exception types thrown by the decryptor or callback
                // also lead to onFailure.
                this.callback.onResult(this.owner.decryptor.decryptResidenceCard(result));
            } catch (ValidationException4 | DocumentException | ConfigException e) {
                // A decryption failure is turned into a chip error the same way, so the callback
                // gets onFailure in both failure cases.
                ChipErrorResult chipError = ErrorCodeMapper2.mapExceptionToError(e);
                this.callback.onFailure(chipError);
            }
        }
    }
}
