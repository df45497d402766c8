/*
 * Turns an opened push command into a screen. onCreate registers as the CMGetNewContent listener
 * and asks it for the content named by cmdkeys and cmdtype, showing a blank white view and a wait
 * indicator meanwhile. OnUpdateDataFinish then opens the first fetched item through
 * openPushedItem, which picks a branch by substrings of cmdtype. That branch either navigates
 * through CMGlobal or hands a detail fragment to DetailActivity. Each path through
 * OnUpdateDataFinish ends by finishing this activity.
 */
package com.soldenor.mlplayer.phone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.soldenor.mlplayer.BaseFragment;
import com.soldenor.mlplayer.BaseFragmentActivity;
import com.soldenor.mlplayer.BrowserListFragment2;
import com.soldenor.mlplayer.CMGlobal;
import com.soldenor.mlplayer.ExerciseDetailFragment;
import com.soldenor.mlplayer.QuestionDetailFragment2;
import com.soldenor.mlplayer.R;
import com.soldenor.mlplayer.business.CMExamList;
import com.soldenor.mlplayer.business.CMGetNewContent;
import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.business.TSurveyListItem;

public class TransitionActivity extends BaseFragmentActivity implements IMCommon.IMUpdateDataListener
{
	// ===========================================================
	// Fields
	// ===========================================================
	private Bundle pushBundle = null;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void OnUpdateDataFinish(int result)
	{
		CMGlobal.getInstance().CancelWait();
		// A failed fetch or an empty result closes the screen; the toast appears only when the
		// count is exactly zero, so a negative count closes silently.
		if (result != 0 || CMGetNewContent.GetInstance().GetItemCount() <= 0)
		{
			if (CMGetNewContent.GetInstance().GetItemCount() == 0)
				Toast.makeText(TransitionActivity.this, getString(R.string.failed_latestContent), Toast.LENGTH_SHORT).show();
			finish();
		}
		else
		{
			openPushedItem();
			// An item that opens nothing (not found, a courseware, an unknown type) closes the screen too.
			if (!isFinishing())
				finish();
		}
	}

	@Override
	public void OnUpdateDataProgress(int progress)
	{
	}

