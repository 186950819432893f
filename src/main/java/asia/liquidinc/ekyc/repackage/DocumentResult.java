package asia.liquidinc.ekyc.repackage;

/**
 * The OCR result that getOcrResults delivers: a copy of the parsed {@link IdDocument} made by
 * {@link ConfigMapper#mapConfig}, whose fields {@link FieldDecryptor#decryptAll} then decrypts in
 * place (SubmitTask).
 */
public class DocumentResult extends IdDocument {

    public DocumentResult(String type) {
        super(type);
    }
}
