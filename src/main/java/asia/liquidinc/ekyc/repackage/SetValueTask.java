/*
 * Task that writes a given int into the presenter's settings.flowStep when it runs.
 */
package asia.liquidinc.ekyc.repackage;

public class SetValueTask implements Task {
	
	public final DocumentCapturePresenter sink;
	
	public final int value;
	
	public SetValueTask(DocumentCapturePresenter sink, int value) {
		this.sink = sink;
		this.value = value;
	}
	
	@Override
	public void run() {
		AppSettings state = sink.settings;
		
		// Overwrites whatever value was there; runs at execution time, not at construction.
		state.flowStep = value;
	}
}
