/*
 * Checks that MapBufferSoLoader.load runs its loading once. A ReactMarker listener records every
 * marker name across two load calls, and exactly one start and end pair may appear.
 */
package mapbuffer;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MapBufferSoLoader loads the map buffer library once, between its two markers. */
@RunWith(RobolectricTestRunner.class)
public class MapBufferSoLoaderTest {

  @Test
  public void loadsOnceBetweenItsMarkers() {
    List<ReactMarkerConstants> markers = new ArrayList<>();
    ReactMarker.MarkerListener listener = (name, tag, instanceKey) -> markers.add(name);
    ReactMarker.addListener(listener);
    MapBufferSoLoader.load();
    MapBufferSoLoader.load();
    // The listener is removed so that markers from later tests are not added to this list.
    ReactMarker.removeListener(listener);

    assertEquals(List.of(ReactMarkerConstants.LOAD_REACT_NATIVE_MAPBUFFER_SO_FILE_START,
        ReactMarkerConstants.LOAD_REACT_NATIVE_MAPBUFFER_SO_FILE_END), markers);
  }
}
