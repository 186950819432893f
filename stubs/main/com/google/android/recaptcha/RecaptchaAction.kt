package com.google.android.recaptcha

/**
 * Stand-in for reCAPTCHA Enterprise's action (see [Recaptcha]): the name that a token is asked for.
 */
class RecaptchaAction private constructor(val action: String) {
  companion object {
    fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
  }
}
