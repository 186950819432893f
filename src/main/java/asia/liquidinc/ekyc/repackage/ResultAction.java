package asia.liquidinc.ekyc.repackage;

public class ResultAction implements Task {
    public final ResultSource owner;
    public final ChipReadCallback callback;

    public ResultAction(ResultSource owner, ChipReadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // getClass throws NullPointerException if context is null, before the reader is touched.
        this.owner.context.getClass();

        ResidenceCardReader.ResidenceCardResult result = this.owner.reader.getResult();
        // A non-null error means the read failed, and the mapper is skipped.
        ChipErrorResult errorResult = ChipErrorMapper.mapCodeToError(result.getCode(), this.owner.resultFlag);

        if (errorResult != null) {
            this.callback.onFailure(errorResult);
        } else {
            try {
                // onResult is inside the try, so these four exception types thrown by the callback
                // also lead to onFailure.
                this.callback.onResult(this.owner.mapper.map(result));
            } catch (ValidationException | DocumentException | ConfigException | ChipDataException e) {
                ChipErrorResult chipError = ChipErrorMapper.mapExceptionToError(e);
                this.callback.onFailure(chipError);
            }
        }
    }
}
