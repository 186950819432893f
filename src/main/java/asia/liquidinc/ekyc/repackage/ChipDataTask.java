/*
 * Reads a card through the owner's reader and maps the reader's result code to an error or null.
 * If there is an error it is reported; otherwise the record is decrypted and handed to the
 * callback.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipDataTask implements Task {
    public final ResultCallback7 callback;
    public final NfcCardDataSource owner;

    public ChipDataTask(NfcCardDataSource owner, ResultCallback7 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        nfccard.CardResult cardResult = this.owner.cardReader.readMyNumberCard();
        ChipErrorResult errorResult = ErrorCodeMapper2.mapCodeToError(cardResult.getCode(), this.owner.modelHolder);
        if (errorResult != null) {
            this.callback.onFailure(errorResult);
            return;
        }
        try {
            this.callback.onResult(this.owner.decryptor.decryptRecord(cardResult));
        } catch (ValidationException4 e) {
            this.callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e));
        }
    }
}
