/*
 * Holds the numeric code and fixed message reported when captcha setup fails.
 */
package com.midalio.midalio.callbacks

internal class CaptchaError {
    var name: Int = 0
    val message = "Init captcha fails"
}
