/*
 * Error callback that ignores its constructor argument and the error code; onFailure only converts
 * the throwable to a string and discards the result.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ThrowableLogger implements ErrorCallback2
{
    public ThrowableLogger(IdentityVerificationClient identityVerificationClient)
    {
    }

    @Override
    public void onFailure(@NonNull Throwable throwable, int code)
    {
        Objects.toString(throwable);
    }
}
