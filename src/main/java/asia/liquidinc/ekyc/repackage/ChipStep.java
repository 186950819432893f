package asia.liquidinc.ekyc.repackage;

/**
 * Phases of a chip read in declaration order. NOP stands for no action.
 */
public enum ChipStep {
	/**
	 * 初期状態
	 */
	INIT_START,

	/**
	 * 初期状態完了
	 */
	INIT_END,

	/**
	 * カード読み込み状態（１枚目）
	 */
	CARD_CAPTURE_FIRST,

	/**
	 * カード読み込み状態（２枚目）
	 */
	CARD_CAPTURE_SECOND,

	/**
	 * カード読み込み状態（３枚目）
	 */
	CARD_CAPTURE_THIRD,

	/**
	 * 画像送信状態
	 */
	CHECK_SEND_IMAGE,

	/**
	 * 照合開始
	 */
	VERIFY_START,

	/**
	 * 照合完了待ち
	 */
	VERIFY_WAIT,

	/**
	 * 終了
	 */
	END,

	/**
	 * No Action
	 */
	NOP;
}
