package asia.liquidinc.ekyc.repackage;

/**
 * The card-image check as the card-capture presenter's quality step holds it
 * ({@link QualityController#checker}); {@link CardImageChecker} implements it and callers cast to
 * that class, so it declares no methods.
 */
public interface ImageChecker {
}
