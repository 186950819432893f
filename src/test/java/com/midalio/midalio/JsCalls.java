package com.midalio.midalio;

import bridge.BridgeStandIn;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app's bridge (its stand-in) and keeps each call that native code makes into JS, as "Module.method". */
public final class JsCalls implements BridgeStandIn.JsSide {
  public final List<String> names = new ArrayList<>();
  public final List<List<Object>> args = new ArrayList<>();
  public final ReactApplicationContext context;

  public JsCalls() {
    try {
      context = BridgeStandIn.start(RuntimeEnvironment.getApplication(), this);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public void receive(String module, String method, Object[] values) {
    names.add(module + "." + method);
    args.add(Arrays.asList(values));
  }

  /** The module that JS reaches under this name. */
  @SuppressWarnings("unchecked")
  public <T extends NativeModule> T module(String name) {
    return (T) context.getCatalystInstance().getNativeModule(name);
  }
}
