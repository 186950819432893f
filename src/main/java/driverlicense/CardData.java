package driverlicense;

import java.util.List;

/**
 * The driver licence's changed entries (記載事項変更等, DF1/EF04). Each list holds one value per
 * record tag, null where the card has none. Records whose text had a bracketed part come without
 * it; the flags list tells which did, and the parts are kept in the last list.
 */
public class CardData {
    private final boolean present;
    private final List<byte[]> records1;
    private final List<byte[]> bracketedRecords;
    private final List<byte[]> records3;
    private final List<byte[]> records4;
    private final List<byte[]> records5;
    private final List<byte[]> records6;
    private final List<byte[]> records7;
    private final List<byte[]> records8;
    private final FaceData externalCharacters;
    private final List<Boolean> bracketFlags;
    private final List<byte[]> bracketedParts;

    public CardData(boolean present, List<byte[]> records1, List<byte[]> bracketedRecords, List<byte[]> records3,
                    List<byte[]> records4, List<byte[]> records5, List<byte[]> records6, List<byte[]> records7,
                    List<byte[]> records8, FaceData externalCharacters, List<Boolean> bracketFlags,
                    List<byte[]> bracketedParts) {
        this.present = present;
        this.records1 = records1;
        this.bracketedRecords = bracketedRecords;
        this.records3 = records3;
        this.records4 = records4;
        this.records5 = records5;
        this.records6 = records6;
        this.records7 = records7;
        this.records8 = records8;
        this.externalCharacters = externalCharacters;
        this.bracketFlags = bracketFlags;
        this.bracketedParts = bracketedParts;
    }
}
