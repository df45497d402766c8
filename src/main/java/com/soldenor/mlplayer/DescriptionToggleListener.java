/*
 * Toggles a course description between shown and hidden when the title row is tapped, swapping the
 * two state labels. The state lives in the parent tab's descriptionVisible, so every page of the
 * tab shares it. When the flag is true a tap shows the description and sets it to false; the next
 * tap hides it and sets it back to true.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class DescriptionToggleListener implements OnClickListener {

    final CourseInfoPage fragment;
    final TextView collapsedLabel;
    final TextView expandedLabel;
    final TextView descriptionView;

    DescriptionToggleListener(CourseInfoPage courseInfoPage,
                              TextView txStateCollapse,
                              TextView txStateExpand,
                              TextView txContent) {
        fragment = courseInfoPage;
        collapsedLabel = txStateCollapse;
        expandedLabel = txStateExpand;
        descriptionView = txContent;
    }

    @Override
    public void onClick(View v) {
        if (fragment.parentFragment.descriptionVisible)
        {
            collapsedLabel.setVisibility(View.GONE);
            expandedLabel.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            fragment.parentFragment.descriptionVisible = false;
        }
        else if (!fragment.parentFragment.descriptionVisible)
        {
            expandedLabel.setVisibility(View.GONE);
            collapsedLabel.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
            fragment.parentFragment.descriptionVisible = true;
        }
    }
}
