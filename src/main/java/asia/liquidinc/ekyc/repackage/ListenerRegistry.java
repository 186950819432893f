/*
 * Holds a ClientLogger, a DeviceInfoSource and a mutable list of ChipCardInfo that starts empty;
 * the listener can be replaced, the source cannot.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    public ClientLogger listener;
    public final DeviceInfoSource executor;
    public List<ChipCardInfo> items = new ArrayList<>();

    public ListenerRegistry(ClientLogger listener, DeviceInfoSource executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
