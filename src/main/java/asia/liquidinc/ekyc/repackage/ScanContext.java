/*
 * Groups a DocumentFlow, a Contract, a LogSink and a ResultTarget into one ContextMarker object;
 * each field is public and reassignable.
 */
package asia.liquidinc.ekyc.repackage;

public class ScanContext implements ContextMarker {
    public DocumentFlow owner;
    public Contract config;
    public LogSink cardData;
    public ResultTarget tracker;

    public ScanContext(DocumentFlow presenterHost, Contract contractRepository, LogSink readerCallback, ResultTarget cardRepository) {
        this.owner = presenterHost;
        this.config = contractRepository;
        this.cardData = readerCallback;
        this.tracker = cardRepository;
    }
}
