package asia.liquidinc.ekyc.repackage;

/**
 * 서버 응답의 도메인 코드를 SDK 오류 코드로 변환한다.
 * {@link #toExpiredDate} — 5015 → ErrorCode.IC_EXPIRED_DATE
 */
public class IcErrorMapper {

    /**
     * 도메인 코드를 IC 전용 오류 코드로 변환한다.
     *
     * @param type 응답 코드(null 허용)
     * @return 매핑된 ErrorCode 또는 null(매핑 대상 없음)
     */
    public static ErrorCode toExpiredDate(ApiError type) {
        // Only code 5015 maps. A null type or any other code gives null.
        if (type == null) {
            return null; /* no type */
        } else if("5015".equals(type.errorCode)) {
            return ErrorCode.IC_EXPIRED_DATE;
        }
        return null;
    }
}
