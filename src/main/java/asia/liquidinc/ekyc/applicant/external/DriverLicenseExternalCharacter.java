/*
 * Immutable, serializable holder that pairs an int size with an image byte array. It can be
 * created only through its nested Builder, because the constructor is private.
 */
package asia.liquidinc.ekyc.applicant.external;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class DriverLicenseExternalCharacter implements Serializable {
    private final int size;
    @NonNull
    private final byte[] image;

    private DriverLicenseExternalCharacter(int size, @NonNull byte[] image) {
        this.size = size;
        this.image = image;
    }

    public int getSize() {
        return this.size;
    }

    @NonNull
    public byte[] getImage() {
        return this.image;
    }

    public static final class Builder {
        private final int size;
        @NonNull
        private final byte[] image;

        /**
         * Stores the array reference as passed, with no copy and no null check, so the built
         * instance and getImage return that same array.
         */
        public Builder(int size, @NonNull byte[] image) {
            this.size = size;
            this.image = image;
        }

        public DriverLicenseExternalCharacter build() {
            return new DriverLicenseExternalCharacter(this.size, this.image);
        }

    }
}
