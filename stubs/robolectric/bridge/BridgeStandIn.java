package bridge;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerResolver;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for React Native's bridge (the CatalystInstance, its JS engine and the JNI maps), which can't load on
 * a JVM. {@link #start} does what the bridge does once JS starts: it makes the native modules and view managers
 * of the app host's packages, the UIManagerModule over those views, and runs every queue on the main looper.
 * What native code sends to JS (a JS module's method, or {@code callFunction}) goes to the {@link JsSide}.
 * The shadows beside this class keep the JNI maps' and arrays' entries in Java; robolectric.properties names them.
 */
public final class BridgeStandIn {

  /** The JS side: receives each call that native code makes into JS, with its module's and method's names. */
  public interface JsSide {
    void receive(String module, String method, Object[] args);
  }

  private final ReactApplicationContext context;
  private final JsSide js;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final Map<String, TurboReactPackage> lazyModules = new LinkedHashMap<>();
  private final Map<String, ViewManager<?, ?>> views = new LinkedHashMap<>();
  private final Map<String, ViewManagerOnDemandReactPackage> lazyViews = new LinkedHashMap<>();

  private BridgeStandIn(ReactApplicationContext context, JsSide js) {
    this.context = context;
    this.js = js;
  }

  /** Starts the bridge on the packages that the app's React Native host lists; returns the modules' context. */
  public static ReactApplicationContext start(Application application, JsSide js) throws Exception {
    ReactNativeHost host = ((ReactApplication) application).getReactNativeHost();
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    @SuppressWarnings("unchecked")
    List<ReactPackage> packages = (List<ReactPackage>) getPackages.invoke(host);

    ReactApplicationContext context = new ReactApplicationContext(application);
    BridgeStandIn bridge = new BridgeStandIn(context, js);
    context.initializeWithInstance(bridge.proxy(CatalystInstance.class, bridge::catalyst));
    // A display's frame pace, which the event dispatcher's frame callbacks keep to
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    // Each start is a new process: no choreographer of an earlier test's main thread
    ReflectionHelpers.setStaticField(ReactChoreographer.class, "sInstance", null);
    ReactChoreographer.initialize();

    for (ReactPackage reactPackage : packages) {
      if (reactPackage instanceof TurboReactPackage) {
        // Turbo modules are made on first use, as the bridge's registry does
        TurboReactPackage turbo = (TurboReactPackage) reactPackage;
        for (String name : turbo.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
          bridge.lazyModules.put(name, turbo);
        }
      } else {
        for (NativeModule module : reactPackage.createNativeModules(context)) {
          bridge.modules.put(module.getName(), module);
        }
      }
      if (reactPackage instanceof ViewManagerOnDemandReactPackage) {
        for (String name : ((ViewManagerOnDemandReactPackage) reactPackage).getViewManagerNames(context)) {
          bridge.lazyViews.put(name, (ViewManagerOnDemandReactPackage) reactPackage);
        }
      } else {
        for (ViewManager<?, ?> manager : reactPackage.createViewManagers(context)) {
          bridge.views.put(manager.getName(), manager);
        }
      }
    }
    // View managers too are made on first use, as with React Native's lazy view managers
    UIManagerModule uiManager = new UIManagerModule(context, new ViewManagerResolver() {
      @Override
      public ViewManager getViewManager(String name) {
        ViewManagerOnDemandReactPackage onDemand = bridge.lazyViews.remove(name);
        if (onDemand != null) {
          bridge.views.put(name, onDemand.createViewManager(context, name));
        }
        return bridge.views.get(name);
      }

      @Override
      public Collection<String> getViewManagerNames() {
        List<String> names = new ArrayList<>(bridge.views.keySet());
        names.addAll(bridge.lazyViews.keySet());
        return names;
      }
    }, -1);
    bridge.modules.put(uiManager.getName(), uiManager);
    for (NativeModule module : bridge.modules.values()) {
      module.initialize();
    }
    return context;
  }

  private Object catalyst(Method method, Object[] args) {
    switch (method.getName()) {
      case "getReactQueueConfiguration":
        MessageQueueThread queue = proxy(MessageQueueThread.class, this::mainQueue);
        return proxy(ReactQueueConfiguration.class,
            (m, a) -> m.getName().startsWith("get") ? queue : null);
      case "getJSModule":
        Class<?> jsModule = (Class<?>) args[0];
        return proxy(jsModule, (m, a) -> {
          js.receive(jsModule.getSimpleName(), m.getName(), a == null ? new Object[0] : a);
          return null;
        });
      case "callFunction":
        js.receive((String) args[0], (String) args[1], ((ReadableNativeArray) args[2]).toArrayList().toArray());
        return null;
      case "getNativeModule":
        return args[0] instanceof String ? module((String) args[0]) : module((Class<?>) args[0]);
      case "hasNativeModule":
        return module((Class<?>) args[0]) != null;
      case "getNativeModules":
        return new ArrayList<>(modules.values());
      case "hasRunJSBundle":
        return true;
      default:
        return null;
    }
  }

  private NativeModule module(String name) {
    TurboReactPackage turbo = lazyModules.remove(name);
    if (turbo != null) {
      NativeModule module = turbo.getModule(name, context);
      module.initialize();
      modules.put(name, module);
    }
    return modules.get(name);
  }

  private NativeModule module(Class<?> type) {
    ReactModule annotation = type.getAnnotation(ReactModule.class);
    if (annotation != null && module(annotation.name()) != null) {
      return modules.get(annotation.name());
    }
    return modules.values().stream().filter(type::isInstance).findFirst().orElse(null);
  }

  /** The UI, native-modules and JS queues: all run on the main looper, which the host idles. */
  private Object mainQueue(Method method, Object[] args) {
    Handler main = new Handler(Looper.getMainLooper());
    switch (method.getName()) {
      case "runOnQueue":
        return main.post((Runnable) args[0]);
      case "callOnQueue":
        FutureTask<?> task = new FutureTask<>((Callable<?>) args[0]);
        main.post(task);
        return task;
      case "isOnThread":
        return Looper.myLooper() == Looper.getMainLooper();
      case "isIdle":
        return Looper.getMainLooper().getQueue().isIdle();
      default:
        return null;
    }
  }

  private interface Handling {
    Object handle(Method method, Object[] args) throws Exception;
  }

  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type, Handling handling) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        switch (method.getName()) {
          case "equals":
            return self == args[0];
          case "hashCode":
            return System.identityHashCode(self);
          default:
            return type.getSimpleName() + " (bridge stand-in)";
        }
      }
      Object result = handling.handle(method, args);
      if (result == null && method.getReturnType() == boolean.class) {
        return false;
      }
      return result;
    });
  }
}
