package asia.liquidinc.ekyc.repackage;

public class FieldDecryptor implements Settings {

  public final EkycApiClient fieldMap;

  public final DeviceInfoSource keyProvider;

  public final MaintenanceParser cipherHelper;

  public final ErrorMapper textDecoder;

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
   * Decrypts all seventeen fields in place and returns the same record. If one field throws, the
   * earlier fields stay decrypted and the later ones stay encrypted.
   */
  public static EncryptedRecord decryptAll(FieldDecryptor in, EncryptedRecord decrypt_result, AesCipherHelper key) throws SecurityWrapException {
    decrypt_result.field1 = in.decryptField(key, decrypt_result.field1);
    decrypt_result.field2 = in.decryptField(key, decrypt_result.field2);
    decrypt_result.field3 = in.decryptField(key, decrypt_result.field3);
    decrypt_result.field4 = in.decryptField(key, decrypt_result.field4);
    decrypt_result.field5 = in.decryptField(key, decrypt_result.field5);
    decrypt_result.field6 = in.decryptField(key, decrypt_result.field6);
    decrypt_result.field7 = in.decryptField(key, decrypt_result.field7);
    decrypt_result.field8 = in.decryptField(key, decrypt_result.field8);
    decrypt_result.field9 = in.decryptField(key, decrypt_result.field9);
    decrypt_result.field10 = in.decryptField(key, decrypt_result.field10);
    decrypt_result.field11 = in.decryptField(key, decrypt_result.field11);
    decrypt_result.field12 = in.decryptField(key, decrypt_result.field12);
    decrypt_result.field13 = in.decryptField(key, decrypt_result.field13);
    decrypt_result.field14 = in.decryptField(key, decrypt_result.field14);
    decrypt_result.field15 = in.decryptField(key, decrypt_result.field15);
    decrypt_result.field16 = in.decryptField(key, decrypt_result.field16);
    decrypt_result.field17 = in.decryptField(key, decrypt_result.field17);
    return decrypt_result;
  }

  /**
   * A null field returns null without calling keyStore. Decrypted bytes become a String in the
   * platform default charset.
   */
  public final String decryptField(AesCipherHelper key, String base64AesEncrypted) throws SecurityWrapException {
    String aesDecrypted = null;
    if (base64AesEncrypted != null) {
      byte[] aesDecryptedBytes = keyStore.decryptBase64(base64AesEncrypted, key);
      aesDecrypted = new String(aesDecryptedBytes);
    }

    return aesDecrypted;
  }
}
