package com.swmansion.reanimated;

/**
 * Stand-in for react-native-reanimated's NativeProxy (reanimated is an npm package with no Maven artifact):
 * only the keyboard updater that {@code app.ime.KeyboardInsetsManager} reports to. In reanimated the updater is
 * made by the native side and hands the values to the UI runtime; here its maker supplies the receiving code.
 */
public class NativeProxy {

  /** Receives the keyboard state (0 unknown, 1 opening, 2 open, 3 closing, 4 closed) and its height in dp. */
  public interface KeyboardEventDataUpdater {
    void keyboardEventDataUpdater(int keyboardState, int height);
  }
}
