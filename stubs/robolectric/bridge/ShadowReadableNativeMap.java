package bridge;

import com.facebook.react.bridge.ReadableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the JNI half of React Native's ReadableNativeMap (part of the bridge stand-in, see
 * {@link BridgeStandIn}): the entries live in a Java map, and the class's own Java getters read them through
 * the three import methods. Numbers are kept as Double, as the JNI side hands them over.
 */
@Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
public class ShadowReadableNativeMap {
  final Map<String, Object> entries = new LinkedHashMap<>();

  @Implementation
  protected String[] importKeys() {
    return entries.keySet().toArray(new String[0]);
  }

  @Implementation
  protected Object[] importValues() {
    return entries.values().toArray();
  }

  @Implementation
  protected Object[] importTypes() {
    return entries.values().stream().map(ShadowReadableNativeArray::typeOf).toArray();
  }
}
