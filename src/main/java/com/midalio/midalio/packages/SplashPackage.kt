/*
 * Supplies React Native with one SplashModule bound to the application context, and with no view
 * managers.
 */
package com.midalio.midalio.packages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.midalio.midalio.callbacks.SplashModule

class SplashPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList<ViewManager<*, *>>()

  /**
   * Returning ArrayList<SplashModule> is a valid covariant override of List<NativeModule>.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): ArrayList<SplashModule> {
    val modules: ArrayList<SplashModule> = arrayListOf()
    modules.add(SplashModule(reactContext));
    return modules;
  }
}
