/*
 * Parses a JSON string into an IdDocument. idDocumentType is required and goes to the constructor.
 * Every other listed field is copied only when its key is present and not JSON null; otherwise the
 * field keeps whatever IdDocument starts with. Malformed JSON fails with JSONException from the
 * JSONObject constructor, and a missing type fails with ConfigException2.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

public class IdDocumentParser {

    public static IdDocument parse(String jsonStr) throws ConfigException2, JSONException {
        JSONObject root = new JSONObject(jsonStr);
        // A key that is present but holds JSON null counts as missing, so {"idDocumentType": null}
        // also throws ConfigException2.
        if (!hasValue(root, "idDocumentType")) {
            throw new ConfigException2("no idDocumentType.");
        }
        // Keys are matched case-sensitively, so a key spelled IdDocumentType would not satisfy the
        // check.
        IdDocument document = new IdDocument(root.getString("idDocumentType"));
        if (hasValue(root, "name")) {
            document.name = root.getString("name");
        }
        if (hasValue(root, "birthday")) {
            document.birthday = root.getString("birthday");
        }
        if (hasValue(root, "address")) {
            document.address = root.getString("address");
        }
        if (hasValue(root, "idNumber")) {
            document.idNumber = root.getString("idNumber");
        }
        if (hasValue(root, "expireDate")) {
            document.expireDate = root.getString("expireDate");
        }
        if (hasValue(root, "nationality")) {
            document.nationality = root.getString("nationality");
        }
        if (hasValue(root, "sex")) {
            document.sex = root.getString("sex");
        }
        if (hasValue(root, "zipCode")) {
            document.zipCode = root.getString("zipCode");
        }
        if (hasValue(root, "addressPref")) {
            document.addressPref = root.getString("addressPref");
        }
        if (hasValue(root, "addressCity")) {
            document.addressCity = root.getString("addressCity");
        }
        if (hasValue(root, "addressOther")) {
            document.addressOther = root.getString("addressOther");
        }
        if (hasValue(root, "residentStatus")) {
            document.residentStatus = root.getString("residentStatus");
        }
        if (hasValue(root, "stayPeriod")) {
            document.stayPeriod = root.getString("stayPeriod");
        }
        if (hasValue(root, "stayExpireDate")) {
            document.stayExpireDate = root.getString("stayExpireDate");
        }
        if (hasValue(root, "permittedDate")) {
            document.permittedDate = root.getString("permittedDate");
        }
        if (hasValue(root, "kindOfPermission")) {
            document.kindOfPermission = root.getString("kindOfPermission");
        }
        if (hasValue(root, "employmentRestriction")) {
            document.employmentRestriction = root.getString("employmentRestriction");
        }
        // Keys other than the ones checked above are ignored.
        return document;
    }

    /**
     * True only when the key exists and its value is not JSON null. Every optional field above
     * relies on this check.
     */
    public static boolean hasValue(JSONObject obj, String key) {
        return obj.has(key) && !obj.isNull(key);
    }

}
