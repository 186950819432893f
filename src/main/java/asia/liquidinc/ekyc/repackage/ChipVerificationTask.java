package asia.liquidinc.ekyc.repackage;

public class ChipVerificationTask implements Task {
    public final ChipReadController controller;
    public final ResultCallback7 resultListener;

    public ChipVerificationTask(ChipReadController controller, ResultCallback7 resultListener) {
        this.controller = controller;
        this.resultListener = resultListener;
    }

    /**
     * Reads the chip synchronously. The four listed exceptions become one onFailure call; any
     * other exception propagates out of run().
     */
    @Override
    public void run() {
        try {
            ChipReadController controller = this.controller;
            ChipDataSource reader = controller.reader;
            DocumentRawResult request = controller.request;
            ChipReadResult result = ((ChipDataReader) reader).readDocument(request);
            resultListener.onResult(result);
        } catch (ValidationException
                | DocumentException
                | ConfigException
                | ChipCommandException e) {
            ChipErrorResult error = ErrorCodeMapper2.mapExceptionToError(e);
            resultListener.onFailure(error);
        }
    }
}
