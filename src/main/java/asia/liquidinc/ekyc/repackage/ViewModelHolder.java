/*
 * FlowHolder that keeps a reference to one DocumentFlow view model.
 */
package asia.liquidinc.ekyc.repackage;

public class ViewModelHolder implements FlowHolder {
    public DocumentFlow viewModel;

    public ViewModelHolder(DocumentFlow viewModel) {
        this.viewModel = viewModel;
    }
}
