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

    /** Keys of the external-character files of the changed name and of the changed address. */
    static final String[] NAME_KEYS = {"3"};
    static final String[] ADDRESS_KEYS = {"4"};

    private static byte[] first(List<byte[]> records) {
        return records == null || records.isEmpty() ? null : records.get(0);
    }

    /** The new name (tag 52) without its record head and tail, decoded; null when unchanged. */
    public String getNameAlphabet() {
        return JisText.recordText(first(bracketedRecords));
    }

    /** The new name reading (tag 53), decoded; null when unchanged. */
    public String getAddress() {
        return JisText.recordText(first(records3));
    }

    /** The new address (tag 54), decoded; null when unchanged. */
    public String getAddressAlphabet() {
        return JisText.recordText(first(records4));
    }

    /** Indexes of the external-character files of the name in change entry entry; null when none. */
    public List<Integer> getNameExternalCharacterIndexes(int entry) {
        return hasEntry(bracketedRecords, entry) ? JisText.presentIndexes(externalCharacters, NAME_KEYS) : null;
    }

    public DataFile getNameExternalCharacter(int entry, int index) {
        return hasEntry(bracketedRecords, entry) ? JisText.file(externalCharacters, NAME_KEYS, index) : null;
    }

    /** Indexes of the external-character files of the address in change entry entry; null when none. */
    public List<Integer> getAddressExternalCharacterIndexes(int entry) {
        return hasEntry(records4, entry) ? JisText.presentIndexes(externalCharacters, ADDRESS_KEYS) : null;
    }

    public DataFile getAddressExternalCharacter(int entry, int index) {
        return hasEntry(records4, entry) ? JisText.file(externalCharacters, ADDRESS_KEYS, index) : null;
    }

    private static boolean hasEntry(List<byte[]> records, int entry) {
        return records != null && entry >= 0 && entry < records.size() && records.get(entry) != null;
    }
}
