package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The maintenance-period formatter as the SDK's parts create it over their context; the terms
 * translator casts its formatter to this type, the API clients to {@link SummaryFormatter}.
 */
public class DefaultErrorMapper extends SummaryFormatter {

    public DefaultErrorMapper(Context context) {
        super(context);
    }
}
