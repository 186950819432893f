/*
 * Mutable result record in which text starts empty and status starts as ERROR, so a result never
 * filled in reads as a failure; detail and message start null.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

public class ProcessingResult implements ProcessingResultContract, Marker17 {

  @NonNull
  public String text = "";

  @NonNull
  public LiquidProcessingResultStatus status = DEFAULT_STATUS;

  public String detail;

  public String message;

  public static final LiquidProcessingResultStatus DEFAULT_STATUS = LiquidProcessingResultStatus.ERROR;

}
