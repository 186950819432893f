package asia.liquidinc.ekyc.repackage;

public class ChipDataTask implements Task {
    public final ResultCallback7 callback;
    public final ChipDataSourceOwner owner;

    public ChipDataTask(ChipDataSourceOwner owner, ResultCallback7 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The card is read synchronously on whatever thread runs this task.
        CardReader.CardResult cardResult = this.owner.reader.readCard();
        ChipErrorResult errorResult = ErrorCodeMapper2.mapCodeToError(cardResult.getCode(), this.owner.cardType);
        // A mapped error code ends the task before conversion is attempted.
        if (errorResult != null) {
            this.callback.onFailure(errorResult);
            return;
        }
        try {
            this.callback.onResult(this.owner.converter.read(cardResult));
        } catch (ValidationException4 | ChipOperationException | ValidationException e) {
            this.callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e));
        }
    }
}
