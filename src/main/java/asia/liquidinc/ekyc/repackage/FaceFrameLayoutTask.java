/*
 * Task that builds the analyzer's face-frame rectangles from one frame box and records that box in
 * the current capture state. It sets five nested rectangles: the frame grown by 10% of each side,
 * two inset bands and two outset bands. Their margins come from computeOffset at factors 0.5, 0.6,
 * 1.0 and 1.3.
 */
package asia.liquidinc.ekyc.repackage;

public class FaceFrameLayoutTask implements Task {
	
	public final FaceVerificationController controller;
	
	public final int x;
	
	public final int y;
	
	public final int width;
	
	public final int height;
	
	public FaceFrameLayoutTask(FaceVerificationController controller, int x, int y, int width, int height) {
		this.controller = controller;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		// controller.analyzer must be a FrameAnalyzerImpl or the cast throws.
		FrameAnalyzerImpl detector = (FrameAnalyzerImpl) controller.analyzer;
		
		int x = this.x;
		int y = this.y;
		int width = this.width;
		int height = this.height;
		
		// The margins are truncated to int. Example: x=100, y=200, width=300, height=400 gives
		// margins 30 and 40, so frameRect becomes (70, 160, 430, 640).
		int top10 = (int) (0.1f * height);
		int horizontal10 = (int) (0.1f * width);
		
		detector.frameRect.rect.set(x - horizontal10, y - top10, x + width + horizontal10, y + height + top10);
		
		int margin50 = detector.computeOffset(width, 0.5f);
		int top50 = detector.computeOffset(height, 0.5f);
		
		// The 0.5 and 0.6 margins are subtracted, making these rectangles inside the frame; the
		// 1.0 and 1.3 ones below are added, making them outside it.
		detector.tooSmallRect.rect.set(x + margin50, y + top50, x + width - margin50, y + height - top50);
		
		int margin60 = detector.computeOffset(width, 0.6f);
		int top60 = detector.computeOffset(height, 0.6f);
		
		detector.smallRect.rect.set(x + margin60, y + top60, x + width - margin60, y + height - top60);
		
		int margin100 = detector.computeOffset(width, 1.0f);
		int top100 = detector.computeOffset(height, 1.0f);
		
		detector.largeRect.rect.set(x - margin100, y - top100, x + width + margin100, y + height + top100);

		int margin130 = detector.computeOffset(width, 1.3f);
		int top130 = detector.computeOffset(height, 1.3f);
		
		detector.tooLargeRect.rect.set(x - margin130, y - top130, x + width + margin130, y + height + top130);
		
		// An exception from saving the box is caught, so the rectangles already set stay in place.
		try {
			CaptureSessionController model = (CaptureSessionController) controller.components.resultRecorder.store;
			model.currentState().faceFrameSize = new BoundingBox(this.x, this.y, this.width, this.height);
		} catch(Exception e) {
			e.getMessage();
		}
	}
}
