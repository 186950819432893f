package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.text.InputFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.EraInfo;
import asia.liquidinc.ekyc.repackage.JapaneseEra;

/**
 * Kind of chip authentication data the input dialog asks for. The order is fixed: the dialog
 * binds its views and confirm handler by ordinal (0 birthday, 1 expiry year, 2 security code,
 * 3 residence card number, 4 and 5 the two driver licence PINs). The dialog passes the kind by
 * name.
 */
public enum InputAuthKind {
    CHIP_INPUT_BIRTHDAY(R.layout.input_auth_info_birthday, R.string.my_number_card_pin_input_title, null, birthdayYears()),
    CHIP_INPUT_EXPIRE_DAY(R.layout.input_auth_info_expire_year, R.string.my_number_card_pin_input_title, null, new EraInfo[0]),
    CHIP_INPUT_SECURITY_CODE(R.layout.input_auth_info_security_code, R.string.my_number_card_pin_input_title, null, new EraInfo[0]),
    CHIP_INPUT_RESIDENCE_CARD(R.layout.input_auth_info_residence_card, R.string.residence_card_pin_input_title, ResidenceCardStep.RESIDENCE_CARD_PREFIX, new EraInfo[0]),
    CHIP_INPUT_DRIVER_LICENSE_PIN1(R.layout.input_auth_info_driver_license_pin, R.string.driver_license_pin_input_title, null, new EraInfo[0]),
    CHIP_INPUT_DRIVER_LICENSE_PIN2(R.layout.input_auth_info_driver_license_pin, R.string.driver_license_pin_input_title, null, new EraInfo[0]);

    /**
     * Filters for the prefix and suffix of the residence card number: two letters, upper case.
     */
    public static final InputFilter[] ALPHABET_FILTERS = {
            (source, start, end, dest, dstart, dend) -> {
                StringBuilder letters = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                        letters.append(c);
                    }
                }
                return letters.length() == end - start ? null : letters.toString();
            },
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(2)
    };

    /** Content layout inflated into the dialog. */
    public final int layoutRes;

    /** Dialog title. */
    public final int titleRes;

    /** First step of the residence card number input; null for the other kinds. */
    public final ResidenceCardStep firstStep;

    /** Years offered by the birthday picker, oldest first; empty for the other kinds. */
    public final EraInfo[] eras;

    InputAuthKind(int layoutRes, int titleRes, ResidenceCardStep firstStep, EraInfo[] eras) {
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
        this.firstStep = firstStep;
        this.eras = eras;
    }

    /**
     * Largest picker index into {@link #eras}.
     */
    public int getMaxEraIndex() {
        return this.eras.length - 1;
    }

    /**
     * Every year from 1900 to the current year. A year in which the era changed appears twice,
     * once as the last year of the old era and once as the first year of the new one.
     */
    private static EraInfo[] birthdayYears() {
        // First western year of each era, in the order of JapaneseEra.
        final JapaneseEra[] eras = {JapaneseEra.MEIJI, JapaneseEra.TAISHO, JapaneseEra.SHOWA, JapaneseEra.HEISEI, JapaneseEra.REIWA};
        final int[] firstYears = {1868, 1912, 1926, 1989, 2019};
        final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final List<EraInfo> list = new ArrayList<>();
        for (int year = 1900; year <= thisYear; year++) {
            for (int i = 0; i < eras.length; i++) {
                final int last = i + 1 < eras.length ? firstYears[i + 1] : Integer.MAX_VALUE;
                if (year >= firstYears[i] && year <= last) {
                    final int eraYear = year - firstYears[i] + 1;
                    final String yearText = eraYear == 1 ? "\u5143" : String.valueOf(eraYear);
                    list.add(new EraInfo(eras[i], eraYear, year, eras[i].label + yearText + "\u5e74"));
                }
            }
        }
        return list.toArray(new EraInfo[0]);
    }
}
