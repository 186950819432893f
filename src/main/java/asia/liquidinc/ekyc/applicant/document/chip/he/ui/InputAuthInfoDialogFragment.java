/*
 * Shows a modal dialog that collects one piece of card authentication data, chosen by an
 * InputAuthKind: a My Number card birthday, expiry year or security code, a residence card number
 * in three steps, or a first or second driver license PIN. onCreate reads the kind and any
 * prefilled values from the arguments, and onCreateDialog inflates the kind's layout and binds
 * only that kind's widgets. The next button sends the click to one confirm handler per kind. Each
 * handler validates where it has a rule, writes the value into the matching input view set by the
 * caller, may send an analytics event chosen by the presenter's reader phase, and dismisses.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.EventCode;
import asia.liquidinc.ekyc.repackage.ResultPair3;
import asia.liquidinc.ekyc.repackage.EventResultFactory;
import asia.liquidinc.ekyc.repackage.DocumentRawResult;
import asia.liquidinc.ekyc.repackage.StatusCode;
import asia.liquidinc.ekyc.repackage.ChipReadPresenter;
import asia.liquidinc.ekyc.repackage.Observer;
import asia.liquidinc.ekyc.repackage.EkycSessionState;
import asia.liquidinc.ekyc.repackage.EraInfo;
import asia.liquidinc.ekyc.repackage.BirthdayToggleListener;
import asia.liquidinc.ekyc.repackage.EventSink;
import asia.liquidinc.ekyc.repackage.EventSinkImpl;
import asia.liquidinc.ekyc.repackage.JapaneseEra;
import asia.liquidinc.ekyc.repackage.MyNumberBirthdayInfo;
import asia.liquidinc.ekyc.repackage.MyNumberInputListener;
import asia.liquidinc.ekyc.repackage.OnResidenceInputListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Callers must assign the input view field for the kind before the user confirms, because the
 * handlers cast those fields to concrete Chip view classes and dereference them without a null
 * check.
 */
public class InputAuthInfoDialogFragment extends DialogFragment {
    public InputAuthKind authKind;
    /**
     * Assigned by the caller; cast to ChipMyNumberInputDataView by the birthday, expiry year and
     * security code handlers, so any other implementation fails with ClassCastException.
     */
    public MyNumberInputView myNumberInputView;
    /**
     * Cast to ChipResidenceCardInputDataView when a residence card step is confirmed and when the
     * final values are copied.
     */
    public ResidenceCardInputView residenceCardInputView;
    /**
     * Cast to ChipDriverLicenseInputPinView by the PIN handler for both the first and second PIN
     * kinds.
     */
    public DriverLicenseInputView driverLicenseInputView;
    /**
     * Null when any birthday argument is missing; onCreateDialog then fills a default before the
     * pickers read it.
     */
    public MyNumberBirthdayInfo birthday;
    /**
     * Always within 2016..2039 after onCreate, which keeps it a legal value for the expiry picker.
     */
    public int expireYear;
    public String securityCode;
    public String driverLicensePin;
    public TextView titleView;
    public TextView nextButton;
    /**
     * Its value is an index into authKind.eras, not a year; labels are swapped by
     * refreshBirthdayPickers while the index meaning stays the same.
     */
    public NumberPicker eraPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public NumberPicker expireYearPicker;
    public EditText securityCodeInput;
    public TextView eraToggleView;
    public ImageView residenceCardImageView;
    public EditText residenceCardPrefixInput;
    public EditText residenceCardNumberInput;
    public EditText residenceCardSuffixInput;
    /**
     * Starts at the kind's firstStep and moves forward only when the current field passes
     * validation in onResidenceCardConfirmed.
     */
    public ResidenceCardStep residenceCardStep;
    public ChipDriverLicenseInputPinEditView pinInput;
    /**
     * True shows era labels on the era picker, false shows western years; refreshBirthdayPickers
     * overwrites it from the birthday when one exists.
     */
    public boolean isWareki = true;

