/*
 * Exposes DisplayMetricsModule to React Native. Each createNativeModules call builds a new module
 * bound to the given context, and no view managers are registered.
 */
package com.midalio.midalio.packages

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.midalio.midalio.callbacks.DisplayMetricsModule

class DisplayMetricsPackage : ReactPackage {
    /**
     * The narrower element type is a valid override because List is covariant in its element type.
     */
    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<View, ReactShadowNode<*>>> {
        return ArrayList()
    }

    /**
     * The module is created here, not cached, so each context gets its own instance.
     */
    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ): List<NativeModule> {
        return listOf(DisplayMetricsModule(reactContext))
    }
}
