/*
 * List adapter over the child entries of one CMCategoryItem, owned by an AppFragmentFactory. Each
 * row reuses a category_list_item view, and the row's ViewHolder3 is kept in the view's tag. The
 * icon, badge, count and title of a row depend on substrings of the child's type string. The badge
 * and count also read the owner's showWelcomeTip flag and surveyList.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.ui.ImageCache;

public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private CMCategoryItem category = null;
	final AppFragmentFactory  owner;

	public CategoryAdapter(AppFragmentFactory owner,Context context) {
		super();
		this.owner=owner;
		inflater = LayoutInflater.from(context);
	}

	public void setCategory(CMCategoryItem category) {
		this.category = category;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// While no category is set, the list is empty.
		return category == null ? 0 : category.ChildItemCount();

	}

	@Override
	public Object getItem(int position) {

		return category == null ? null : category.GetChildItem(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder3 holder = null;

		// A recycled view reuses the holder from its tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_list_item, null);
			holder = new ViewHolder3(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.badge=(ImageView) convertView.findViewById(R.id.badge);
			holder.count=(TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}

		int iconRsrsId = 0;

		CMCategoryItem item = category.GetChildItem(position);
		if (item == null)
			convertView = null;
		else {

			String title = item.GetTitle();
			String strId = item.GetType();
			
			// The badge appears only on coursewetools rows, and only while the owner's welcome tip
			// is still pending.
			if(strId != null && strId.contains("coursewetools")&&owner.showWelcomeTip){
				holder.badge.setVisibility(View.VISIBLE);
			}
			else{
				holder.badge.setVisibility(View.GONE);
			}
			
			// A survey row shows the survey count only when the count is non-zero. Every other
			// row, including one with a null type, hides the count.
			if(strId != null && strId.contains("survey")){
				
				if(owner.surveyList.GetItemCount()!=0){
					holder.count.setVisibility(View.VISIBLE);
					holder.count.setText(String.valueOf(owner.surveyList.GetItemCount()));
				}
				
			}
			else{
				holder.count.setVisibility(View.GONE);
			}
			// The first matching substring picks the icon, in this order, so a type containing
			// both "survey" and "exam" gets the survey icon. An exam entry titled "Exams" with an
			// item count of 3 is shown as "Exams(3)". A type that matches nothing passes resource
			// id 0 to ImageCache.
			if (strId != null) {
				
				if (strId.contains("survey")) {
					iconRsrsId=R.drawable.ic_survey_icon;
						
				} else if (strId.contains("exam")) {
					if (item.GetItemcount() > 0) {
						title = String.format("%s(%d)", title,
								item.GetItemcount());
					}
					iconRsrsId = R.drawable.ic_exam_icon;
				}

				else if (strId.contains("contacts")) {
					iconRsrsId = R.drawable.ic_student_icon;
				}

				else if (strId.contains("down")) {

					iconRsrsId = R.drawable.ic_download_icon;
				} else if (strId.contains("favorites")) {
					iconRsrsId = R.drawable.ic_collect_icon;
				} else if (strId.contains("recent")
						|| strId.contains("learnfile")) {
					iconRsrsId = R.drawable.ic_recent_course_icon;
				}

				else if (strId.contains("qa")) {
					iconRsrsId = R.drawable.ic_qa_icon;
				}

				else if (strId.contains("setting")) {
					iconRsrsId = R.drawable.ic_setting_icon;
				}

				else if (strId.contains("feedback")) {
					iconRsrsId = R.drawable.ic_feedback_icon;
				}
                else if (strId.contains("courseshake")) {
					
                	iconRsrsId = R.drawable.ic_shake;
				}
                else if (strId.contains("coursewetools")) {
					
                	iconRsrsId = R.drawable.ic_wt;
				}

				ImageCache.getInstance().displayImage(holder.icon, null,
						iconRsrsId);
			}

			holder.title.setText(title);
		}

		return convertView;
	}
}