    /**
     * Stores only the kind, so every other argument read in onCreate falls back to its default: no
     * birthday, expiry year 0 (later clamped to 2016), and null security code and PIN. A caller
     * wanting prefilled values must add those keys to the arguments.
     */
    public static InputAuthInfoDialogFragment newInstance(InputAuthKind param0) {
        Bundle bundle = new Bundle();
        // name() pairs with InputAuthKind.valueOf in onCreate; renaming an enum constant changes
        // the stored string but both sides stay in step.
        bundle.putString("name", param0.name());

        InputAuthInfoDialogFragment param1 = new InputAuthInfoDialogFragment();
        param1.setArguments(bundle);
        return param1;
    }

    /**
     * Only one of the three residence card inputs is ever visible. All are hidden, then the
     * current step's field is shown and focused. Only
     * call this for the residence card kind, the only one that binds these views. Steps other than
     * the first three leave all inputs hidden.
     */
    public final void showResidenceCardStep() {
        // Title, image and button text all come from the step, so every step shown here must carry
        // all three resources.
        this.titleView.setText(this.residenceCardStep.titleRes);
        this.residenceCardImageView.setImageResource(this.residenceCardStep.imageRes);
        this.residenceCardPrefixInput.setVisibility(View.GONE);
        this.residenceCardNumberInput.setVisibility(View.GONE);
        this.residenceCardSuffixInput.setVisibility(View.GONE);
        this.nextButton.setText(this.residenceCardStep.buttonTextRes);

        // Hiding all three fields first means that falling through to default, for example at END,
        // leaves none visible.
        switch (this.residenceCardStep.ordinal())
        {
            case 0:
                this.residenceCardPrefixInput.setVisibility(View.VISIBLE);
                this.residenceCardPrefixInput.requestFocus();
                return;
            case 1:
                this.residenceCardNumberInput.setVisibility(View.VISIBLE);
                this.residenceCardNumberInput.requestFocus();
                return;
            case 2:
                this.residenceCardSuffixInput.setVisibility(View.VISIBLE);
                this.residenceCardSuffixInput.requestFocus();
                return;
            default:
                return;
        }
    }

