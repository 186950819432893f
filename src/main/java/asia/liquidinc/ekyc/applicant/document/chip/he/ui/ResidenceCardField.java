/*
 * Defines the residence card input fields in declaration order, each holding a label string id, a
 * hint drawable id and an error string id. The prefix reuses the number field's error string, and
 * END holds 0 for all three ids.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.R;

public enum ResidenceCardField
{
	RESIDENCE_CARD_PREFIX( 
		R.string.residence_card_prefix_label, 
		R.drawable.residence_card_prefix_hint,
		R.string.residence_card_number_error
	),

	RESIDENCE_CARD_NUMBER( 
		R.string.residence_card_number_label,
		R.drawable.residence_card_number_hint,
		R.string.residence_card_number_error
	),

	RESIDENCE_CARD_SUFFIX( 
		R.string.residence_card_suffix_label,
		R.drawable.residence_card_suffix_hint,
		R.string.residence_card_suffix_error
	),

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
