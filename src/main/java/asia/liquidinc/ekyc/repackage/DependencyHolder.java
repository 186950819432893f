/*
 * Flow dependency that pairs a document flow with a result target; both can be reassigned after
 * construction.
 */
package asia.liquidinc.ekyc.repackage;

public class DependencyHolder implements FlowDependency {
  public DocumentFlow dependencies;
  public ResultTarget settings;

  public DependencyHolder(DocumentFlow dependencies, ResultTarget settings) {
    this.dependencies = dependencies;
    this.settings = settings;
  }
}
