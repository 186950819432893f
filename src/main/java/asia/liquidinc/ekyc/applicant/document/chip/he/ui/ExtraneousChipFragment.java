/*
 * Hosts the chip-reading screen for three card kinds and passes user actions and read results
 * between its views and a ChipReadPresenter. onAttach creates the presenter and the capture
 * controller, then points presenter.view at this fragment and presenter.router at the host
 * activity. onViewCreated binds the header and the three card views through onBack, then queues a
 * DocumentSetupTask built from the arguments newInstance stored. onScreenChanged starts one of
 * three read tasks; a success becomes DocumentData for showErrorDialog, and a failure goes to
 * presenter.onReadError. onResume and onPause go through presenter.view to install and then
 * restore a process-wide uncaught exception handler.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipNextButtonView;
import asia.liquidinc.ekyc.repackage.AppComponentFactory;
import asia.liquidinc.ekyc.repackage.ChipResultHandler;
import asia.liquidinc.ekyc.repackage.CardReaderListener;
import asia.liquidinc.ekyc.repackage.ChipErrorResult;
import asia.liquidinc.ekyc.repackage.ExecutorService;
import asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment;
import asia.liquidinc.ekyc.repackage.ImageDecoder;
import asia.liquidinc.ekyc.repackage.ImageEncoderImpl;
import asia.liquidinc.ekyc.repackage.ChipReadPresenter;
import asia.liquidinc.ekyc.repackage.DriverLicense;
import asia.liquidinc.ekyc.repackage.ChipReadTask;
import asia.liquidinc.ekyc.repackage.Marker18;
import asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment;
import asia.liquidinc.ekyc.repackage.ChipResultReceiver;
import asia.liquidinc.ekyc.repackage.ChipRunnable;
import asia.liquidinc.ekyc.repackage.ChipUiCallbacks;
import asia.liquidinc.ekyc.repackage.ClientFactory;
import asia.liquidinc.ekyc.repackage.DelegatingTask;
import asia.liquidinc.ekyc.repackage.DocumentCaptureController;
import asia.liquidinc.ekyc.repackage.DocumentData;
import asia.liquidinc.ekyc.repackage.DocumentRawResult;
import asia.liquidinc.ekyc.repackage.DocumentSetupTask;
import asia.liquidinc.ekyc.repackage.Logger;
import asia.liquidinc.ekyc.repackage.ResultHolder2;
import asia.liquidinc.ekyc.repackage.EngineHolder;
import asia.liquidinc.ekyc.repackage.SuccessEventTask;
import asia.liquidinc.ekyc.repackage.ChipScreenAction;
import asia.liquidinc.ekyc.repackage.FragmentAttachHook;
import asia.liquidinc.ekyc.repackage.FragmentUiUtils;
import asia.liquidinc.ekyc.repackage.ProcessorCache;
import asia.liquidinc.ekyc.repackage.ResidenceCard;
import asia.liquidinc.ekyc.repackage.ProfileMapper;
import asia.liquidinc.ekyc.repackage.ProfileReadTask;
import asia.liquidinc.ekyc.repackage.RawDataConverter;
import asia.liquidinc.ekyc.repackage.RawDataReadTask;
import asia.liquidinc.ekyc.repackage.MyNumberCard;
import asia.liquidinc.ekyc.repackage.ReadResultCallback;
import asia.liquidinc.ekyc.repackage.ResultCode;
import asia.liquidinc.ekyc.repackage.SourcedValue;
import asia.liquidinc.ekyc.repackage.VerificationStep;

import java.util.Objects;

/**
 * Acts as the presenter's view and also as the listener type for both the restart dialog and the
 * fatal dialog.
 */
