/*
 * Decrypts the text fields of a DocumentResult in place. decryptAll passes each of seventeen
 * fields through decryptField, which has the keyStore helper Base64-decode and decrypt the value
 * with the given AES key, then builds a String from the bytes. The same result object is returned.
 */
package asia.liquidinc.ekyc.repackage;

public class FieldDecryptor implements Settings {

  public final EkycApiClient fieldMap;

  public final DeviceInfoSource keyProvider;

  public final MaintenanceParser cipherHelper;

  public final ErrorMapper textDecoder;

  /**
   * keyStore and dataSource are not final, unlike the other four fields, so they can be replaced
   * after construction; decryptField reads keyStore on each call.
   */
  public CryptoHelper keyStore;

  public JsonStringParser dataSource;

  public FieldDecryptor(EkycApiClient fieldMap, DeviceInfoSource keyProvider, MaintenanceParser cipherHelper,
                        ErrorMapper textDecoder, CryptoHelper keyStore, JsonStringParser dataSource) {
    this.fieldMap = fieldMap;
    this.keyProvider = keyProvider;
    this.cipherHelper = cipherHelper;
    this.textDecoder = textDecoder;
    this.keyStore = keyStore;
    this.dataSource = dataSource;
  }

  /**
   * Fields are decrypted one at a time. If one throws SecurityWrapException, the method stops:
   * earlier fields already hold plaintext and later ones stay encrypted.
   */
  public static DocumentResult decryptAll(FieldDecryptor in, DocumentResult decrypt_result, AesCipherHelper key) throws SecurityWrapException {
    decrypt_result.name = in.decryptField(key, decrypt_result.name);
    decrypt_result.birthday = in.decryptField(key, decrypt_result.birthday);
    decrypt_result.address = in.decryptField(key, decrypt_result.address);
    decrypt_result.idNumber = in.decryptField(key, decrypt_result.idNumber);
    decrypt_result.expireDate = in.decryptField(key, decrypt_result.expireDate);
    decrypt_result.nationality = in.decryptField(key, decrypt_result.nationality);
    decrypt_result.sex = in.decryptField(key, decrypt_result.sex);
    decrypt_result.zipCode = in.decryptField(key, decrypt_result.zipCode);
    decrypt_result.addressPref = in.decryptField(key, decrypt_result.addressPref);
    decrypt_result.addressCity = in.decryptField(key, decrypt_result.addressCity);
    decrypt_result.addressOther = in.decryptField(key, decrypt_result.addressOther);
    decrypt_result.residentStatus = in.decryptField(key, decrypt_result.residentStatus);
    decrypt_result.stayPeriod = in.decryptField(key, decrypt_result.stayPeriod);
    decrypt_result.stayExpireDate = in.decryptField(key, decrypt_result.stayExpireDate);
    decrypt_result.permittedDate = in.decryptField(key, decrypt_result.permittedDate);
    decrypt_result.kindOfPermission = in.decryptField(key, decrypt_result.kindOfPermission);
    decrypt_result.employmentRestriction = in.decryptField(key, decrypt_result.employmentRestriction);
    return decrypt_result;
  }

  public final String decryptField(AesCipherHelper key, String base64AesEncrypted) throws SecurityWrapException {
    String aesDecrypted = null;
    // A null field stays null, so fields absent from the result pass through unchanged.
    if (base64AesEncrypted != null) {
      byte[] aesDecryptedBytes = keyStore.decryptBase64(base64AesEncrypted, key);
      // The bytes are read with the platform default charset, which is UTF-8 on Android.
      aesDecrypted = new String(aesDecryptedBytes);
    }

    return aesDecrypted;
  }
}
