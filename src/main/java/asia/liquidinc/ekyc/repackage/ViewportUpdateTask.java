/*
 * Task that, when run, passes a stored rectangle to the owner's guide provider as its first
 * rectangle. The rectangle is given as left, top, right and bottom.
 */
package asia.liquidinc.ekyc.repackage;

public class ViewportUpdateTask implements Task {
  public final int bottom;
  public final DocumentCapturePresenter owner;
  public final int left;
  public final int right;
  public final int top;

  public ViewportUpdateTask(DocumentCapturePresenter owner, int left, int top, int right, int bottom) {
    this.owner = owner;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public void run() {
    this.owner.guideProvider.setFirstRect(left, top, right, bottom);
  }
}
