package asia.liquidinc.ekyc.repackage;

/**
 * Pairs a name-value pair with a hash algorithm.
 */
public class HashedField {
    public final HashAlgorithm hashAlgorithm;
    public final NameValuePair nameValue;

    public HashedField(HashAlgorithm hashAlgorithm, NameValuePair nameValue) {
        this.hashAlgorithm = hashAlgorithm;
        this.nameValue = nameValue;
    }
}
