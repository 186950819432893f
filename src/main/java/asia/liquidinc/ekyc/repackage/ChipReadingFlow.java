/*
 * Steps of the chip-reading screen flow, walked forward with getNextState and backward with
 * getAlternateState.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipReadingFlow implements Listener5 {
	START,
	CHIP_READING_GUIDELINE,
	CHIP_PIN_INPUT,
	CHIP_READING_EXPLANATION_FIRST,
	CHIP_READING_EXPLANATION_SECOND,
	CHIP_READING_EXPLANATION_THIRD,
	SEND_CHIP_DATA,
	END;

	/**
	 * The forward order is fixed: START, guideline, PIN input, the three explanation steps,
	 * SEND_CHIP_DATA, then END. END returns itself, so callers that keep calling getNextState stop
	 * there.
	 */
	@Override
	public Listener5 getNextState() {
		switch (this){
			case START:
				return CHIP_READING_GUIDELINE;
			case CHIP_READING_GUIDELINE:
				return CHIP_PIN_INPUT;
			case CHIP_PIN_INPUT:
				return CHIP_READING_EXPLANATION_FIRST;
			case CHIP_READING_EXPLANATION_FIRST:
				return CHIP_READING_EXPLANATION_SECOND;
			case CHIP_READING_EXPLANATION_SECOND:
				return CHIP_READING_EXPLANATION_THIRD;
			case CHIP_READING_EXPLANATION_THIRD:
				return SEND_CHIP_DATA;
			case SEND_CHIP_DATA:
				return END;
			case END:
				return END;
			default:
				throw new IllegalArgumentException("Unknown flow = " + this);
		}
	}

	/**
	 * Gives a back step for the middle screens only. The third explanation goes back to the first,
	 * not the second. Every other state, including START, the guideline, SEND_CHIP_DATA and END,
	 * returns null, which callers must handle.
	 */
	@Override
	public Listener5 getAlternateState() {
		switch (this){
			case CHIP_PIN_INPUT:
				return CHIP_READING_GUIDELINE;
			case CHIP_READING_EXPLANATION_FIRST:
				return CHIP_PIN_INPUT;
			case CHIP_READING_EXPLANATION_SECOND:
				return CHIP_READING_EXPLANATION_FIRST;
			case CHIP_READING_EXPLANATION_THIRD:
				return CHIP_READING_EXPLANATION_FIRST;
			default:
				return null;
		}
	}

	/**
	 * true on the last explanation step, the one followed by sending the chip data
	 */
	@Override
	public boolean isSendChipData() {
		return this == CHIP_READING_EXPLANATION_THIRD;
	}
}
