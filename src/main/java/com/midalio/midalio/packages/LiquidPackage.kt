/*
 * Registers a single LiquidModule with React Native for the given application context, and no view
 * managers.
 */
package com.midalio.midalio.packages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.midalio.midalio.callbacks.LiquidModule

class LiquidPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return arrayListOf(
            LiquidModule(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // An empty list means no native views come from this package.
        return ArrayList()
    }

}
