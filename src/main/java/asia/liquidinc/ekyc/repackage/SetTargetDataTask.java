/*
 * Task that checks and stores the chip-read target data, then starts the chip read. It only runs
 * while the read phase is INIT_START. It rejects target data that does not decode as Base64 and
 * document types other than one, reporting each failure through showError and a screen refresh. On
 * success, it saves the type, data and flag and queues a ChipStartTask.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

public class SetTargetDataTask implements Task {
	
	public final ChipPresenter presenter;
	
	public final int documentTypeCode;
	
	public final String targetData;
	
	public final boolean flag;
	
	public SetTargetDataTask(ChipPresenter presenter, int documentTypeCode, String targetData, boolean flag) {
		this.presenter = presenter;
		this.documentTypeCode = documentTypeCode;
		this.targetData = targetData;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		ChipDataPair dataPair = presenter.model.eventBus;
		boolean correct = dataPair.cardData.state.phase == ChipReadState.INIT_START;
		// Outside INIT_START the call is silently ignored.
		if(! correct) return;
		
		// Null or empty target data skips the Base64 check and is still stored below.
		if(targetData != null && ! targetData.isEmpty()) {
			try {
				// The decoded bytes are discarded; decoding only validates. Bad Base64 input
				// throws IllegalArgumentException, and so does the empty-result check below, so
				// both reach the same handler.
				byte[] decoded1 = Base64.decode(targetData, Base64.NO_WRAP);
				
				if(decoded1.length == 0) {
					throw new IllegalArgumentException("TargetData is not BASE64 encoded (result length == 0)");
				}
				
			} catch (IllegalArgumentException e) {
				dataPair.cardData.showError(ErrorCode.INVALID_ARGUMENT_BASE64_TARGET_DATA);
				ChipPresenter chipPresenter = (ChipPresenter) dataPair.chipData.chipReader;
				// Errors are shown via the chipReader presenter, refreshed with its current stored
				// state.
				chipPresenter.updateScreen(chipPresenter.model.stateReader.stateStore.state);
				return;
			}
		}
		try {
			DocumentType type = DocumentType.fromCode(this.documentTypeCode);
			ResultCallbackHandler data2 = dataPair.cardData;
			
			// only one document type supports the chip function
			boolean correctType = type.ordinal() == 1;
			if(! correctType) {
				throw new MessageException3("chip function is not support document type : " + type);
			}
			data2.state.documentType = type;
			VerificationState state = dataPair.cardData.state;
			state.secret = targetData;
			state.optionFlag = flag;
			
			// State is changed only after both checks pass; the start task is then queued on the
			// presenter's executor.
			state.restarted = true;
			
			ChipPresenter presenter2 = (ChipPresenter) dataPair.chipData.chipReader;
			ChipStartTask r4 = new ChipStartTask(presenter2);
			presenter2.executor.execute(r4);
			
		} catch(MessageException3 ex) {
			dataPair.cardData.showError(ErrorCode.INVALID_ARGUMENT_DOCUMENT_TYPE);
			ChipPresenter chipPresenter = (ChipPresenter) dataPair.chipData.chipReader;
			chipPresenter.updateScreen(chipPresenter.model.stateReader.stateStore.state);
		}
	}
}
