/*
 * Watches the question editor. After each change it shows how many of the 200 characters remain
 * and warns when over the limit. A single typed @ opens the contact search. The fragment's
 * expertList offsets are kept in step with insertions and single-character deletions, so each
 * mention still points at its name; a mention broken by an edit is removed and its text repainted
 * black.
 */
package com.soldenor.mlplayer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.Map;

final class QuestionTextWatcher implements TextWatcher {
	final QuestionFragment2 fragment;
	
	QuestionTextWatcher(QuestionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Example: 185 characters leaves 15; past the limit the number goes negative.
		int temp = 200 - arg0.length();
		fragment.countText.setText(String.format(fragment.getString(R.string.content_continue), temp));
		if (fragment.lastText.length() > 200) {
			Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.content_over), 200), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		fragment.lastText = arg0;
		// arg1 is where the change starts, arg2 how many characters were removed and arg3 how many
		// were inserted; str is only the inserted text.
		CharSequence str = arg0.toString().substring(arg1, arg1 + arg3);
		// Only an insert of exactly "@" matches, not pasted text containing it; the @ is removed,
		// and the fragment's onActivityResult appends the picked contact for request 4.
		if (str.equals("@")) {
			final ContactSearchFragment fragment1 = ContactSearchFragment.newInstance();
		    final BaseFragmentActivity activity = (BaseFragmentActivity)fragment.getActivity();
		    activity.startDialogFragmentForResult(fragment1, 4, fragment);
		    fragment.contentEdit.getEditableText().replace(arg1, arg1 + arg3, "");
		}
		
		// Appends at the end return here, without any offset changes.
		if (arg3 > 0 && arg1 + arg3 == arg0.length()) {
			return;
		}

		int total = 0;
		int start = 0;
		int end = 0;
		// The list is in text order, so start is the first mention's index and total the end
		// offset of the last mention.
		if (fragment.expertList.size() != 0) {
			start = (Integer)((Map)fragment.expertList.get(0)).get("index");
			end = (Integer)((Map)fragment.expertList.get(fragment.expertList.size() - 1)).get("index");
			total = end + (Integer)((Map)fragment.expertList.get(fragment.expertList.size() - 1)).get("length");
		}
		
		int cursorEnd = 0;
		int cursorStart = 0;
		// Text typed inside a mention: the mention is dropped and the following ones shift
		if (arg3 > 0 && arg2 == 0 && fragment.expertList.size() != 0 && arg1 > start && arg1 < total) {
			boolean found = false;
			int j;
			for (j = 0; j < fragment.expertList.size(); j++) {
				Map map = (Map)fragment.expertList.get(j);
				cursorStart = (Integer)map.get("index");
				int length = (Integer)map.get("length");
				// The test is strict, so typing at a mention's first character does not break it.
				if (arg1 > cursorStart && arg1 < cursorStart + length) {
					cursorEnd = cursorStart + length;
					fragment.expertList.remove(j);
					found = true;
					break;
				}
			}
			if (!found) {
				cursorStart = 0;
				for (j = 0; j < fragment.expertList.size(); j++) {
					Map map = (Map)fragment.expertList.get(j);
					int i = (Integer)map.get("index");
					if (i >= arg1) {
						map.put("index", i + arg3);
					}
				}
				return;
			}
			// After the removal, j points at the following mention; every mention from there on
			// shifts by the inserted count.
			for (; j < fragment.expertList.size(); j++) {
				Map map = (Map)fragment.expertList.get(j);
				int i = (Integer)map.get("index");
				map.put("index", i + arg3);
			}
			// Example: a mention at 5 with length 4 and 2 characters typed at 7 repaints 5 to 11
			// black.
			fragment.applyColorSpan(cursorStart, cursorEnd + arg3, arg0);
			return;
		}
		// Text typed before the first mention: all mentions shift
		if (arg3 > 0 && arg2 == 0 && fragment.expertList.size() != 0 && arg1 <= (Integer)((Map)fragment.expertList.get(0)).get("index")) {
			for (int j = 0; j < fragment.expertList.size(); j++) {
				Map map = (Map)fragment.expertList.get(j);
				int i = (Integer)map.get("index");
				map.put("index", i + arg3);
			}
			return;
		}
		
		// One character deleted: a mention it belonged to is dropped, later mentions shift back
		if (arg3 == 0 && arg1 <= total && arg2 == 1) {
			for (cursorStart = 0; cursorStart < fragment.expertList.size(); cursorStart++) {
				Map map = (Map)fragment.expertList.get(cursorStart);
				cursorEnd = (Integer)map.get("index");
				int length = (Integer)map.get("length");
				if (arg1 >= cursorEnd && arg1 < cursorEnd + length) {
					fragment.expertList.remove(cursorStart);
					// The range ends at length - 1 because arg0 has already lost the deleted
					// character.
					fragment.applyColorSpan(cursorEnd, cursorEnd + length - 1, arg0);
					break;
				}
			}
			// No mention held the deleted character. If it was the one right after a mention, only
			// the mentions that follow shift back by one.
			if (cursorStart == fragment.expertList.size()) {
				for (int j = 0; j < fragment.expertList.size(); j++) {
					Map map = (Map)fragment.expertList.get(j);
					cursorEnd = (Integer)map.get("index");
					int length = (Integer)map.get("length");
					if (arg1 == cursorEnd + length) {
						for (int i = j + 1; i < fragment.expertList.size(); i++) {
							Map map2 = (Map)fragment.expertList.get(i);
							cursorEnd = (Integer)map2.get("index");
							map2.put("index", cursorEnd - 1);
						}
						return;
					}
				}
				// Steps back to the first mention that starts after the deleted position, so the
				// loop below shifts only those.
				while (cursorStart > 0 && (Integer)((Map)fragment.expertList.get(cursorStart - 1)).get("index") > arg1) {
					cursorStart--;
				}
			}
			for (int j = cursorStart; j < fragment.expertList.size(); j++) { 
				Map map = (Map)fragment.expertList.get(j);
				int idx = (Integer)map.get("index");
				map.put("index", idx - arg2);
			}
		}
	}

}
