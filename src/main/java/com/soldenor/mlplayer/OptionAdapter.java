/*
 * Supplies the rows of a question's option list. While showLoading is set there is a single
 * loading row; otherwise there is one single- or multiple-choice button per option text.
 * QuestionFragment fills the adapter with clearItems and addItem, then calls notifyDataSetChanged.
 * getView reads the fragment's questionItem and answerShown, plus the shared quiz's right answer,
 * to pick each option's layout and color.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

class OptionAdapter extends BaseAdapter{
    final QuestionFragment fragment;
    /**
     * isEnabled applies this to every row, so setEnabled(false) makes all options unclickable at
     * once.
     */
    private boolean enabled = true;
    public boolean showLoading = false;
    private LayoutInflater inflater = null;

    private ArrayList items = new ArrayList();

    public OptionAdapter(QuestionFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    void clearItems() {
        items.clear();
    }

    void addItem(String newItem) {
        items.add(newItem);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        // While loading, the list shows exactly one row and getItem returns null, whatever items
        // holds.
        if (showLoading) {
            return 1;
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (showLoading) {
            return null;
        }

        return (Object)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        Object tag = null;
        if (view != null) {
            tag = (Object) view.getTag();
        }
        String tagName = new String();
        if (tag != null)
            tagName = tag.getClass().getSimpleName();
        if (showLoading) {
            if (view != null && tagName.equalsIgnoreCase("ViewFirstLoading")) {
                ProgressTitleHolder holder = (ProgressTitleHolder) view.getTag();
            } else {
                view = inflater.inflate(
                        R.layout.layout_first_loading_item, null);
                ProgressTitleHolder holder = new ProgressTitleHolder();
                holder.progressBar = (ProgressBar) view
                        .findViewById(R.id.GroupProgressId);
                holder.titleView = (TextView) view
                        .findViewById(R.id.GroupTitleId);
                view.setTag(holder);
            }
        } else {
            CompoundButton button;
            // Type 2 uses the checkbox layout and every other type the radio layout. A recycled
            // view is reused only if its id matches the needed button; otherwise a fresh row is
            // inflated.
            if (fragment.questionItem.GetType() == 2) {
                if (view == null || view.getId() != R.id.cbOption) {
                    view = inflater.inflate(R.layout.option_multiple_choice, null);
                }

                button = (CompoundButton) view.findViewById(R.id.cbOption);
            } else {
                if (view == null || view.getId() != R.id.rbOption) {
                    view = inflater.inflate(R.layout.option_single_choice, null);
                }

                button = (CompoundButton) view.findViewById(R.id.rbOption);
            }

            String item = (String) getItem(position);

            button.setText(item);

            // Options are colored only after showAnswer has set answerShown. An option counts as
            // right when its first character occurs in the trimmed right answer: with right answer
            // AC, an option starting with C gets text_right and one starting with B stays
            // color_snow. The empty-string check keeps substring from failing on an empty option.
            if (!item.equals("") && fragment.answerShown) {
                if (QuestionPagerFragment.quiz.GetRightAnswer().trim().contains(item.substring(0, 1))) {
                    button.setTextColor(fragment.getResources().getColor(R.color.text_right));
                } else {
                    button.setTextColor(fragment.getResources().getColor(R.color.color_snow));
                }
            } else {
                button.setTextColor(fragment.getResources().getColor(R.color.color_snow));
            }

        }
        return view;
    }
}
