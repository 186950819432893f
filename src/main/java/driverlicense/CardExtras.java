package driverlicense;

import java.util.List;

/**
 * The driver licence's changed 本籍 entries (DF1/EF07); the flag tells whether there are any.
 */
public class CardExtras {
    private final boolean present;
    private final List<byte[]> records;
    private final FaceData externalCharacters;

    public CardExtras(boolean present, List<byte[]> records, FaceData externalCharacters) {
        this.present = present;
        this.records = records;
        this.externalCharacters = externalCharacters;
    }
}
