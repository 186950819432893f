package asia.liquidinc.ekyc.repackage;

/**
 * The step of LiquidSdk.activate that turns the stored credential and payload into the confirm
 * call: a {@link PairToPresenterMapper} over the confirm bundle.
 */
public class ConfirmResponseHandler extends PairToPresenterMapper {

    public ConfirmResponseHandler(ComponentBundle confirmService) {
        super(confirmService);
    }
}
