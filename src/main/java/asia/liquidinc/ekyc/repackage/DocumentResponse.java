package asia.liquidinc.ekyc.repackage;

/**
 * Reply of a chip data submission (My Number card, driver's licence or residence card): the
 * identity read back by the server (null on failure or an empty body), the server's error, the
 * HTTP status and the raw body.
 */
public class DocumentResponse {
    public final Identity identity;
    public final ApiError error;
    public final int statusCode;
    public final String body;

    public DocumentResponse(Identity identity, ApiError error, int statusCode, String body) {
        this.identity = identity;
        this.error = error;
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Identity fields of the reply; each is null when its key is missing or JSON null.
     */
    public static class Identity {
        public final String name;
        public final String nameKana;
        public final String birthDate;
        public final String address;
        public final String expireDate;
        public final String sex;
        public final String zipCode;

        public Identity(String name, String nameKana, String birthDate, String address, String expireDate, String sex, String zipCode) {
            this.name = name;
            this.nameKana = nameKana;
            this.birthDate = birthDate;
            this.address = address;
            this.expireDate = expireDate;
            this.sex = sex;
            this.zipCode = zipCode;
        }
    }
}