    /**
     * Runs after onCreateDialog, so getDialog() already returns the dialog built there.
     */
    @Override
    public void onActivityCreated(Bundle param0)
    {
        super.onActivityCreated(param0);
        // Ordinals 2 to 5 are the security code, residence card and both PIN kinds, matching the
        // next-button dispatch; the picker-based kinds 0 and 1 leave the input mode untouched.
        switch (this.authKind.ordinal())
        {
            case 2:
            case 3:
            case 4:
            case 5:
                // Show the soft keyboard for text input kinds
                getDialog().getWindow().setSoftInputMode(4);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle param0)
    {
        super.onCreate(param0);
        final Bundle arguments = getArguments();
        if (arguments != null)
        {
            // valueOf throws if the stored name matches no constant, so an unknown kind fails here
            // rather than later.
            this.authKind = InputAuthKind.valueOf(arguments.getString("name"));
            final JapaneseEra era = (JapaneseEra) arguments.get("birthday_gengo");
            // -1 is the missing-value marker for every birthday part, since getInt returns the
            // supplied default when a key is absent.
            final int jyear = arguments.getInt("birthday_jyear", -1);
            final int year = arguments.getInt("birthday_year", -1);
            final int month = arguments.getInt("birthday_month", -1);
            final int day = arguments.getInt("birthday_day", -1);
            // Defaults to true, so a birthday passed without this flag is shown in era form.
            final boolean isWareki = arguments.getBoolean("birthday_is_wareki", true);
            // Any one missing part discards the whole birthday; for example a bundle with era,
            // years and month but no day leaves birthday null.
            if (era == null || jyear == -1 || year == -1 || month == -1 || day == -1) {
                this.birthday = null;
            }
            else {
                this.birthday = new MyNumberBirthdayInfo(era, jyear, year, month, day, isWareki);
            }
            // With no "expire_year" key getInt returns 0, which the clamp below turns into 2016.
            this.expireYear = arguments.getInt("expire_year");
            this.securityCode = arguments.getString("security_code");
            this.driverLicensePin = arguments.getString("driver_license_pin");
        }
        // The bounds match the expiry picker's min and max; for example 2040 or 0 becomes 2016, so
        // setValue never gets an out-of-range value.
        if (this.expireYear < 2016 || this.expireYear > 2039) {
            this.expireYear = 2016;
        }
        // Read even when arguments were absent, which is why authKind must already be set here.
        this.residenceCardStep = this.authKind.firstStep;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle param0)
    {
        // requireActivity throws if the fragment is not attached, so the dialog is only built
        // while it has a host.
        final Dialog param1 = new Dialog(requireActivity());
        Window window = param1.getWindow();
        Objects.requireNonNull(window);
        // The feature must be requested before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout's own shape and margins show
        // instead of the default dialog frame.
        param1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        param1.setContentView(R.layout.dialog_input_auth_info);
        param1.setCancelable(true);
        // A titleRes of zero or less keeps whatever title text the layout already has.
        final int param0TitleId = this.authKind.titleRes;
        this.titleView = ((TextView)param1.findViewById(R.id.input_auth_info_title));
        if(param0TitleId > 0) {
            this.titleView.setText(param0TitleId);
        }

        // Closing dismisses without writing anything into the input views.
        param1.findViewById(R.id.input_auth_info_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View param0View)
            {
                InputAuthInfoDialogFragment.this.dismiss();
            }
        });

