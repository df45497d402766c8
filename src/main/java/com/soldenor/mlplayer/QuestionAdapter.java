/*
 * Turns the wrong-question set held by an ExerciseResultFragment into numbered answer-sheet cells.
 * The count and the items are read from fragment.wrongQuestion on every call, so a null set gives
 * an empty list. In mode 1, each cell's background marks it right, wrong or untouched. In any
 * other mode, a cell is only selected when its question is complete.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldenor.mlplayer.business.TQuestionItem;

class QuestionAdapter extends BaseAdapter  {
	  private LayoutInflater inflater = null;
	  final ExerciseResultFragment fragment;
	  /**
	   * Mode 1 shows the right-or-wrong coloring. Any other value shows only completion.
	   */
	  private int mode = 0;
	  
	  public QuestionAdapter(ExerciseResultFragment fragment, Context ctx, int mode) {
	    super();
	    this.fragment = fragment;
	    this.mode = mode;
	    inflater = LayoutInflater.from(ctx);
	  }
		  
	  public void setPosition(int pos) {
	
	  }
	
	  @Override
	  public int getCount() {
	    int count = 0;
	    if(fragment.wrongQuestion == null)
	  	  count= 0;
	    else
	    	count = fragment.wrongQuestion.GetItemCount();
	
	    return count;
	  }
	
	  @Override
	  public Object getItem(int position) {
	    // Each call builds a new TQuestionItem and fills it from the set at this position, so
	    // callers get a fresh item every time.
	    TQuestionItem item = null;
	    if(fragment.wrongQuestion == null)
	    	item = null;
	    else
	    {
	    	item = new TQuestionItem();
	    	fragment.wrongQuestion.GetQuestionItem(position, item);
	    }
	    return item;
	    
	  }
	
	  @Override
	  public long getItemId(int position) {
	    return position;
	  }
	
	  @Override
	  public View getView(final int position, View view, ViewGroup vg) {
		  TitleHolder holder;
	
	    // Recycled views keep their holder in the view tag, which saves a fresh findViewById for
	    // each row.
	    if (view == null) {
	      view = inflater.inflate(R.layout.exam_answer_sheetitem, null);
	      holder = new TitleHolder(fragment);
	      holder.titleView = (TextView)view.findViewById(R.id.answer_title);

	      view.setTag(holder);
	    } else
	      holder = (TitleHolder) view.getTag();
	    
	    // Cells are labelled from 1, so position 0 shows "1".
	    holder.titleView.setText(String.valueOf(position+1));

	    TQuestionItem item = (TQuestionItem)this.getItem(position);
	    if(mode == 1)
	    {
			// Type 4 questions are judged by comparing the answer text with the right answer.
			// Every other type asks isOptionAnswerRight.
			if(item.GetType() != 4)
			{
				if(this.fragment.wrongQuestion.isOptionAnswerRight(position))
				{
					holder.titleView.setBackgroundResource(R.drawable.answer_sheet_item_right_bg);
				}
				else
				{
					// A question that is not right counts as wrong only when GetsChecked is true.
					// Otherwise it gets the normal background.
					if( (!this.fragment.wrongQuestion.isOptionAnswerRight(position)) && item.GetsChecked() )
					{
						holder.titleView.setBackgroundResource(R.drawable.answer_sheet_item_wrong_bg);
					}
					else
					{
						holder.titleView.setBackgroundResource(R.drawable.answer_sheet_item_normal_bg);
					}
				}
			}
			else
			{
				// equals is called on GetRightAnswer's result, so that value must not be null.
				if( item.GetRightAnswer().equals(item.GetAnswer()) )
				{
					holder.titleView.setBackgroundResource(R.drawable.answer_sheet_item_right_bg);
				}
				else
				{
					if(item.GetsChecked())
					{
						holder.titleView.setBackgroundResource(R.drawable.answer_sheet_item_wrong_bg);
					}
					else
					{
						holder.titleView.setBackgroundResource(R.drawable.answer_sheet_item_normal_bg);
					}
				}
			}
	    }
	    else
	    {
	    	// Outside mode 1, the selected state, not a background, shows whether the question at
	    	// this position is complete.
	    	if( this.fragment.wrongQuestion.IsQuestionComplete(position) == true )
	    	{
	    		holder.titleView.setSelected(true);
	    	}
	    	else
	    	{
	    		holder.titleView.setSelected(false);
	    	}
	    }
	    
	    return view;
	  }
	}
