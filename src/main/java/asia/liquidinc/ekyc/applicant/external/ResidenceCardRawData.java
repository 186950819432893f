/*
 * Immutable value object holding residence card data: a raw-data string, a photo and a
 * front-document image as byte arrays, an update-status flag, an info type, a card type and two
 * optional permission strings. The nested Builder takes the six required values in its constructor
 * and the two permission strings through chainable setters. build() then passes all eight to the
 * private constructor. Permission strings that are never set stay null.
 */
package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;

public final class ResidenceCardRawData extends RawData {
    @NonNull
    private final String rawData;
    @NonNull
    private final byte[] photo;
    @NonNull
    private final byte[] frontDocumentImage;
    /**
     * Read through isResidenceCardUpdateStatus rather than a get prefix, the usual JavaBean form
     * for a boolean property.
     */
    private final boolean residenceCardUpdateStatus;
    @NonNull
    private final LiquidResidenceCardInfoType residenceCardInfoType;
    @NonNull
    private final LiquidResidenceCardType residenceCardType;
    /**
     * Optional, null unless the matching Builder setter was called before build().
     */
    private final String residenceCardComprehensivePermission;
    private final String residenceCardIndividualPermission;

    /**
     * Private, so only Builder.build() can call it. It assigns the arguments to their fields and
     * performs no null checks.
     */
    private ResidenceCardRawData(@NonNull String rawData, @NonNull byte[] photo, @NonNull byte[] frontDocumentImage, boolean residenceCardUpdateStatus, @NonNull LiquidResidenceCardInfoType residenceCardInfoType, @NonNull LiquidResidenceCardType residenceCardType, String residenceCardComprehensivePermission, String residenceCardIndividualPermission) {
        this.rawData = rawData;
        this.photo = photo;
        this.frontDocumentImage = frontDocumentImage;
        this.residenceCardUpdateStatus = residenceCardUpdateStatus;
        this.residenceCardInfoType = residenceCardInfoType;
        this.residenceCardType = residenceCardType;
        this.residenceCardComprehensivePermission = residenceCardComprehensivePermission;
        this.residenceCardIndividualPermission = residenceCardIndividualPermission;
    }

    @NonNull
    public String getRawData() {
        return this.rawData;
    }

    @NonNull
    public byte[] getPhoto() {
        return this.photo;
    }

    @NonNull
    public byte[] getFrontDocumentImage() {
        return this.frontDocumentImage;
    }

    public boolean isResidenceCardUpdateStatus() {
        return this.residenceCardUpdateStatus;
    }

    @NonNull
    public LiquidResidenceCardInfoType getResidenceCardInfoType() {
        return this.residenceCardInfoType;
    }

    @NonNull
    public LiquidResidenceCardType getResidenceCardType() {
        return this.residenceCardType;
    }

    public String getResidenceCardComprehensivePermission() {
        return this.residenceCardComprehensivePermission;
    }

    public String getResidenceCardIndividualPermission() {
        return this.residenceCardIndividualPermission;
    }

    public static final class Builder {
        @NonNull
        private String rawData;
        @NonNull
        private byte[] photo;
        @NonNull
        private byte[] frontDocumentImage;
        private boolean residenceCardUpdateStatus;
        @NonNull
        private LiquidResidenceCardInfoType residenceCardInfoType;
        @NonNull
        private LiquidResidenceCardType residenceCardType;
        private String residenceCardComprehensivePermission;
        private String residenceCardIndividualPermission;

        /**
         * Nothing here checks for null. Both byte arrays are kept by reference, so the built
         * object returns the same arrays the caller passed.
         */
        public Builder(@NonNull String rawData, byte[] photo, byte[] frontDocumentImage, boolean residenceCardUpdateStatus, @NonNull LiquidResidenceCardInfoType residenceCardInfoType, @NonNull LiquidResidenceCardType residenceCardType) {
            this.rawData = rawData;
            this.photo = photo;
            this.frontDocumentImage = frontDocumentImage;
            this.residenceCardUpdateStatus = residenceCardUpdateStatus;
            this.residenceCardInfoType = residenceCardInfoType;
            this.residenceCardType = residenceCardType;
        }

        /**
         * Returns this for chaining. A second call replaces the first value, and null clears it.
         */
        public Builder setResidenceCardComprehensivePermission(String residenceCardComprehensivePermission) {
            this.residenceCardComprehensivePermission = residenceCardComprehensivePermission;
            return this;
        }

        public Builder setResidenceCardIndividualPermission(String residenceCardIndividualPermission) {
            this.residenceCardIndividualPermission = residenceCardIndividualPermission;
            return this;
        }

        /**
         * Each call builds a fresh instance from the current builder fields, so the builder can be
         * reused. Every instance built this way shares the same byte arrays.
         */
        public ResidenceCardRawData build() {
            return new ResidenceCardRawData(this.rawData, this.photo, this.frontDocumentImage, this.residenceCardUpdateStatus, this.residenceCardInfoType, this.residenceCardType, this.residenceCardComprehensivePermission, this.residenceCardIndividualPermission);
        }
    }
}
