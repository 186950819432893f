/*
 * Immutable value object holding driver license data: three raw-data strings, a photo, an ID
 * number, optional new name, kana and address strings, and four arrays of
 * DriverLicenseExternalCharacter. Instances come only from the nested Builder. Its constructor
 * takes the five required values, its chainable setters fill the optional ones, and build() then
 * passes every builder field to the private constructor. Optional fields that are never set stay
 * null. Arrays are passed and returned by reference, not copied.
 */
package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

public final class DriverLicenseRawData extends RawData {
    @NonNull
    private final String licenseEntriesRawData;
    @NonNull
    private final String registeredDomicileRawData;
    @NonNull
    private final String photoRawData;
    @NonNull
    private final byte[] photo;
    @NonNull
    private final String idNumber;
    /**
     * Optional values, null unless the matching Builder setter was called.
     */
    private final String newName;
    private final String newNameKana;
    private final String newAddress;

    /**
     * Each array is the same reference given to the Builder setter, or null if it was never set.
     * The getters hand out that reference directly, so element changes made through it are seen by
     * every holder.
     */
    private final DriverLicenseExternalCharacter[] externalCharacterName;
    private final DriverLicenseExternalCharacter[] externalCharacterAddress;
    private final DriverLicenseExternalCharacter[] externalCharacterNewName;
    private final DriverLicenseExternalCharacter[] externalCharacterNewAddress;

    private DriverLicenseRawData(@NonNull String licenseEntriesRawData, @NonNull String registeredDomicileRawData, @NonNull String photoRawData, @NonNull byte[] photo, @NonNull String idNumber, String newName, String newNameKana, String newAddress, DriverLicenseExternalCharacter[] externalCharacterName, DriverLicenseExternalCharacter[] externalCharacterAddress, DriverLicenseExternalCharacter[] externalCharacterNewName, DriverLicenseExternalCharacter[] externalCharacterNewAddress) {
        this.licenseEntriesRawData = licenseEntriesRawData;
        this.registeredDomicileRawData = registeredDomicileRawData;
        this.photoRawData = photoRawData;
        this.photo = photo;
        this.idNumber = idNumber;
        this.newName = newName;
        this.newNameKana = newNameKana;
        this.newAddress = newAddress;
        this.externalCharacterName = externalCharacterName;
        this.externalCharacterAddress = externalCharacterAddress;
        this.externalCharacterNewName = externalCharacterNewName;
        this.externalCharacterNewAddress = externalCharacterNewAddress;
    }

    @NonNull
    public String getLicenseEntriesRawData() {
        return this.licenseEntriesRawData;
    }

    @NonNull
    public String getRegisteredDomicileRawData() {
        return this.registeredDomicileRawData;
    }

    @NonNull
    public String getPhotoRawData() {
        return this.photoRawData;
    }

    @NonNull
    public byte[] getPhoto() {
        return this.photo;
    }

    @NonNull
    public String getIdNumber() {
        return this.idNumber;
    }

    public String getNewName() {
        return this.newName;
    }

    public String getNewNameKana() {
        return this.newNameKana;
    }
    public String getNewAddress() {
        return this.newAddress;
    }

    public DriverLicenseExternalCharacter[] getExternalCharacterName() {
        return this.externalCharacterName;
    }
    public DriverLicenseExternalCharacter[] getExternalCharacterAddress() {
        return this.externalCharacterAddress;
    }
    public DriverLicenseExternalCharacter[] getExternalCharacterNewName() {
        return this.externalCharacterNewName;
    }
    public DriverLicenseExternalCharacter[] getExternalCharacterNewAddress() {
        return this.externalCharacterNewAddress;
    }


    /**
     * Mutable builder. The five values the constructor requires have no setters, so they can't be
     * replaced later. The seven optional ones default to null and can be set in any order, and
     * each setter returns this for chaining.
     */
    public static final class Builder {
        @NonNull
        private String licenseEntriesRawData;
        @NonNull
        private String registeredDomicileRawData;
        @NonNull
        private String photoRawData;
        @NonNull
        private byte[] photo;
        @NonNull
        private String idNumber;
        private String newName;
        private String newNameKana;
        private String newAddress;

        private DriverLicenseExternalCharacter[] externalCharacterName;
        private DriverLicenseExternalCharacter[] externalCharacterAddress;
        private DriverLicenseExternalCharacter[] externalCharacterNewName;
        private DriverLicenseExternalCharacter[] externalCharacterNewAddress;

        public Builder(@NonNull String licenseEntriesRawData, @NonNull String registeredDomicileRawData, @NonNull String photoRawData, @NonNull byte[] photo, @NonNull String idNumber) {
            this.licenseEntriesRawData = licenseEntriesRawData;
            this.registeredDomicileRawData = registeredDomicileRawData;
            this.photoRawData = photoRawData;
            this.photo = photo;
            this.idNumber = idNumber;
        }

        /**
         * Calling a setter again overwrites the earlier value, and passing null restores the unset
         * state.
         */
        public Builder setNewName(String newName) {
            this.newName = newName;
            return this;
        }

        public Builder setNewNameKana(String newNameKana) {
            this.newNameKana = newNameKana;
            return this;
        }

        public Builder setNewAddress(String newAddress) {
            this.newAddress = newAddress;
            return this;
        }

        /**
         * Stores the array itself, so later changes to its elements show in any object already
         * built from this builder.
         */
        public Builder setExternalCharacterName(DriverLicenseExternalCharacter[] externalCharacterName) {
            this.externalCharacterName = externalCharacterName;
            return this;
        }

        public Builder setExternalCharacterAddress(DriverLicenseExternalCharacter[] externalCharacterAddress) {
            this.externalCharacterAddress = externalCharacterAddress;
            return this;
        }

        public Builder setExternalCharacterNewName(DriverLicenseExternalCharacter[] externalCharacterNewName) {
            this.externalCharacterNewName = externalCharacterNewName;
            return this;
        }

        public Builder setExternalCharacterNewAddress(DriverLicenseExternalCharacter[] externalCharacterNewAddress) {
            this.externalCharacterNewAddress = externalCharacterNewAddress;
            return this;
        }

        /**
         * May be called more than once, and each call makes a new instance from the builder's
         * current fields. Instances built earlier keep the values they were built with, but they
         * share any arrays the builder still references.
         */
        public DriverLicenseRawData build() {
            return new DriverLicenseRawData(this.licenseEntriesRawData, this.registeredDomicileRawData, this.photoRawData, this.photo, this.idNumber, this.newName, this.newNameKana, this.newAddress,
                    this.externalCharacterName, this.externalCharacterAddress, this.externalCharacterNewName, this.externalCharacterNewAddress);
        }
    }
}
