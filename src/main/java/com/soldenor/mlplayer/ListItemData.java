package com.soldenor.mlplayer;

/**
 * One exam or exercise row, copied from its list item by ExamListAdapter.getItem.
 */
class ListItemData {
	/**
	 * Fields stay null, 0 or false until getItem copies values in.
	 */
	String id;
	String title;
	CharSequence summary;
	boolean isComplete;
	int currentIndex;
	String category;
	String desc;
	String pubDate;
	int requireCount;
	int userCompleteCount;
	int questionCount;
	int fullMark;
	int passMark;
	int duration;
	String rankUrl;
}
