package asia.liquidinc.ekyc.repackage;

/**
 * One entry of the birthday year picker: a year given both as Japanese era and era year and as
 * a western year, with the label shown in Japanese era mode.
 */
public class EraInfo {
    public final JapaneseEra era;
    public final int eraYear;
    public final int year;
    public final String label;

    public EraInfo(JapaneseEra era, int eraYear, int year, String label) {
        this.era = era;
        this.eraYear = eraYear;
        this.year = year;
        this.label = label;
    }
}
