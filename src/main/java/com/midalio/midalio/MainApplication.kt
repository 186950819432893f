package com.midalio.midalio

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.midalio.midalio.packages.AppPackage
import com.midalio.midalio.packages.CaptchaPackage
import com.midalio.midalio.packages.DisplayMetricsPackage
import com.midalio.midalio.packages.LiquidPackage
import com.midalio.midalio.packages.SplashPackage

/**
 * The app's start: its React Native host lists every package whose modules and views JS calls.
 */
class MainApplication : Application(), ReactApplication {
  override val reactNativeHost: ReactNativeHost =
    object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> = listOf(
        MainReactPackage(),
        CaptchaPackage(),
        DisplayMetricsPackage(),
        LiquidPackage(),
        SplashPackage(),
        AppPackage(),
      )

      override fun getJSMainModuleName(): String = "index"

      override fun getUseDeveloperSupport(): Boolean = false

      // The old architecture: MidalioWebView needs the bridge's UIManagerModule and CatalystInstance.
      override val isNewArchEnabled: Boolean = false
    }

  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this, false)
  }
}
