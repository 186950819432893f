package com.midalio.midalio

import com.facebook.react.ReactActivity

/**
 * The launcher screen: shows the JS app registered under [getMainComponentName].
 */
class MainActivity : ReactActivity() {
  override fun getMainComponentName(): String = "midalio"
}
