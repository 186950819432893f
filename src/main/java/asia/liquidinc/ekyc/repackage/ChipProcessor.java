package asia.liquidinc.ekyc.repackage;

/**
 * Keeps the reader, parser and validator in final fields set once at construction.
 */
public class ChipProcessor implements Marker9 {
    public final Marker13 reader;
    public final ResultHolder2 parser;
    public final PayloadHolder validator;

    public ChipProcessor(Marker13 reader, ResultHolder2 parser, PayloadHolder validator,
                  ExecutorService executor, ExecutorService stateExecutor) {
        this.reader = reader;
        this.parser = parser;
        this.validator = validator;
    }
}
