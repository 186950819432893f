/*
 * Setup component that carries the document flow, document type, timer and result target. The flow
 * and type can be reassigned; the timer and target are fixed.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSetupHolder implements SetupComponent {
  public DocumentFlow dependencies;
  public DocumentMarker documentType;
  public final StateTimer flow;
  public final ResultTarget settings;

  public ChipSetupHolder(DocumentFlow dependencies, DocumentMarker documentType, StateTimer flow, ResultTarget settings) {
    this.dependencies = dependencies;
    this.documentType = documentType;
    this.flow = flow;
    this.settings = settings;
  }
}
