package asia.liquidinc.ekyc.repackage;

/**
 * The application service of {@code LiquidSdk.startVerify}: the applicant client, and the
 * credential and payload holders that a successful application fills. Final fields set once at
 * construction.
 */
public class ChipProcessor implements Marker9 {
    public final Marker13 client;
    public final ResultHolder2 resultHolder;
    public final PayloadHolder textHolder;

    public ChipProcessor(Marker13 client, ResultHolder2 resultHolder, PayloadHolder textHolder,
                  ExecutorService executor, ExecutorService stateExecutor) {
        this.client = client;
        this.resultHolder = resultHolder;
        this.textHolder = textHolder;
    }
}
