package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Stand-in for the reCAPTCHA Enterprise SDK's entry point (`com.google.android.recaptcha:recaptcha` is not
 * served here). It makes a client for a site key without asking Google's servers; a blank key fails with an
 * [ApiException], as a key the service does not know would.
 */
object Recaptcha {
  suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> {
    if (siteKey.isBlank()) {
      return Result.failure(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, "Invalid site key")))
    }
    return Result.success(RecaptchaClient(application.packageName, siteKey))
  }
}
