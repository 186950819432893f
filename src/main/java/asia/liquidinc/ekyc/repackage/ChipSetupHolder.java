package asia.liquidinc.ekyc.repackage;

/**
 * Holds setup dependencies. flow and settings are fixed; dependencies and documentType can be
 * reassigned.
 */
public class ChipSetupHolder implements SetupComponent {
  public DocumentFlow dependencies;
  public DocumentMarker documentType;
  public final ExpiryChecker flow;
  public final EventSink settings;

  public ChipSetupHolder(DocumentFlow dependencies, DocumentMarker documentType, ExpiryChecker flow, EventSink settings) {
    this.dependencies = dependencies;
    this.documentType = documentType;
    this.flow = flow;
    this.settings = settings;
  }
}
