/*
 * Turns an ErrorCode into the name of a matching ItemType, chosen by the code's ordinal and, for
 * one ordinal, by the document type.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * エラーコードMapper
 */
public class HpErrorCodeMapper {
  /**
   * エラーコードをHPのコードに変換
   *
   * @param errorCode ErrorCode
   * @return ItemType の名前。該当なしの場合は null
   */
  public static String toHpCode(ErrorCode errorCode, DocumentType documentType) {
    ItemType itemType = null;
    // ErrorCode の ordinal で振り分ける
    switch (errorCode.ordinal()) {
      case 67:
        itemType = ItemType.IC21011;
        break;
      case 68:
        itemType = ItemType.IC21201;
        break;
      case 69:
        itemType = ItemType.IC21202;
        break;
      // Ordinal 48 maps only for MY_NUMBER_CARD; for any other document type it falls through to
      // null.
      case 48:
        if (documentType == DocumentType.MY_NUMBER_CARD) {
          itemType = ItemType.IC91025;
        }
        break;
    }

    return itemType != null ? itemType.name() : null;
  }
}
