/*
 * Serves one QuestionFragment per quiz item to the pager, creating each on first request and
 * caching it by position. The page count follows the shared quiz and is 0 while quiz is null.
 */
package com.soldenor.mlplayer;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

class QuestionPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final QuestionPagerFragment activity;
    private ArrayList fragments = new ArrayList();

    public QuestionPagerAdapter(QuestionPagerFragment activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;

    }

    private Fragment createFragment(int position) {
        Fragment fragment = QuestionFragment.newInstance(activity, position);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragments.size() > position) {
            fragment = (Fragment) fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        // Pads the cache with nulls so that set stays in range. For position 3 with two cached
        // entries, it adds indexes 2 and 3, then fills index 3.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragment = createFragment(position);

        fragments.set(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return (QuestionPagerFragment.quiz == null) ? 0 : QuestionPagerFragment.quiz.GetItemCount();
    }
}
