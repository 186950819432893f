package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

/**
 * The constructor takes (label, hint, error), which differs from the field declaration order.
 */
public enum ResidenceCardField
{
	RESIDENCE_CARD_PREFIX( 
		ResourceIds.StringIds.residenceCardPrefixLabel, 
		ResourceIds.DrawableIds.residenceCardPrefixHint,
		ResourceIds.StringIds.residenceCardNumberError
	),

	/**
	 * Shares the same error string as RESIDENCE_CARD_PREFIX.
	 */
	RESIDENCE_CARD_NUMBER( 
		ResourceIds.StringIds.residenceCardNumberLabel,
		ResourceIds.DrawableIds.residenceCardNumberHint,
		ResourceIds.StringIds.residenceCardNumberError
	),

	RESIDENCE_CARD_SUFFIX( 
		ResourceIds.StringIds.residenceCardSuffixLabel,
		ResourceIds.DrawableIds.residenceCardSuffixHint,
		ResourceIds.StringIds.residenceCardSuffixError
	),

	/**
	 * Every resource is 0, which is never a valid Android resource id.
	 */
	END(
		0,
		0,
		0
	);

	public int errorRes;
	public int hintRes;
	public int labelRes;

	ResidenceCardField( int labelRes, int hintRes, int errorRes )
	{
		this.labelRes = labelRes;
		this.hintRes = hintRes;
		this.errorRes = errorRes;
	}
}
