/*
 * Reacts when CMMyInfo finishes updating the user's data: it shows the exam badge if there are
 * undone exams, then registers the user id as the JPush alias and the user's tags. Registration
 * happens only when the stored alias or tags differ and the values pass CMMainUI.isValidName.
 * CMMainUI is passed as the JPush callback for both calls.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.IMCommon;

import java.util.LinkedHashSet;
import java.util.Set;

class MainUpdateDataListener implements IMCommon.IMUpdateDataListener {
    final CMMainUI ui;

    MainUpdateDataListener(CMMainUI argMainUI) {
        ui = argMainUI;
    }

    @Override
    public void OnUpdateDataProgress(int progress) {
    }

    @Override
    public void OnUpdateDataFinish(int result) {
        if (CMMyInfo.GetInstance().GetUndoExam() != 0) {
            // The badge is only made visible here, never hidden, so it stays visible after a later
            // update that reports zero undone exams.
            ui.examBadge.setVisibility(View.VISIBLE);
        }
        String alias = CMMyInfo.GetInstance().GetUid();
        String tags = CMMyInfo.GetInstance().GetTags();

        // Tags are only registered after the alias has been set
        if (!CMMyInfo.GetInstance().CompareAlias() && alias != null && alias.length() != 0
                && (alias.equals("") || ui.isValidName(alias))) {
            // Passing null tags sends only the alias in this call; the tags go in the second call
            // below.
            cn.jpush.android.api.JPushInterface.setAliasAndTags(ui.getApplicationContext(), alias, null, ui);
            if (!CMMyInfo.GetInstance().CompareTags() && tags != null && tags.length() != 0) {
                // Tags arrive as one string split on '|', for example "a|b|c" gives a, b and c.
                // The regex escape is needed because a bare | means alternation.
                String[] tagsLists = tags.split("\\|");
                // LinkedHashSet keeps the tags in their original order and drops duplicates.
                Set<String> tagsList = new LinkedHashSet<String>();
                for (String tag : tagsLists) {
                    if (ui.isValidName(tag)) {
                        tagsList.add(tag);
                    } else {
                        // One invalid tag drops the whole tag update, though the alias call above
                        // has already been made.
                        return;
                    }
                }

                cn.jpush.android.api.JPushInterface.setAliasAndTags(ui.getApplicationContext(), null, tagsList, ui);
            }
        }
    }
}
