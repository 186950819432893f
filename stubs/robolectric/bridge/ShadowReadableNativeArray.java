package bridge;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JNI half of ReadableNativeArray (see {@link BridgeStandIn}): the items live in a Java list,
 * read by the class's own Java getters through the two import methods.
 */
@Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
public class ShadowReadableNativeArray {
  final List<Object> items = new ArrayList<>();

  @Implementation
  protected Object[] importArray() {
    return items.toArray();
  }

  @Implementation
  protected Object[] importTypeArray() {
    return items.stream().map(ShadowReadableNativeArray::typeOf).toArray();
  }

  static ReadableType typeOf(Object value) {
    if (value == null) {
      return ReadableType.Null;
    } else if (value instanceof Boolean) {
      return ReadableType.Boolean;
    } else if (value instanceof Double) {
      return ReadableType.Number;
    } else if (value instanceof String) {
      return ReadableType.String;
    } else if (value instanceof ReadableNativeMap) {
      return ReadableType.Map;
    }
    return ReadableType.Array;
  }
}
