/*
 * Exposes reCAPTCHA and Google Play services checks to React Native JavaScript through callbacks.
 * init creates a RecaptchaClient for a site key and stores it in handle. requestCaptchaToken later
 * reads handle to run a named action and return a token, so init must succeed before tokens can be
 * requested; until then requestCaptchaToken reports an error. Failures reach JavaScript as a map
 * with a numeric name and a message, where name carries the ApiException status code when there is
 * one and 0 otherwise.
 */
package com.midalio.midalio.callbacks

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CaptchaModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Set only by a successful init, and null until then.
     */
    private var handle: RecaptchaClient? = null

    override fun getName(): String {
        return "CaptchaModule"
    }

    @ReactMethod
    fun init(siteKey: String, onSuccess: Callback, onError: Callback) {
        // With no current activity, init returns without calling either callback.
        val currentActivity = reactApplicationContext.currentActivity ?: return
        currentActivity.run {
            GlobalScope.launch(Dispatchers.Main) {
                Recaptcha.getClient(application, siteKey).onSuccess { client ->
                    handle = client
                    onSuccess()
                }.onFailure { exception ->
                    val captchaError = CaptchaError()
                    // Only an ApiException supplies a status code; any other failure leaves name
                    // at 0.
                    when (exception) {
                        is ApiException -> captchaError.name = exception.statusCode
                    }
                    onError(Arguments.createMap().apply {
                        putInt("name", captchaError.name)
                        putString("message", captchaError.message)
                    })
                }
            }
        }
    }

    @ReactMethod
    fun isGPSAvailable(
        onComplete: Callback
    ) {
        val result =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(reactApplicationContext)
        // Any result other than SUCCESS is reported as GPS_ERROR.
        when (result) {
            ConnectionResult.SUCCESS -> {
                onComplete("GPS_SUCCESS")
            }
            else -> {
                onComplete("GPS_ERROR")
            }
        }
    }

    @ReactMethod
    fun requestCaptchaToken(actionName: String, onSuccess: Callback, onError: Callback) {
        GlobalScope.launch(Dispatchers.Main) {
            // If init has not stored a client yet, onError is invoked.
            val client = handle ?: run {
                onError(Arguments.createMap().apply {
                    putInt("name", 0)
                    putString("message", "Request captcha token fails")
                })
                return@launch
            }
            // Prefixes the action name, so an actionName of "login" is sent as "ANDROID/login".
            val recaptchaAction = RecaptchaAction.custom("ANDROID/" + actionName)
            client.execute(recaptchaAction)
                .onSuccess {
                    // it is the token string produced by execute.
                    onSuccess(it)
                }
                .onFailure { exception ->
                    val errorMap = Arguments.createMap().apply {
                        putInt("name", 0)
                        putString("message", "Request captcha token fails")
                    }
                    when (exception) {
                        is ApiException -> {
                            errorMap.putInt("name", exception.statusCode)
                            onError(errorMap)
                        }
                        else -> {
                            onError(errorMap)
                        }
                    }
                }
        }
    }
}
