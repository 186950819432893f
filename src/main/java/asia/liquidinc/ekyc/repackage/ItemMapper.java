/*
 * Converts chip card records into one LogPayload, copying each record's fields into a LogEntry in
 * the same order as the input list.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

public class ItemMapper {

    public static LogPayload map(List<ChipCardInfo> items) {
        ArrayList<LogEntry> result = new ArrayList<>(items.size());
        for (ChipCardInfo item : items) {
            // Gender is stored as its enum name, lower-cased with the default locale.
            LogEntry entryModel = new LogEntry(
                    item.name,
                    item.gender.name().toLowerCase(),
                    item.birthDate,
                    item.address,
                    item.number,
                    item.expiry,
                    item.nationality);
            result.add(entryModel);
        }
        return new LogPayload(result);
    }
}
