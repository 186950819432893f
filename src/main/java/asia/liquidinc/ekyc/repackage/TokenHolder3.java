/*
 * Holds an ErrorCode3 source plus token and token-type strings that start null.
 */
package asia.liquidinc.ekyc.repackage;

public class TokenHolder3 {
    public ErrorCode3 source;
    public String token;
    public String tokenType;

    public TokenHolder3(ErrorCode3 source) {
        this.source = source;
    }
}
