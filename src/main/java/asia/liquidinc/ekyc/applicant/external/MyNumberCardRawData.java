/*
 * Immutable value object holding a raw-data string, an expiry date string and a photo byte array.
 * It is built only through the nested Builder, which takes all three as constructor arguments and
 * has no setters.
 */
package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

public final class MyNumberCardRawData extends RawData {
    @NonNull
    private final String rawData;
    @NonNull
    private final String expireDate;
    @NonNull
    private final byte[] photo;

    private MyNumberCardRawData(@NonNull String rawData, @NonNull String expireDate, @NonNull byte[] photo) {
        this.rawData = rawData;
        this.expireDate = expireDate;
        this.photo = photo;
    }

    @NonNull
    public String getRawData() {
        return this.rawData;
    }

    @NonNull
    public String getExpireDate() {
        return this.expireDate;
    }

    @NonNull
    public byte[] getPhoto() {
        return this.photo;
    }

    public static final class Builder {
        @NonNull
        private String rawData;
        @NonNull
        private String expireDate;
        @NonNull
        private byte[] photo;

        /**
         * None of the three values is checked for null. The photo array is kept by reference, so
         * getPhoto returns the caller's original array.
         */
        public Builder(@NonNull String rawData, @NonNull String expireDate, @NonNull byte[] photo) {
            this.rawData = rawData;
            this.expireDate = expireDate;
            this.photo = photo;
        }

        public MyNumberCardRawData build() {
            return new MyNumberCardRawData(this.rawData, this.expireDate, this.photo);
        }
    }
}
