package com.google.android.recaptcha

import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.security.SecureRandom

/**
 * Stand-in for reCAPTCHA Enterprise's client (see [Recaptcha]). A token names the app, the site key and the
 * action, with a random nonce, so that each one differs; action names take letters, digits, '_' and '/' only,
 * and any other name fails with an [ApiException].
 */
class RecaptchaClient internal constructor(private val packageName: String, private val siteKey: String) {
  private val random = SecureRandom()

  suspend fun execute(action: RecaptchaAction): Result<String> {
    if (!action.action.matches(Regex("[A-Za-z0-9_/]+"))) {
      return Result.failure(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, "Invalid action name")))
    }
    val nonce = ByteArray(16).also { random.nextBytes(it) }
    val claims = "$packageName|$siteKey|${action.action}|${Base64.encodeToString(nonce, Base64.NO_WRAP)}"
    return Result.success(Base64.encodeToString(claims.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE))
  }
}
