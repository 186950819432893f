package asia.liquidinc.ekyc.repackage;

/** 신분증 유형 구분. */
public enum CardType {
    MY_NUMBER_CARD,          // 마이넘버(개인번호) 카드
    RESIDENCE_CARD,          // 재류카드
    MY_NUMBER_CARD_IDENTIFY_ID // 마이넘버카드용 본인확인 ID
}