public class ExtraneousChipFragment extends Fragment 
	implements ChipUiCallbacks
	, ChipResultReceiver
	, ChipRestartDialogFragment.ChipRestartListener
	, ChipFatalDialogFragment.ChipFatalDialogListener
{

	/**
	 * Set in onAttach only when null, so an existing presenter is kept across re-attaches; the
	 * callbacks below use it without a null check, so none of them may run before onAttach.
	 */
	public ChipReadPresenter presenter;
	public ChipHeaderView headerView;
	public ExtraneousChipDriverLicenseView driverLicenseView;
	public ExtraneousChipMyNumberCardView myNumberView;
	public ExtraneousChipResidenceCardView residenceView;
	/**
	 * Built in onAttach as a DocumentCaptureController, and onScreenChanged and onProgress cast it
	 * back to that class, so any other Marker18 stored here would throw ClassCastException there.
	 */
	public Marker18 chipController;
	/**
	 * Null when the process had no default handler; in that case onSkip leaves whatever handler is
	 * current in place.
	 */
	public Thread.UncaughtExceptionHandler defaultExceptionHandler;
	/**
	 * Added in onActivityCreated and removed in onDestroy without a check, so onDestroy relies on
	 * onActivityCreated having run.
	 */
	public OnBackPressedCallback backCallback;
	public final Logger logger =  ClientFactory.createLogger();
	
	public ExtraneousChipFragment()
	{
		// Read when the fragment object is constructed, before onViewResumed installs its wrapper,
		// so the handler current at construction is the one restored later.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	/**
	 * Paired with ChipReadTask in onScreenChanged; the raw result is cast to DriverLicense, so
	 * only that task may deliver to it.
	 */
	public final ReadResultCallback<DriverLicense> readListener = new ReadResultCallback() {
		@Override
		public void onResult(Object result) {
			DriverLicense day = (DriverLicense) result;
			DocumentData documentData = ProfileMapper.toDocumentData(day);
			showErrorDialog( ExtraneousChipFragment.this, documentData );
		}
		
		@Override
		public void onFailure(ChipErrorResult error) {
			presenter.onReadError( error );
		}
	};	

	/**
	 * Reached from onPause through presenter.view and undoes onViewResumed: it restores the
	 * handler captured at construction and clears the handler that was registered for the chip
	 * step in ProcessorCache.
	 */
	@Override
	public void onSkip()
	{
		logger.getClass();
		if (defaultExceptionHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler( defaultExceptionHandler );
		}
		ProcessorCache.clearExceptionHandler(VerificationStep.chip);
	}

	/**
	 * OK goes to cardPresenter.onSuccess, and every other code, CANCEL included, goes to the
	 * cardTimer's handleResult through a cast to ChipResultHandler; both branches then finish
	 * cardState.
	 */
	@Override
	public void onResult( ResultCode resultCode )
	{
		if ( resultCode == ResultCode.OK ) 
		{
			ChipReadPresenter presenter = this.presenter;
			presenter.model.cardPresenter.onSuccess();
			presenter.model.cardState.finish();
		}
		else 
		{
			ChipReadPresenter presenter = this.presenter;
			((ChipResultHandler) presenter.model.cardTimer).handleResult();
			presenter.model.cardState.finish();
		}
	}

	/**
	 * Called from onViewCreated; it looks up the header and the three card views and wires their
	 * listeners to the presenter. With no view yet it returns and binds nothing, and showHeInfo,
	 * showHeConfirm, showHeError and the back callback then find null fields.
	 */
	@Override
	public void onBack()
	{
		View anchorView = getView();
		if ( anchorView == null ) {
			return;
		}

		headerView = anchorView.findViewById( R.id.chip_header );
		// The header's back button calls presenter.onStart, the same call that the system back
		// callback makes.
		headerView.setBackButtonListener( 
			new View.OnClickListener() {
				@Override
				public void onClick( View v )
				{
					presenter.onStart();
				}
			}
		);

		driverLicenseView = anchorView.findViewById( R.id.extraneous_chip_driver_license );
		// Each card view sends its own getNextInfo to onNextClicked and its step changes to
		// onStepChanged, so the presenter receives input from whichever card view is in use.
		driverLicenseView.setNextButtonListener( 
			new View.OnClickListener() {
				@Override
				public void onClick( View v )
				{
					presenter.onNextClicked( driverLicenseView.getNextInfo() );
				}
			}
		);
		driverLicenseView.setOnViewUpdatedListener( 
			new ExtraneousChipDriverLicenseView.ViewUpdatedListener() {
				@Override
				public void onViewUpdated( DriverLicenseChipStep step )
				{
					presenter.onStepChanged( step );
				}
			}
		);

		myNumberView = anchorView.findViewById( R.id.extraneous_chip_my_number_card );
		myNumberView.setNextButtonListener( 
			new View.OnClickListener() {
				@Override
				public void onClick( View v )
				{
					presenter.onNextClicked( myNumberView.getNextInfo() );
				}
			}
		);
		myNumberView.setOnViewUpdatedListener( 
			new ExtraneousChipMyNumberCardView.ViewUpdatedListener() {
				@Override
				public void onViewUpdated( MyNumberChipStep step )
				{
					presenter.onStepChanged( step );
				}
			}
		);

		residenceView = anchorView.findViewById( R.id.extraneous_chip_residence_card );
		residenceView.setNextButtonListener( 
			new View.OnClickListener() {
				@Override
				public void onClick( View v )
				{
					presenter.onNextClicked( residenceView.getNextInfo() );
				}
			}
		);
		residenceView.setOnViewUpdatedListener( 
			new ExtraneousChipResidenceCardView.ViewUpdatedListener() {
				@Override
				public void onViewUpdated( ResidenceCardChipStep step )
				{
					presenter.onStepChanged( step );
				}
			}
		);
	}

	@Override
	public void onFinish()
	{
	}

	@Override
	public void onComplete()
	{
	}

	/**
	 * Only dereferences the presenter; this throws if the presenter is null and otherwise has no
	 * effect.
	 */
	@Override
	public void onDialogDismissed()
	{
		presenter.getClass();
	}

	/**
	 * Shows the restart dialog through runDelayedOnUi with a delay argument of 50.
	 */
	@Override
	public void showCommonMessage(final ChipErrorCategory chipErrorCategory )
	{
		FragmentUiUtils.runDelayedOnUi(
			this, 
			new FragmentAttachHook() {
				@Override
				public void onAttachFragment( @NonNull Activity anchorActivity, @NonNull FragmentManager fragmentManager )
				{
					DialogFragment dialogFragment = ChipRestartDialogFragment.newInstance(chipErrorCategory );
					// The lookup and show use the same tag, so while one restart dialog is showing
					// a second call shows nothing and the new instance is dropped.
					if ( fragmentManager.findFragmentByTag( "document.chip.common.ui.ChipRestartDialogFragment" ) == null ) {
						dialogFragment.show( fragmentManager, "document.chip.common.ui.ChipRestartDialogFragment" );
					}
				}
			}, 
			50
		);
		presenter.getClass();
	}

	/**
	 * Fatal counterpart of showCommonMessage: the dialog is shown without a delay, only while
	 * attached, and at most one per tag.
	 */
	@Override
	public void showCommonScreen(final ChipErrorKind chipErrorKind )
	{
		FragmentUiUtils.runOnUiIfAttached(
			this, 
			new FragmentAttachHook() {
				@Override
				public void onAttachFragment( @NonNull Activity anchorActivity, @NonNull FragmentManager fragmentManager )
				{
					DialogFragment dialogFragment = ChipFatalDialogFragment.newInstance( chipErrorKind );
					if ( fragmentManager.findFragmentByTag( "document.chip.common.ui.ChipFatalDialogFragment" ) == null ) {
						dialogFragment.show( fragmentManager, "document.chip.common.ui.ChipFatalDialogFragment" );
					}
				}
			}
		);
		presenter.getClass();
	}

	/**
	 * Restarts the flow through presenter.onInit.
	 */
	@Override
	public void onRetry()
	{
		logger.getClass();
		presenter.onInit();
	}

	/**
	 * Called from onResume through presenter.view. A new wrapper is built on each resume and is
	 * also registered in ProcessorCache under the chip step, which onSkip clears. The wrapper
	 * never calls the captured handler's uncaughtException; it only reinstalls that handler.
	 */
	@Override
	public void onViewResumed()
	{
		logger.getClass();
		// reports the crash to the presenter once, then restores the previous default handler
		Thread.UncaughtExceptionHandler wrappedHandler = new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException( Thread anyThread, Throwable backgroundException )
			{
				Logger fLogger = ExtraneousChipFragment.this.logger;
				anyThread.toString();
				backgroundException.toString();
				fLogger.getClass();
				presenter.onUncaughtException( anyThread, backgroundException );
				Thread.setDefaultUncaughtExceptionHandler( defaultExceptionHandler );
			}
		};
		Thread.setDefaultUncaughtExceptionHandler( wrappedHandler );
		ProcessorCache.setExceptionHandler(
			VerificationStep.chip,
			wrappedHandler
		);
	}

	@Override
	public void onTimeout()
	{
	}

	@Override
	public void onAbort()
	{
	}

	/**
	 * Registers a back callback that starts enabled and stays on the dispatcher until onDestroy.
	 */
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		// Because this callback is always enabled, the dispatcher stops at it, so system back
		// never reaches lower callbacks or the activity while it is registered, even when the
		// press below is ignored.
		OnBackPressedCallback backPressedCallback = new OnBackPressedCallback( true ) {
			@Override
			public void handleOnBackPressed() {
				// Back acts only when the header is visible and its back button is enabled,
				// matching what the user can tap; headerView comes from onBack.
				boolean canHandleBack = headerView.getVisibility() == View.VISIBLE && headerView.backButton.isEnabled();
				if ( ! canHandleBack ) {
					return;
				}
				presenter.onStart();
			}
		};
		backCallback = backPressedCallback;
		requireActivity().getOnBackPressedDispatcher().addCallback( backPressedCallback );
	}

	/**
	 * Creates the presenter on first attach. If the host is not a CardReaderListener, it calls
	 * presenter.onAttachError and leaves chipController, presenter.view and presenter.router
	 * unassigned. Otherwise it builds the capture controller and links the presenter in both
	 * directions.
	 */
	@Override
	public void onAttach( @NonNull Context fragmentContext )
	{
		super.onAttach( fragmentContext );

		if ( presenter == null ) {
			presenter = AppComponentFactory.createComponent( fragmentContext );
		}

		Activity anchorActivity = getActivity();
		if ( anchorActivity == null ) {
			return;
		}

		if ( ! (anchorActivity instanceof CardReaderListener) ) {
			presenter.onAttachError();
			return;
		}

		ExecutorService chipExecutor = ProcessorCache.getChipProcessing( VerificationStep.chip );
		Context appContext = anchorActivity.getApplicationContext().getApplicationContext();
		ImageDecoder imageDecoder = new ImageEncoderImpl( appContext );
		RawDataConverter rawDataConverter = new RawDataConverter( imageDecoder );
		PackageManager packageManager = anchorActivity.getPackageManager();
		ResultHolder2 engine = EngineHolder.getInstance();
		Logger newLogger = new Logger();
		// The controller gets its own new Logger rather than this fragment's logger.
		chipController = new DocumentCaptureController( chipExecutor, rawDataConverter, packageManager, engine, newLogger );

		ChipReadPresenter presenter = this.presenter;
		CardReaderListener listener = (CardReaderListener) anchorActivity;
		presenter.view = this;
		presenter.router = listener;
	}

	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.extraneous_chip_fragment, container, false);
	}

	/**
	 * Without this removal the activity's dispatcher would keep the callback, and this fragment
	 * through it, after destruction.
	 */
	@Override
	public void onDestroy()
	{
		backCallback.remove();
		super.onDestroy();
	}

	/**
	 * Goes through presenter.view, which onAttach set to this fragment, so the effect is onSkip
	 * restoring the earlier default handler while paused.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		ChipReadPresenter presenter = this.presenter;
		presenter.appContext.getClass();
		presenter.view.onSkip();
	}

	/**
	 * Likewise reaches onViewResumed, so the wrapping handler is active only between resume and
	 * pause.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		ChipReadPresenter presenter = this.presenter;
		presenter.appContext.getClass();
		presenter.view.onViewResumed();
	}

	/**
	 * Arguments are required and requireNonNull throws without them; a missing int key reads as 0.
	 * The method binds the views, refreshes the read guidance from the card auth state, then
	 * queues the setup task with the document type, step and raw result.
	 */
	@Override
	public void onViewCreated( @NonNull View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		Bundle args = getArguments();
		Objects.requireNonNull(args);
		int extraneous_chip_document_type = args.getInt( "liquid_document_type" );
		int extraneous_chip_step = args.getInt( "verification_method" );
		DocumentRawResult extraneous_chip_data = (DocumentRawResult) args.getSerializable( "extraneous_chip_data" );

		ChipReadPresenter presenter = this.presenter;
		presenter.view.onBack();
		presenter.updateReadGuidance(
			presenter.model.cardAuth.getState()
		);
		presenter.executor.execute(
			new DocumentSetupTask( 
				presenter,  
				extraneous_chip_document_type, 
				extraneous_chip_step, 
				extraneous_chip_data, 
				true
			)
		);
	}

	/**
	 * Data travels in the Bundle because arguments survive re-creation of the fragment. The keys
	 * here must match those read in onViewCreated and onProgress.
	 */
	public static ExtraneousChipFragment newInstance( int liquid_document_type, int verification_method, DocumentRawResult result )
	{
		ExtraneousChipFragment fragment = new ExtraneousChipFragment();
		Bundle args = new Bundle();
		args.putInt( "liquid_document_type", liquid_document_type );
		args.putInt( "verification_method", verification_method );
		args.putSerializable( "extraneous_chip_data", result );
		fragment.setArguments( args );
		return fragment;
	}

	/**
	 * Every fatal-dialog action reports CANCEL to the router, whatever its kind.
	 */
	@Override
	public void onActionClicked(final ChipErrorKind chipErrorKind )
	{
		presenter.router.onError( ResultCode.CANCEL );
	}

	/**
	 * Chooses the read by the ordinal of the document type: 0 runs ChipReadTask with readListener,
	 * 1 runs RawDataReadTask with dataListener, 2 runs ProfileReadTask with eventListener, and any
	 * other ordinal only logs. Because the switch keys on ordinals, reordering the document-type
	 * constants changes which read starts for each type.
	 */
	@Override
	public void onScreenChanged( SourcedValue sourcedValue )
	{
		Marker18 chipController;
		ReadResultCallback resultCallback;
		DocumentCaptureController captureController;
		switch ( sourcedValue.documentType.ordinal() )
		{
			case 0:
				chipController = this.chipController;
				resultCallback = readListener;
				captureController = (DocumentCaptureController) chipController;
				captureController.executor.execute( new ChipReadTask( captureController, resultCallback ) );
				break;
			case 1:
				chipController = this.chipController;
				resultCallback = dataListener;
				captureController = (DocumentCaptureController) chipController;
				captureController.executor.execute( new RawDataReadTask( captureController, resultCallback ) );
				break;
			case 2:
				chipController = this.chipController;
				resultCallback = eventListener;
				captureController = (DocumentCaptureController) chipController;
				captureController.executor.execute( new ProfileReadTask( captureController, resultCallback ) );
				break;
			default:
				sourcedValue.documentType.toString();
				logger.getClass();
				break;
		}
	}

	/**
	 * When no activity is attached the update is dropped. On the UI thread it shows the step's
	 * screen kind and makes the license view visible, then updates the next button and the current
	 * step.
	 */
	@Override
	public void showHeInfo(final DriverLicenseChipStep driverLicenseChipStep )
	{
		Runnable runnable = new Runnable() {
			@Override
			public void run()
			{
				ExtraneousChipFragment.showErrorOnUi(
					ExtraneousChipFragment.this, 
					driverLicenseChipStep.screenKind
				);
				driverLicenseView.setVisibility( 0 );
				ExtraneousChipDriverLicenseView stepView = driverLicenseView;
				int ordinal = driverLicenseChipStep.ordinal();
				// Step ordinals 0 to 4 make the next button INVISIBLE, which keeps its layout
				// space; for ordinal 5 and above its visibility is left as it was, not set
				// visible.
				if ( ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 ) {
					stepView.nextButton.setVisibility( 4 );
				}
				ChipNextButtonView nextButton = stepView.nextButton;
				nextButton.label.setText( driverLicenseChipStep.textResId );
				// Repeating the same step only resets the label; the scroll to top and the
				// onStepChanged notice happen only when the step changes.
				if ( stepView.currentStep != driverLicenseChipStep ) {
					stepView.currentStep = driverLicenseChipStep;
					stepView.scrollView.scrollTo( 0, 0 );
					stepView.onViewUpdatedListener.onViewUpdated( driverLicenseChipStep );
				}
			}
		};
		Activity activity = getActivity();
		if ( activity != null ) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Same sequence as showHeInfo applied to the My Number card view, including hiding the next
	 * button for ordinals 0 to 4.
	 */
	@Override
	public void showHeConfirm(final MyNumberChipStep myNumberChipStep )
	{
		Runnable runnable = new Runnable() {
			@Override
			public void run()
			{
				ExtraneousChipFragment.showErrorOnUi(
					ExtraneousChipFragment.this, 
					myNumberChipStep.screenKind
				);
				myNumberView.setVisibility( 0 );
				ExtraneousChipMyNumberCardView stepView = myNumberView;
				int ordinal = myNumberChipStep.ordinal();
				if ( ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 ) {
					stepView.nextButton.setVisibility( 4 );
				}
				ChipNextButtonView nextButton = stepView.nextButton;
				nextButton.label.setText( myNumberChipStep.textResId );
				if ( stepView.currentStep != myNumberChipStep ) {
					stepView.currentStep = myNumberChipStep;
					stepView.scrollView.scrollTo( 0, 0 );
					stepView.onViewUpdatedListener.onViewUpdated( myNumberChipStep );
				}
			}
		};
		Activity activity = getActivity();
		if ( activity != null ) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Only dereferences the presenter; the state argument is not used.
	 */
	@Override
	public void showHeResult(ChipReadingState e)
	{
		presenter.getClass();
	}

	/**
	 * Residence card variant that also swaps layouts. Ordinals 0 to 5 give form GONE, next button
	 * INVISIBLE and reading layout VISIBLE. Ordinal 6 gives form VISIBLE, button VISIBLE and
	 * reading GONE. Any other ordinal keeps the current layouts.
	 */
	@Override
	public void showHeError(final ResidenceCardChipStep residenceCardChipStep )
	{
		Runnable runnable = new Runnable() {
			@Override
			public void run()
			{
				ExtraneousChipFragment.showErrorOnUi(
					ExtraneousChipFragment.this, 
					residenceCardChipStep.screenKind
				);
				residenceView.setVisibility( 0 );
				ExtraneousChipResidenceCardView stepView = residenceView;
				switch ( residenceCardChipStep.ordinal() ) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						stepView.formLayout.setVisibility( 8 );
						stepView.nextButton.setVisibility( 4 );
						stepView.readingLayout.setVisibility( 0 );
						break;
					case 6:
						stepView.formLayout.setVisibility( 0 );
						stepView.nextButton.setVisibility( 0 );
						stepView.readingLayout.setVisibility( 8 );
						break;
					default:
						break;
				}
				ChipNextButtonView nextButton = stepView.nextButton;
				nextButton.label.setText( residenceCardChipStep.textResId );
				if ( stepView.currentStep != residenceCardChipStep ) {
					stepView.currentStep = residenceCardChipStep;
					stepView.scrollView.scrollTo( 0, 0 );
					stepView.onViewUpdatedListener.onViewUpdated( residenceCardChipStep );
				}
			}
		};
		Activity activity = getActivity();
		if ( activity != null ) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Posts a ChipScreenAction for the screen kind to the UI thread; when no activity is attached
	 * nothing is posted.
	 */
	public static void showErrorOnUi( ExtraneousChipFragment extraneousChipFragment, ChipScreenKind screenKind )
	{
		ChipScreenAction runnable = new ChipScreenAction( extraneousChipFragment, screenKind );
		Activity activity = extraneousChipFragment.getActivity();
		if ( activity != null ) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Paired with RawDataReadTask. It copies the MyNumberCard fields into DocumentData directly
	 * instead of using ProfileMapper, then takes the same path as readListener.
	 */
	public final ReadResultCallback dataListener = new ReadResultCallback()
	{
		@Override
		public void onResult( Object result )
		{
			MyNumberCard rawDocumentData = (MyNumberCard) result;
			DocumentData documentData = new DocumentData(
				rawDocumentData.rawData,
				rawDocumentData.documentNumber,
				rawDocumentData.issuer,
				rawDocumentData.expireDate,
				rawDocumentData.photo
			);
			showErrorDialog(ExtraneousChipFragment.this, documentData);
		}

		@Override
		public void onFailure(ChipErrorResult result)
		{
			presenter.onReadError( result );
		}
	};

	/**
	 * Paired with ProfileReadTask; the result is cast to ResidenceCard and mapped through
	 * ProfileMapper.
	 */
	public final ReadResultCallback eventListener = new ReadResultCallback()
	{
		@Override
		public void onResult( Object result )
		{
			ResidenceCard profileData = (ResidenceCard) result;
			DocumentData documentData = ProfileMapper.toDocumentData( profileData );
			showErrorDialog(ExtraneousChipFragment.this, documentData);
		}

		@Override
		public void onFailure( ChipErrorResult result)
		{
			presenter.onReadError( result );
		}
	};


	/**
	 * Posts a SuccessEventTask carrying the data to the UI thread only when an activity is
	 * attached. It then schedules a ChipRunnable through postDelayedRunnable with a delay argument
	 * of 1000; that second step is scheduled even without an activity.
	 */
	public static void showErrorDialog( ExtraneousChipFragment extraneousChipFragment, DocumentData documentData )
	{
		SuccessEventTask runnable = new SuccessEventTask( extraneousChipFragment, documentData );
		Activity activity = extraneousChipFragment.getActivity();
		if ( activity != null ) {
			activity.runOnUiThread(runnable);
		}
		ChipRunnable chipRunnable = new ChipRunnable( extraneousChipFragment );
		FragmentUiUtils.postDelayedRunnable(extraneousChipFragment, chipRunnable, 1000 );
	}

	/**
	 * The error category is not used; every restart goes to presenter.onReset.
	 */
	@Override
	public void onChipRestart( ChipErrorCategory chipErrorCategory )
	{
		presenter.onReset();
	}

	/**
	 * The session in the card auth state is cleared before the router hears CANCEL.
	 */
	@Override
	public void onCancel()
	{
		ChipReadPresenter presenter = this.presenter;
		presenter.model.cardAuth.getState().session = null;
		presenter.router.onError( ResultCode.CANCEL );
	}

	/**
	 * The progress value is not used. The method reloads the raw result from the arguments into
	 * the controller's rawResult, then queues a DelegatingTask on the presenter's executor from
	 * the UI thread. It needs chipController from onAttach and arguments from newInstance.
	 */
	@Override
	public void onProgress( int progress )
	{
		Bundle args = getArguments();
		Objects.requireNonNull(args);
		DocumentRawResult extraneous_chip_data = (DocumentRawResult) args.getSerializable( "extraneous_chip_data" );

		DocumentCaptureController documentCaptureController = (DocumentCaptureController) chipController;
		documentCaptureController.detector.getClass();
		documentCaptureController.rawResult = extraneous_chip_data;

		Runnable runnable = new Runnable() {
			@Override
			public void run()
			{
				ChipReadPresenter presenter = ExtraneousChipFragment.this.presenter;
				presenter.executor.execute( new DelegatingTask( presenter ) );
			}
		};
		Activity activity = getActivity();
		if ( activity != null ) {
			activity.runOnUiThread( runnable );
		}
	}

}
