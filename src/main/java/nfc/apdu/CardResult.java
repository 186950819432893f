/*
 * Outcome of a card call: code, message, optional data and sometimes the status word.
 */
package nfc.apdu;

public final class CardResult {
  public int code;
  public String message;
  public byte[] data;
  public String statusWord;

  public CardResult(
    int code,
    String message,
    byte[] data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }
}
