package asia.liquidinc.ekyc.repackage;

/**
 * Holds four mutable collaborators passed in at construction.
 */
public class ScanContext implements ContextMarker {
    public DocumentFlow owner;
    public Contract config;
    public LogSink cardData;
    public EventSink repository;

    public ScanContext(DocumentFlow presenterHost, Contract contractRepository, LogSink readerCallback, EventSink cardRepository) {
        this.owner = presenterHost;
        this.config = contractRepository;
        this.cardData = readerCallback;
        this.repository = cardRepository;
    }
}
