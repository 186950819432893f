package asia.liquidinc.ekyc.repackage;

/**
 * One item of a multipart request: a file part and the string part that carries its hash.
 */
public class HashedField {
    public final NamedBytes file;
    public final NameValuePair pair;

    public HashedField(NamedBytes file, NameValuePair pair) {
        this.file = file;
        this.pair = pair;
    }
}
