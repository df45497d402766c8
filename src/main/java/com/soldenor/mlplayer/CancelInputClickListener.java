package com.soldenor.mlplayer;

/**
 * Cancels the answer input from its own cancel button, as HideInputClickListener does from the
 * question's.
 */
class CancelInputClickListener extends HideInputClickListener {

	/**
	 * This adds no behaviour; the separate type only marks which button it serves.
	 */
	CancelInputClickListener(QuestionDetailFragment owner) {
		super(owner);
	}
}
