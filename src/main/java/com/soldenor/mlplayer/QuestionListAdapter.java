/*
 * Paged list adapter for question search results. search starts a CMQAList query, and that list
 * calls OnUpdateDataFinish on this adapter as data arrives. getCount, getItem and getView read
 * rows back from the list. While more pages exist or a request is pending, one extra trailing row
 * is counted and drawn by the LoadMoreAdapter base, and loadMore asks for the next page. Clicking
 * a question opens its detail fragment.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMQAList;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.ui.ImageCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QuestionListAdapter extends LoadMoreAdapter implements AdapterView.OnItemClickListener, IMCommon.IMUpdateDataListener{
	/**
	 * Created on the first search and reused afterwards, with this adapter as its listener.
	 */
	private CMQAList searchList = null;
	/**
	 * The last searched text; getView colours its matches in each question.
	 */
	private String keyword = ""; 

	@Override
	public void OnUpdateDataProgress(int lParam)
	{
	}
	
	@Override
	public void OnUpdateDataFinish( int lParam)
	{
		// Results can arrive after the fragment's view is gone, and then nothing is updated or
		// shown.
		if( this.owner.getView() == null )
			return;
		
		this.loading = false;
		notifyDataSetChanged();
		// Codes 0 and 4 both keep the data, and code 4 also shows the load-complete toast. Code 8
		// shows the offline message; any other code shows the load-failure toast.
		if( lParam == 0 || lParam == 4)
		{
			if( lParam == 4)
			{
				Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.info_load_data_complete), Toast.LENGTH_SHORT).show();
			}
		}
		else if( lParam == 8)
		{
            Toast.makeText(this.owner.getActivity(), String.format(this.owner.getString(R.string.tip_invalid_offline), this.owner.getString(R.string.search_title)), Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.info_load_data_fail), Toast.LENGTH_SHORT).show();
		}
	}
	
	public QuestionListAdapter(SearchResultFragment owner , Context context) {
		super();
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}
	
	public void search(String key)
	{
		// A search started while a request is pending is dropped, so the keyword never changes
		// mid-load.
		if(!loading)
		{
			keyword = key;
			
			if(searchList==null)
			{
				searchList = new CMQAList();
				searchList.SetListener((QuestionListAdapter)this, null, null);
			}
			
			// loading follows whether the request was actually started.
			loading = searchList.Search(key, "all", "");
			
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean hasMore() {

		// Requires searchList to exist; getCount checks for null before calling this.
		return !searchList.IsEnd();
	}

	@Override
	public void loadMore() {
		// The footer becomes a loading row only when RequestMore reports that a request went out.
		if(hasMore())
			if( searchList.RequestMore() )
			{
				loading = true;
				notifyDataSetChanged();
			}
	}

	@Override
	public int getCount() {
		if(searchList==null)
			return 0;

		int count = searchList.GetItemCount();
		// One extra row for the footer: 10 questions with more pages to come give a count of 11.
		if (hasMore() || loading){
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		TQAItem item = null;
		
		// Null stands for the footer row. That is either the lone loading row before any data
		// arrives, or the last row while more pages exist.
		if (searchList==null || loading && getCount()==1 || hasMore() && position==getCount()-1)
			return null;
		
		item = new TQAItem();
		searchList.GetItem(position, item);
		
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object tag = null;
		if (convertView!= null)
			tag = convertView.getTag();
        
		String type = new String();
		
		if(tag != null)
			type = tag.getClass().getSimpleName();
		
		View view=null;
		ViewHolder2 holder;
		
		// Footer rows use the same tests as getItem and are drawn by the base class.
		if ((hasMore() && position == getCount() - 1) || (loading && getCount()==1)){
			return super.getView(position , convertView , parent);
		}
		
		if ((convertView != null) && type.equalsIgnoreCase("ViewHolder"))
		{
			view = convertView;
			holder = (ViewHolder2) view.getTag();
		}
		else 
		{
			// Each new row gets a ViewHolder2 holding its child views, stored as the row's tag.
			view = inflater.inflate(R.layout.query_item2, null);

			// holder pattern
			
			holder = new ViewHolder2(this);
			holder.avatar = (ImageView)view.findViewById(R.id.queryAvatar);
			holder.nameText = (TextView)view.findViewById(R.id.queryName);		
			holder.questionText = (TextView)view.findViewById(R.id.questionText);
			holder.pvText = (TextView)view.findViewById(R.id.questionPVText);
			holder.answerCountText = (TextView)view.findViewById(R.id.questionAnswerCountText);
		    holder.valueText = (TextView)view.findViewById(R.id.questionValueText);
		    holder.pubDateText = (TextView)view.findViewById(R.id.pubdateText);

			view.setTag(holder);
		}

		TQAItem item = new TQAItem();
		searchList.GetItem(position, item);	
		
		ImageCache.getInstance().displayImage(holder.avatar, item.GetQuestioner_icon(), R.drawable.default_avatar_male);

		holder.nameText.setText(item.GetQuestioner_fullname());
			
		//如果问题中包含需要搜索的关键字，将关键字变色
 		if( item.GetQuestion().contains(keyword) )
 		{
 			//获得正则表达式的对象
 			Pattern p = Pattern.compile(Pattern.quote(keyword));
 			SpannableString ss = new SpannableString(item.GetQuestion());
 			// The pattern was built with Pattern.quote, so the keyword matches literally and each
 			// occurrence is found in turn.
 			Matcher m = p.matcher(ss.toString());
 			//遍历
 			while (m.find()) {
 				// Each match gets its own colour span over exactly the matched characters.
 				ss.setSpan(new ForegroundColorSpan( this.owner.getResources().getColor(R.color.textKeyword)), m.start(), m.end(),
 						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
 			}
            holder.questionText.setText(ss);
 		} else {
            holder.questionText.setText(item.GetQuestion());
 		}
        
 		String pv = new String();
		pv = this.owner.getString(R.string.popularity)+" "+item.GetPV();
        holder.pvText.setText(pv);
        
        pv = new String();
		pv = this.owner.getString(R.string.answers)+" "+item.GetAnswercount();
        holder.answerCountText.setText(pv);
        
        // The value field is filled only for a value above zero; zero or below hides it.
        if( item.GetValue() > 0 )
        {
        	pv = new String();
        	pv = String.valueOf(item.GetValue());
        	holder.valueText.setText(pv);
        }
        else
        	holder.valueText.setVisibility(View.GONE);
        
        holder.pubDateText.setText(item.GetPubdate());

		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(searchList==null) return;
		
		// Null for the loading row, which is ignored.
		TQAItem item = (TQAItem) this.owner.resultList.getAdapter().getItem(position);
		if(item==null) return;

		Bundle args = new Bundle();
		// Copies the clicked question's fields into the detail fragment's arguments under fixed
		// keys.
		args.putString("questionid", item.GetID());
		args.putString("questioner", item.GetQuestioner_username());
		args.putString("icon", item.GetQuestioner_icon());
		args.putString("name", item.GetQuestioner_fullname());
		
		args.putString("question", item.GetQuestion());
		args.putInt("pv", item.GetPV());           	
		args.putInt("count", item.GetAnswercount());		
		args.putInt("value",item.GetValue());
		args.putString("pubdate", item.GetPubdate());
		
        QuestionDetailFragment fragment = QuestionDetailFragment.newInstance(args);
        
        CMGlobal global = CMGlobal.getInstance();
        // The whole result list is shared through the CMGlobal singleton before the detail
        // fragment is pushed.
        global.mQAList = searchList;
        ((BaseFragmentActivity)this.owner.getActivity()).PushFragmentToDetails(fragment);
	}
	
	/**
	 * The fragment that owns the list; it supplies resources, toasts, the activity and the list
	 * whose adapter onItemClick reads.
	 */
	final SearchResultFragment owner;
}
