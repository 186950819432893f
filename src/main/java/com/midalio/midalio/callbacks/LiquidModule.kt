/*
 * Bridges a React Native JavaScript layer to the Liquid eKYC SDK. JS calls start to pass session
 * settings, then verifyId or verifyFace to open the SDK's capture screen, and getOcrResults or
 * activate for further steps. The launch methods store the JS callback in a field and register one
 * activity listener. When an activity result arrives, the listener hands it to the SDK's document
 * and face handlers, which build a map and then invoke and clear the matching callback. Statuses
 * cross the bridge as enum ordinals, and getConstants publishes the same ordinals so JS can
 * compare them by name.
 */
package com.midalio.midalio.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64

import asia.liquidinc.ekyc.applicant.LiquidSdk
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType
import asia.liquidinc.ekyc.applicant.external.VerificationMethod
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap

import java.io.ByteArrayOutputStream

class LiquidModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  /**
   * Set once in init from the constructor argument; used to register the activity listener and to
   * get the SDK instance in the launch methods.
   */
  private val mCallerContext: ReactApplicationContext
  override fun getName(): String {
    return "LiquidModule"
  }

	/**
	 * Pending JS callbacks for the open document and face screens, null when none is waiting. They
	 * are cleared after use because a React Native callback may be invoked only once.
	 */
	private var verifyIdCallback: Callback? = null
	private var verifyFaceCallback: Callback? = null

	/**
	 * Returns the bitmap as a JPEG at quality 100, Base64-encoded with Base64.DEFAULT, which
	 * inserts line breaks into the resulting string.
	 */
	internal fun encodeImage(bm: Bitmap): String {
		val baos = ByteArrayOutputStream()
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
		val bArray: ByteArray = baos.toByteArray()
		return Base64.encodeToString(bArray, Base64.DEFAULT)
	}

	private val mActivityEventListener: ActivityEventListener =
		object : BaseActivityEventListener() {
			// Each activity result is passed to both SDK handlers in turn; each handler's lambda
			// builds the JS reply from the SDK result it receives.
			override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
				val liquidSdk = LiquidSdk.getInstance(reactContext)

				liquidSdk.handleIdDocumentVerificationResult(requestCode, resultCode, data) {
					val map: WritableMap = Arguments.createMap()
					map.putInt("status", it.resultStatus.ordinal)
					map.putString("resultCode", it.errorCode)
					val images = it.documentImage
					// Either side may be missing; a null image becomes a null frontImage or
					// backImage entry in the map.
					val frontImage = images?.front?.let { it1 -> encodeImage(it1) }
					map.putString("frontImage", frontImage)
					val backImage = images?.back?.let { it1 -> encodeImage(it1) }
					map.putString("backImage", backImage)
					verifyIdCallback?.invoke(map)
					verifyIdCallback = null
				}

				liquidSdk.handleFaceVerificationResult(requestCode, resultCode, data) {
					val map: WritableMap = Arguments.createMap()
					map.putInt("status", it.resultStatus.ordinal)
					map.putString("resultCode", it.errorCode)
					verifyFaceCallback?.invoke(map)
					verifyFaceCallback = null
				}
			}
		}

  @ReactMethod
  fun verifyId(idDocumentType: Int, callback: Callback) {
    // Matches on the enum's value property; a number with no match leaves type null, and the
    // type!! below then throws.
    val type = LiquidDocumentType.values().find { it.value == idDocumentType }
    // Storing the callback and registering the listener before launching the screen lets the
    // result reach this call's callback.
    verifyIdCallback = callback
    mCallerContext.addActivityEventListener(mActivityEventListener)

		val liquidSdk = LiquidSdk.getInstance(mCallerContext)

		// currentActivity!! throws if no activity is currently attached to the module.
		liquidSdk.verifyIdDocument(type!!, VerificationMethod.COMPLY_HO, currentActivity!!)
	}

	@ReactMethod
	fun verifyFace(callback: Callback) {
		verifyFaceCallback = callback
		mCallerContext.addActivityEventListener(mActivityEventListener)
		val liquidSdk = LiquidSdk.getInstance(mCallerContext)

		liquidSdk.verifyFace(currentActivity!!)
	}

	@ReactMethod
	fun getOcrResults(callback: Callback) {
		val liquidSdk = LiquidSdk.getInstance(reactApplicationContext)

		// When the SDK returns no ocr data, every field below is put as null, while status and
		// resultCode are still set.
		liquidSdk.getOcrResults {
			val map: WritableMap = Arguments.createMap()
			map.putInt("status", it.resultStatus.ordinal)
			map.putString("resultCode", it.errorCode)

			map.putString("name", it.ocr?.name)
			map.putString("birthday", it.ocr?.birthday)
			map.putString("address", it.ocr?.address)
			map.putString("idNumber", it.ocr?.idNumber)
			map.putString("expireDate", it.ocr?.expireDate)
			map.putString("nationality", it.ocr?.nationality)
			map.putString("sex", it.ocr?.sex)
			map.putString("zipCode", it.ocr?.zipCode)
			map.putString("addressPref", it.ocr?.addressPref)
			map.putString("addressCity", it.ocr?.addressCity)
			map.putString("addressOther", it.ocr?.addressOther)
			map.putString("residentStatus", it.ocr?.residentStatus)
			map.putString("stayPeriod", it.ocr?.stayPeriod)
			map.putString("stayExpireDate", it.ocr?.stayExpireDate)
			map.putString("permittedDate", it.ocr?.permittedDate)

			callback.invoke(map)
		}
	}

  @ReactMethod
  fun activate(callback: Callback) {
    val liquidSdk = LiquidSdk.getInstance(reactApplicationContext)

		liquidSdk.activate {
			val map: WritableMap = Arguments.createMap()
			// activate reads its status from result, not resultStatus, but sends it under the same
			// status key as the other replies.
			map.putInt("status", it.result.ordinal)
			map.putString("resultCode", it.errorCode)
			callback.invoke(map)
		}
	}

	@ReactMethod
	fun start(endpoint: String, token: String, applicant: String, apiKey: String) {
		val liquidSdk = LiquidSdk.getInstance(reactApplicationContext)

		// JS passes token second and apiKey fourth; they are forwarded in the order endpoint,
		// apiKey, applicant, token.
		liquidSdk.startVerify(endpoint, apiKey, applicant, token)
	}

  /**
   * Exposed to JS as module constants; each table maps a status or document type name to its enum
   * ordinal, the form in which the replies above report status.
   */
  override fun getConstants(): Map<String?, Any?> {
    return hashMapOf(
      "IDDocumentType" to hashMapOf(
        "DRIVER_LICENSE" to LiquidDocumentType.DRIVER_LICENSE.ordinal,
        "MY_NUMBER_CARD" to LiquidDocumentType.MY_NUMBER_CARD.ordinal,
		// DO NOT USE
		"DO_NOT_USE_IN_PRODUCTION_PASSPORT" to LiquidDocumentType.PASSPORT.ordinal,
      ),
      "ProcResultType" to hashMapOf(
        "SUCCESS" to LiquidProcessingResultStatus.SUCCESS.ordinal,
        "MAINTENANCE" to LiquidProcessingResultStatus.MAINTENANCE.ordinal,
        "USER_CANCEL" to LiquidProcessingResultStatus.USER_CANCEL.ordinal,
        "ERROR" to LiquidProcessingResultStatus.ERROR.ordinal,
      ),
	  "DocumentVerificationResultStatus" to hashMapOf(
		  "SUCCESS" to DocumentVerificationResultStatus.SUCCESS.ordinal,
		  "MAINTENANCE" to DocumentVerificationResultStatus.MAINTENANCE.ordinal,
		  "SCREEN_TIMEOUT" to DocumentVerificationResultStatus.SCREEN_TIMEOUT.ordinal,
		  "SESSION_TIMEOUT" to DocumentVerificationResultStatus.SESSION_TIMEOUT.ordinal,
		  "USER_CANCEL" to DocumentVerificationResultStatus.USER_CANCEL.ordinal,
		  "ERROR" to DocumentVerificationResultStatus.ERROR.ordinal,
	  ),
	  "FaceVerificationResultStatus" to hashMapOf(
		  "SUCCESS" to FaceVerificationResultStatus.SUCCESS.ordinal,
		  "MAINTENANCE" to FaceVerificationResultStatus.MAINTENANCE.ordinal,
		  "SCREEN_TIMEOUT" to FaceVerificationResultStatus.SCREEN_TIMEOUT.ordinal,
		  "SESSION_TIMEOUT" to FaceVerificationResultStatus.SESSION_TIMEOUT.ordinal,
		  "USER_CANCEL" to FaceVerificationResultStatus.USER_CANCEL.ordinal,
		  "ERROR" to FaceVerificationResultStatus.ERROR.ordinal,
	  ),
	  "OcrResultStatus" to hashMapOf(
		  "ERROR" to LiquidOcrResultStatus.ERROR.ordinal,
		  "MAINTENANCE" to LiquidOcrResultStatus.MAINTENANCE.ordinal,
		  "OCR_IN_PROGRESS" to LiquidOcrResultStatus.OCR_IN_PROGRESS.ordinal,
		  "OCR_UNSUPPORTED" to LiquidOcrResultStatus.OCR_UNSUPPORTED.ordinal,
		  "SUCCESS" to LiquidOcrResultStatus.SUCCESS.ordinal,
	  ),
    )
  }

  init {
    mCallerContext = reactContext
  }
}
