/*
 * Bridges Android device-credential checks to React Native under the name LocalAuthCheck. The
 * module registers itself as an activity listener when it is built. doConfirmCredential then opens
 * the system credential screen and keeps one pending promise, which onActivityResult settles when
 * the request code matches. Other methods report whether the device is secured and which biometric
 * hardware it has.
 */
package com.reactlibrary

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableNativeArray

class LocalAuthCheckModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), ActivityEventListener {
  /**
   * Pending promise from doConfirmCredential; it is null when no confirmation is outstanding.
   */
  private var promise: Promise? = null

  override fun getName(): String {
    return "LocalAuthCheck"
  }

  init {
    reactContext.addActivityEventListener(this)
  }

  /**
   * Runs synchronously on the JS thread and returns the keyguard's isDeviceSecure flag.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun isPassOrPinOrPatternSet(): Boolean {
    return (reactContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
      .isDeviceSecure
  }

  @ReactMethod
  fun doConfirmCredential(promise: Promise) {
    if (currentActivity == null) {
      promise.reject(E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist")
      return
    }

    // Only one request is tracked; a new call rejects and replaces the stored promise.
    this.promise?.reject(E_ACTIVITY_CANCELLED, "Activity was cancelled")
    this.promise = promise

    try {
      val keyguardManager =
        reactContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
      // Null title and description leave the confirmation screen's text to the system.
      val authIntent = keyguardManager.createConfirmDeviceCredentialIntent(null, null)
      currentActivity?.startActivityForResult(authIntent, REQUEST_CODE)
    } catch (e: Exception) {
      this.promise?.reject(E_FAILED_TO_SHOW_LOCAL_AUTH, e)
      this.promise = null
    }
  }

  override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
    // Skips results for other request codes, or when nothing is pending.
    if (promise == null || requestCode != REQUEST_CODE) {
      return
    }

    when (resultCode) {
      Activity.RESULT_OK -> promise?.resolve(null)
      Activity.RESULT_CANCELED -> promise?.reject(
        E_ACTIVITY_CANCELLED,
        "Activity was cancelled"
      )
    }

    // Clearing lets a later doConfirmCredential start without rejecting an already settled
    // promise.
    promise = null
  }

  override fun onNewIntent(intent: Intent?) {}

  @ReactMethod
  fun getAuthenticationTypes(promise: Promise) {
    val packageManager = reactContext.packageManager
    val types: MutableList<Int> = ArrayList()
    val sdkInt = Build.VERSION.SDK_INT

    // Type codes reported to JS: 1 = fingerprint, 2 = face
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
      types.add(1)
    }

    // Face hardware is checked only on API 29 (Q) and above, so older devices report at most code
    // 1.
    if (sdkInt >= Build.VERSION_CODES.Q &&
      packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
    ) {
      types.add(2)
    }

    // The bridge resolves with a WritableArray; for example, a device with both sensors yields [1,
    // 2].
    val writableArray: WritableArray = WritableNativeArray()

    types.forEach {
      writableArray.pushInt(it)
    }

    promise.resolve(writableArray)
  }

  companion object {
    private const val E_ACTIVITY_DOES_NOT_EXIST: String = "E_ACTIVITY_DOES_NOT_EXIST"
    private const val E_FAILED_TO_SHOW_LOCAL_AUTH: String = "E_FAILED_TO_SHOW_LOCAL_AUTH"
    private const val E_ACTIVITY_CANCELLED = "E_ACTIVITY_CANCELLED"
    /**
     * Matched in onActivityResult to recognise the credential screen's result.
     */
    private const val REQUEST_CODE: Int = 1
  }
}