        this.nextButton = ((TextView)param1.findViewById(R.id.input_auth_info_next));
        this.nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View param0View)
            {
                // The ordinal order of InputAuthKind fixes this mapping; kinds 4 and 5 share one
                // handler and differ only in which PIN field receives the value.
                switch (authKind.ordinal())
                {
                    case 0:
                        onBirthdayConfirmed();
                        return;
                    case 1:
                        onExpireYearConfirmed();
                        return;
                    case 2:
                        onSecurityCodeConfirmed();
                        return;
                    case 3:
                        onResidenceCardConfirmed();
                        return;
                    case 4:
                        onDriverLicensePinConfirmed(false);
                        return;
                    case 5:
                        onDriverLicensePinConfirmed(true);
                        return;
                    default:
                        return;
                }
            }
        });
        // Every kind adds its own layout into this container, so the shared title, close and next
        // controls stay the same for all kinds.
        ViewGroup param0TextView1 = (LinearLayout)param1.findViewById(R.id.input_auth_info_content);
        final int layoutId = this.authKind.layoutRes;
        // A kind with no layout gets no extra widgets, and none of the per-kind view fields are
        // bound.
        if (layoutId > 0){
            // Inflated with a null root, so layout params on the root of the kind layout are not
            // applied before addView.
            View param0View = LayoutInflater.from(getContext()).inflate(layoutId, null);
            param0TextView1.addView(param0View);
            switch (this.authKind.ordinal())
            {
                case 0:
                {
                    // Default birthday shown when none was passed in
                    if (this.birthday == null) {
                        // Era HEISEI, era year 1, western year 1989, month 7, day 1, in era
                        // display.
                        this.birthday = new MyNumberBirthdayInfo(JapaneseEra.HEISEI, 1, 1989, 7, 1, true);
                    }
                    this.eraPicker = (NumberPicker)param0View.findViewById(R.id.input_auth_info_era_year);
                    this.eraPicker.setMinValue(0);
                    // Picker indices 0..getMaxEraIndex() are exactly the indices that eraInfoAt
                    // accepts.
                    this.eraPicker.setMaxValue(this.authKind.getMaxEraIndex());
                    this.monthPicker = (NumberPicker)param0View.findViewById(R.id.input_auth_info_month);
                    this.monthPicker.setMinValue(1);
                    this.monthPicker.setMaxValue(12);
                    // Displayed values must number max - min + 1; here 12 - 1 + 1 = 12 labels, one
                    // per month.
                    ArrayList<String> months = new ArrayList<>();
                    for (int month = 1; month <= 12; month++) {
                        months.add(month + "\u6708");
                    }
                    this.monthPicker.setDisplayedValues(months.toArray(new String[0]));
                    this.dayPicker = (NumberPicker)param0View.findViewById(R.id.input_auth_info_day);
                    this.dayPicker.setMinValue(1);
                    // The day range is fixed at 1..31 for every month; it is not narrowed by the
                    // chosen month.
                    this.dayPicker.setMaxValue(31);
                    ArrayList<String> days = new ArrayList<>();
                    for (int day = 1; day <= 31; day++) {
                        days.add(day + "\u65e5");
                    }
                    this.dayPicker.setDisplayedValues(days.toArray(new String[0]));
                    this.eraToggleView = (TextView)param0View.findViewById(R.id.input_auth_info_era_toggle);
                    // The toggle listener receives this fragment, so it can change isWareki or
                    // birthday and call refreshBirthdayPickers.
                    this.eraToggleView.setOnClickListener(new BirthdayToggleListener(this));
                    // Must come after all three pickers and the toggle view are bound, since
                    // refreshBirthdayPickers uses every one of them.
                    refreshBirthdayPickers();
                    break;
                }
                case 1:
                    this.expireYearPicker = ((NumberPicker)param0View.findViewById(R.id.input_auth_info_expire_year));
                    this.expireYearPicker.setMinValue(2016);
                    this.expireYearPicker.setMaxValue(2039);
                    // With wrapping off, scrolling stops at 2016 and 2039 instead of jumping from
                    // one end to the other.
                    this.expireYearPicker.setWrapSelectorWheel(false);
                    // Safe to set because onCreate clamped expireYear to the same bounds.
                    this.expireYearPicker.setValue(this.expireYear);
                    break;
                case 2:
                    this.securityCodeInput = (EditText)param0View.findViewById(R.id.input_auth_info_security_code);
                    this.securityCodeInput.requestFocus();
                    // A prefilled code is put back into the field; otherwise the field keeps its
                    // layout default.
                    if (this.securityCode != null) {
                        this.securityCodeInput.setText(this.securityCode);
                    }
                    break;
                case 3:
                    this.residenceCardImageView = (ImageView)param0View.findViewById(R.id.input_auth_info_residence_card_image);
                    this.residenceCardPrefixInput = (EditText)param0View.findViewById(R.id.input_auth_info_residence_card_prefix);
                    this.residenceCardNumberInput = (EditText)param0View.findViewById(R.id.input_auth_info_residence_card_number);
                    this.residenceCardSuffixInput = (EditText)param0View.findViewById(R.id.input_auth_info_residence_card_suffix);
                    // Only the prefix and suffix fields receive the alphabet filters; the middle
                    // number field relies on the digit check at confirm time.
                    this.residenceCardPrefixInput.setFilters(InputAuthKind.ALPHABET_FILTERS);
                    this.residenceCardSuffixInput.setFilters(InputAuthKind.ALPHABET_FILTERS);
                    // Shows the field for the starting step and hides the other two.
                    showResidenceCardStep();
                    break;
                case 4:
                case 5:
                {
                    this.pinInput = ((ChipDriverLicenseInputPinEditView)param0View.findViewById(R.id.input_auth_info_driver_license_pin));
                    this.pinInput.setInputFieldGravity(17);
                    this.pinInput.requestFocus();
                    // A prefilled PIN is copied into the field so reopening the dialog keeps the
                    // earlier entry.
                    String param0View2 = this.driverLicensePin;
                    if(param0View2 != null)
                        this.pinInput.setInputFieldText(param0View2);
                    break;
                }

                default:
                    break;

            }
        }

        return param1;
    }

    /**
     * Looks up the era entry behind a picker index, throwing for any index outside
     * 0..getMaxEraIndex().
     */
    private EraInfo eraInfoAt(int index) {
        if (index < 0 || index > this.authKind.getMaxEraIndex()) {
            throw new IllegalArgumentException("index parameter error.");
        }
        return this.authKind.eras[index];
    }

    private void onBirthdayConfirmed() {
        // All three lookups use the same picker value, so era, era year and western year always
        // come from one EraInfo entry.
        final JapaneseEra era = eraInfoAt(this.eraPicker.getValue()).era;
        final int eraYear = eraInfoAt(this.eraPicker.getValue()).eraYear;
        final int year = eraInfoAt(this.eraPicker.getValue()).year;
        final int month = this.monthPicker.getValue();
        final int day = this.dayPicker.getValue();
        // Stores the current display mode with the date so the input view can later show it in the
        // same form.
        final MyNumberBirthdayInfo info = new MyNumberBirthdayInfo(era, eraYear, year, month, day, this.isWareki);
        ChipMyNumberInputDataView view = (ChipMyNumberInputDataView) this.myNumberInputView;
        view.setBirthday(info);
        view.updateView();
        // Without a listener the new value is still stored and shown, but no analytics event is
        // sent.
        MyNumberInputListener listener = view.inputListener;
        if (listener != null) {
            ChipReadPresenter presenter = ((ChipReadFragment.MyNumberCallback) listener).this$0.presenter;
            // An event is chosen only when no chipInfo is recorded and a reader phase exists;
            // phase ordinals 0 to 4 map to the HE1, HE2, TO1, CH1 and TO2 events, and any other
            // phase sends none.
            EkycSessionState state = presenter.model.cardAuth.getState();
            StatusCode phase = state.reader;
            DocumentRawResult error = state.chipInfo;
            EventSink eventSink = (EventSink) presenter.analytics;
            EventCode event = null;
            if (error == null && phase != null) {
                switch (phase.ordinal()) {
                    case 0:
                        event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_MY_NUMBER_CARD_BIRTHDAY;
                        break;
                    case 1:
                        event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_MY_NUMBER_CARD_BIRTHDAY;
                        break;
                    case 2:
                        event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_MY_NUMBER_CARD_BIRTHDAY;
                        break;
                    case 3:
                        event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_MY_NUMBER_CARD_BIRTHDAY;
                        break;
                    case 4:
                        event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_MY_NUMBER_CARD_BIRTHDAY;
                        break;
                    default:
                        break;
                }
            }
            if (event != null) {
                // The event is wrapped with a null second value before being sent to the
                // presenter's analytics sink.
                ResultPair3 data = EventResultFactory.create(event, null);
                ((EventSinkImpl) eventSink).send(data);
            }
        }
        // Dismissed after every confirm, whatever the analytics outcome.
        dismiss();
    }

    private void onExpireYearConfirmed() {
        // The picker is bounded to 2016..2039, so no further range check is needed.
        final int value = this.expireYearPicker.getValue();
        ChipMyNumberInputDataView view = (ChipMyNumberInputDataView) this.myNumberInputView;
        // Same pattern as the birthday handler: store, refresh the view, then optionally report by
        // reader phase.
        view.setExpireYear(value);
        view.updateView();
        MyNumberInputListener listener = view.inputListener;
        if (listener != null) {
            ChipReadPresenter presenter = ((ChipReadFragment.MyNumberCallback) listener).this$0.presenter;
            EkycSessionState state = presenter.model.cardAuth.getState();
            StatusCode phase = state.reader;
            DocumentRawResult error = state.chipInfo;
            EventSink eventSink = (EventSink) presenter.analytics;
            EventCode event = null;
            if (error == null && phase != null) {
                switch (phase.ordinal()) {
                    case 0:
                        event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_MY_NUMBER_CARD_EXPIRE_YEAR;
                        break;
                    case 1:
                        event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_MY_NUMBER_CARD_EXPIRE_YEAR;
                        break;
                    case 2:
                        event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_MY_NUMBER_CARD_EXPIRE_YEAR;
                        break;
                    case 3:
                        event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_MY_NUMBER_CARD_EXPIRE_YEAR;
                        break;
                    case 4:
                        event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_MY_NUMBER_CARD_EXPIRE_YEAR;
                        break;
                    default:
                        break;
                }
            }
            if (event != null) {
                ResultPair3 data = EventResultFactory.create(event, null);
                ((EventSinkImpl) eventSink).send(data);
            }
        }
        dismiss();
    }

    private void onSecurityCodeConfirmed() {
        final String code = this.securityCodeInput.getText().toString();
        // matches needs exactly four ASCII digits: "0123" passes, while "123" or "12345" fail. A
        // failing code is not stored, but the dialog is still dismissed at the end.
        if (matches(code, "^[0-9]{4}$")) {
            ChipMyNumberInputDataView view = (ChipMyNumberInputDataView) this.myNumberInputView;
            view.setSecurityCode(code);
            view.updateView();
            MyNumberInputListener listener = view.inputListener;
            if (listener != null) {
                ChipReadPresenter presenter = ((ChipReadFragment.MyNumberCallback) listener).this$0.presenter;
                EkycSessionState state = presenter.model.cardAuth.getState();
                StatusCode phase = state.reader;
                DocumentRawResult error = state.chipInfo;
                EventSink eventSink = (EventSink) presenter.analytics;
                EventCode event = null;
                if (error == null && phase != null) {
                    switch (phase.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_MY_NUMBER_CARD_SECURITY_CODE;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_MY_NUMBER_CARD_SECURITY_CODE;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_MY_NUMBER_CARD_SECURITY_CODE;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_MY_NUMBER_CARD_SECURITY_CODE;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_MY_NUMBER_CARD_SECURITY_CODE;
                            break;
                        default:
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSinkImpl) eventSink).send(data);
                }
            }
        }
        dismiss();
    }

    private void onResidenceCardConfirmed() {
        // Report the step that was just entered
        ChipReadPresenter presenter = null;
        // The residence listener is read before validation, so the event for the current step is
        // sent even when the entry is then rejected and the dialog stays open.
        OnResidenceInputListener listener = ((ChipResidenceCardInputDataView) this.residenceCardInputView).residenceInputListener;
        final int stepOrdinal = this.residenceCardStep.ordinal();
        // Only the three entry steps are reported; at any later step no event is sent.
        if (stepOrdinal <= 2 && listener != null) {
            presenter = ((ChipReadFragment.ResidenceCardCallback) listener).this$0.presenter;
            EkycSessionState state = presenter.model.cardAuth.getState();
            StatusCode phase = state.reader;
            DocumentRawResult error = state.chipInfo;
            EventSink eventSink = (EventSink) presenter.analytics;
            EventCode event = null;
            if (error == null && phase != null) {
                // Step 0 reports the prefix event, step 1 the infix event and step 2 falls to the
                // suffix event, each further split by reader phase.
                if (stepOrdinal == 0) {
                    switch (phase.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_RESIDENCE_CARD_PREFIX;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_RESIDENCE_CARD_PREFIX;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_RESIDENCE_CARD_PREFIX;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_RESIDENCE_CARD_PREFIX;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_RESIDENCE_CARD_PREFIX;
                            break;
                        default:
                            break;
                    }
                } else if (stepOrdinal == 1) {
                    switch (phase.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_RESIDENCE_CARD_INFIX;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_RESIDENCE_CARD_INFIX;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_RESIDENCE_CARD_INFIX;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_RESIDENCE_CARD_INFIX;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_RESIDENCE_CARD_INFIX;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (phase.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_RESIDENCE_CARD_SUFFIX;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_RESIDENCE_CARD_SUFFIX;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_RESIDENCE_CARD_SUFFIX;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_RESIDENCE_CARD_SUFFIX;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_RESIDENCE_CARD_SUFFIX;
                            break;
                        default:
                            break;
                    }
                }
            }
            if (event != null) {
                ResultPair3 data = EventResultFactory.create(event, null);
                ((EventSinkImpl) eventSink).send(data);
            }
        }

        final boolean valid;
        // Prefix and suffix need exactly two uppercase letters and the middle part exactly eight
        // digits; for example "AB", "12345678", "CD" passes all three steps, while "ab" or
        // "1234567" fails.
        switch (this.residenceCardStep.ordinal()) {
            case 0:
                valid = matches(this.residenceCardPrefixInput.getText().toString(), "^[A-Z]{2}$");
                break;
            case 1:
                valid = matches(this.residenceCardNumberInput.getText().toString(), "^[0-9]{8}$");
                break;
            case 2:
                valid = matches(this.residenceCardSuffixInput.getText().toString(), "^[A-Z]{2}$");
                break;
            default:
                valid = false;
                break;
        }
        // A rejected entry returns without dismissing, so the user stays on the same step to
        // correct it.
        if (!valid) {
            return;
        }

        ResidenceCardStep nextStep = null;
        // Steps only move forward, one at a time: prefix, then number, then suffix, then END.
        switch (this.residenceCardStep.ordinal()) {
            case 0:
                nextStep = ResidenceCardStep.RESIDENCE_CARD_NUMBER;
                break;
            case 1:
                nextStep = ResidenceCardStep.RESIDENCE_CARD_SUFFIX;
                break;
            case 2:
                nextStep = ResidenceCardStep.END;
                break;
            default:
                break;
        }
        this.residenceCardStep = nextStep;
        // Before END the next field is shown; at END all three validated values are copied out at
        // once.
        if (nextStep != ResidenceCardStep.END) {
            showResidenceCardStep();
        } else {
            final String prefix = this.residenceCardPrefixInput.getText().toString();
            final String number = this.residenceCardNumberInput.getText().toString();
            final String suffix = this.residenceCardSuffixInput.getText().toString();
            ChipResidenceCardInputDataView view = (ChipResidenceCardInputDataView) this.residenceCardInputView;
            // The three parts go into the view's three fields in order, prefix, number, suffix.
            view.firstPinView.setText(prefix);
            view.secondPinView.setText(number);
            view.thirdPinView.setText(suffix);
            // The next button is enabled whenever the prefix field is non-empty, which holds after
            // a full valid entry.
            view.changeNextButtonStatusListener.onNextButtonStatusChanged(view.firstPinView.getText().length() > 0);
            dismiss();
        }
    }

    /**
     * second selects the second PIN field and its events; false targets the first.
     */
    private void onDriverLicensePinConfirmed(boolean second) {
        // A PIN that is not exactly four digits returns early and keeps the dialog open, unlike
        // the security code handler.
        if (!matches(this.pinInput.getInputFieldText(), "^[0-9]{4}$")) {
            return;
        }
        // Read again after validation; the text is the same value that was just checked.
        final String inputFieldText = this.pinInput.getInputFieldText();
        ChipDriverLicenseInputPinView view = (ChipDriverLicenseInputPinView) this.driverLicenseInputView;
        if (second) {
            view.secondPinField.setInputFieldText(inputFieldText);
        } else {
            view.firstPinField.setInputFieldText(inputFieldText);
        }
        view.updateView();
        Observer listener = view.driverLicenseInputListener;
        if (listener != null) {
            ChipReadPresenter presenter = ((ChipReadFragment.DriverLicensePinCallback) listener).this$0.presenter;
            EkycSessionState state = presenter.model.cardAuth.getState();
            StatusCode phase = state.reader;
            DocumentRawResult error = state.chipInfo;
            EventSink eventSink = (EventSink) presenter.analytics;
            EventCode event = null;
            if (error == null && phase != null) {
                switch (phase.ordinal()) {
                    case 0:
                        // Each phase picks the PIN2 or PIN1 event from the same flag used to
                        // choose the field above.
                        event = second
                                ? EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN2
                                : EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN1;
                        break;
                    case 1:
                        event = second
                                ? EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN2
                                : EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN1;
                        break;
                    case 2:
                        event = second
                                ? EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN2
                                : EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN1;
                        break;
                    case 3:
                        event = second
                                ? EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN2
                                : EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN1;
                        break;
                    case 4:
                        event = second
                                ? EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN2
                                : EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_DRIVER_LICENSE_PIN1;
                        break;
                    default:
                        break;
                }
            }
            if (event != null) {
                ResultPair3 data = EventResultFactory.create(event, null);
                ((EventSinkImpl) eventSink).send(data);
            }
        }
        dismiss();
    }

    /**
     * Applies the current birthday to the pickers and switches the era picker
     * between Japanese era years and western years.
     */
    public final void refreshBirthdayPickers() {
        final MyNumberBirthdayInfo info = this.birthday;
        if (info != null) {
            this.isWareki = info.isWareki;
            final EraInfo[] eras = this.authKind.eras;
            // Looks for the entry whose era and era year both match the birthday, so two eras with
            // the same era year are still told apart.
            int index = -1;
            for (int i = 0; i < eras.length; i++) {
                if (eras[i].era == info.era && eras[i].eraYear == info.eraYear) {
                    index = i;
                    break;
                }
            }
            // The picker holds an index into eras, not a year, so the matched position is what
            // gets selected.
            this.eraPicker.setValue(index);
            this.monthPicker.setValue(this.birthday.month);
            this.dayPicker.setValue(this.birthday.day);
        }
        // Only labels change between modes; the picker keeps its index, so the selection points at
        // the same EraInfo in either form.
        if (this.isWareki) {
            this.eraToggleView.setText(R.string.input_auth_info_switch_to_western);
            ArrayList<String> list = new ArrayList<>();
            for (EraInfo eraInfo : this.authKind.eras) {
                list.add(eraInfo.label);
            }
            this.eraPicker.setDisplayedValues(list.toArray(new String[0]));
        } else {
            this.eraToggleView.setText(R.string.input_auth_info_switch_to_japanese);
            ArrayList<String> list = new ArrayList<>();
            final EraInfo[] eras = this.authKind.eras;
            for (int i = 0; i < eras.length; i++) {
                // Each western label is the entry's year with a suffix character, one label per
                // entry, keeping the same length as the era labels.
                list.add(eras[i].year + "\u5e74");
            }
            this.eraPicker.setDisplayedValues(list.toArray(new String[0]));
        }
    }

    /**
     * Compiles the pattern on every call; matches() requires the whole input to match, not just a
     * part of it.
     */
    public final boolean matches(String input, String regex) {
        return Pattern.compile(regex).matcher(input).matches();
    }

    public void showIfAbsent(final FragmentManager manager) {
        // Looking the fragment up by tag first keeps a second copy from being stacked when the
        // caller shows it more than once.
        if (manager.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment") != null) {
            return;
        }
        this.show(manager, "document.chip.he.ui.InputAuthInfoDialogFragment");
    }

    /**
     * Marker types for the caller-set input view fields; the handlers depend on the concrete
     * classes they cast to, not on these interfaces.
     */
    public interface DriverLicenseInputView {}

    public interface ResidenceCardInputView {}

    public interface MyNumberInputView {}
}