	@Override
	public void PushFragmentToDetails(final BaseFragment frag)
	{
		// Stores the fragment in CMGlobal before starting DetailActivity, which accepts it only if
		// its hashCode equals the "hash" extra set here.
		Intent i = new Intent();
		i.setClass(this, DetailActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("hash", frag.hashCode());
		CMGlobal.getInstance().mDetailFragment = frag;

		this.startActivity(i);

		finishWithoutAnimation();
	}

	public void openPushedItem()
	{
		// Branches are tested in the order course, news, exam, survey, qa, so a type matching
		// several substrings takes the first, and a type matching none opens nothing. Each branch
		// reads item 0 of the fetched content and treats an empty ID as a failed fetch.
		String type = pushBundle.getString("cmdtype");
		CMGetNewContent server = CMGetNewContent.GetInstance();

		if (type.contains("course"))
		{
			TBrowserItem item = new TClassItem();
			// Only items whose model is 0 are navigated here; any other model leaves the branch
			// without opening anything.
			if (server.GetBrowserItem(0, item) && item.GetModel() == 0)
			{
				if (item.GetID().equals(""))
				{
					Toast.makeText(this, getString(R.string.failed_latestContent), Toast.LENGTH_SHORT).show();
					finish();
				}
				else
				{
					CMGlobal.getInstance().NavgateItem(this, item, -1);
					finishWithoutAnimation();
				}
			}
		}
		else
		{
			if (type.contains("news"))
			{
				TBrowserItem item = new TBrowserItem();
				if (server.GetBrowserItem(0, item))
				{
					if (item.GetID().equals(""))
					{
						Toast.makeText(this, getString(R.string.failed_latestContent), Toast.LENGTH_SHORT).show();
						finish();
					}
					else
					{
						CMGlobal.getInstance().NavgateItem(this, item, -1);
						finishWithoutAnimation();
					}
				}

			}
			else
			{
				if (type.contains("exam"))
				{
					TExamListItem item = new TExamListItem();
					if (server.GetExamItem(0, item))
					{
						if (item.GetID().equals(""))
						{
							Toast.makeText(this, getString(R.string.failed_latestContent), Toast.LENGTH_SHORT).show();
							finish();
						}
						else
						{
							// The exam item and a fresh CMExamList are placed in the shared exam
							// UI data before the detail fragment is built, replacing whatever list
							// was held.
							CMGlobal.getInstance().mExamExeciseUIData.examItem = item;
							CMGlobal.getInstance().mExamExeciseUIData.examList = new CMExamList();

							Bundle bundle = PushUtils.examItemToBundle(item);

							// The converters always set isPush to true, so this check passes
							// whenever an item with an ID was found.
							if (bundle.getBoolean("isPush"))
							{
								PushFragmentToDetails(ExerciseDetailFragment.newInstance(3,
										bundle.getString("id"), bundle.getString("title"), bundle.getString("desc"),
										bundle.getString("date"), bundle.getString("category"), bundle.getInt("vitecount"),
										bundle.getInt("completecount"), bundle.getInt("questioncount"), bundle.getInt("time"),
										bundle.getInt("fullmark"), bundle.getInt("passmark"), bundle.getBoolean("iscomplete"),
										bundle.getString("url"), 0));
							}
						}
					}
				}
				else if (type.contains("survey"))
				{
					TSurveyListItem item = new TSurveyListItem();
					if (server.GetSurveyItem(0, item))
					{
						if (item.GetID().equals(""))
						{
							Toast.makeText(this, getString(R.string.failed_latestContent), Toast.LENGTH_SHORT).show();
							finish();
						}
						else
						{
							Bundle bundle = PushUtils.surveyItemToBundle(item);

							if (bundle.getBoolean("isPush"))
							{
								// The survey item is rebuilt from the bundle, and the fields the
								// bundle fixes for surveys are passed as literals.
								TSurveyListItem newitem = PushUtils.bundleToSurveyItem(bundle);
								PushFragmentToDetails(ExerciseDetailFragment.newInstance(1,
										newitem.GetID(), newitem.GetTitle(), newitem.GetDesc(),
										newitem.GetExpiredate(), "", newitem.GetInvitecount(), newitem.GetCompletecount(),
										0, 0, 0, 0,
										false, "", 0));
							}
						}
					}
				}
				else
				{
					if (type.contains("qa"))
					{
						TQAItem item = new TQAItem();
						if (server.GetQuestionItem(0, item))
						{
							if (item.GetID().equals(""))
							{
								Toast.makeText(this, getString(R.string.failed_latestContent), Toast.LENGTH_SHORT).show();
								finish();
							}
							else
							{
								Bundle bundle = PushUtils.qaItemToBundle(item);

								if (bundle.getBoolean("isPush"))
								{
									// CMMyInfo is asked to refresh before the question detail
									// opens.
									CMMyInfo.GetInstance().UpdateData();
									PushFragmentToDetails(QuestionDetailFragment2.newInstance(item.GetID()));
								}
							}
						}
					}
				}
			}
		}
	}

	public void finishWithoutAnimation()
	{
		finish();
		// Called right after finish, zero resource IDs replace the closing transition with none.
		this.overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		pushBundle = getIntent().getBundleExtra("bundle");
		String type = pushBundle.getString("cmdtype");
		String cmdkeys = pushBundle.getString("cmdkeys");
		CMGetNewContent server = CMGetNewContent.GetInstance();

		server.SetListener(this);

		// Position-course commands skip the fetch and open the list fragment at once.
		if (type.contains("position_course"))
		{
			PushFragmentToDetails(BrowserListFragment2.newInstance(getString(R.string.currentTab)));
		}
		else
		{
			// The listener was set just above, so the result of this request reaches
			// OnUpdateDataFinish.
			server.GetNewContent(cmdkeys, type);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setBackgroundColor(Color.WHITE);
			addContentView(linearLayout, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			CMGlobal.getInstance().Wait(this);
		}
	}

}
