/*
 * Helpers shared by the push receiver and TransitionActivity. They parse the push payload into a
 * Bundle with cmdtype and cmdkeys, store that command in the CMGetNewContent singleton, decide
 * whether the app is in front, and start TransitionActivity. The remaining methods convert fetched
 * exam, survey and Q&A items into Bundles, using the key names TransitionActivity reads back when
 * it builds detail fragments.
 */
package com.soldenor.mlplayer.phone;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.soldenor.mlplayer.business.CMGetNewContent;
import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.business.TSurveyListItem;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils
{

	/**
	 * Reads the push extra as JSON. Both keys are fetched before either is stored, so a missing
	 * extra, malformed JSON or a missing key yields an empty bundle, whose cmdtype is then null.
	 */
	public static Bundle parseBundleFromIntent(Intent intent)
	{
		Bundle bundle = new Bundle();
		JSONObject json;
		String extradata = intent
				.getStringExtra(JPushInterface.EXTRA_EXTRA);
		if (extradata != null)
		{
			try
			{
				json = new JSONObject(extradata);
				String cmdtype = json.getString("cmdtype");
				String cmdkeys = json.getString("cmdkeys");
				bundle.putString("cmdtype", cmdtype);
				bundle.putString("cmdkeys", cmdkeys);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return bundle;
	}

	/**
	 * The returned bundle carries isPush = true and the item fields.
	 */
	public static Bundle qaItemToBundle(TQAItem item)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPush", true);
		bundle.putString("qaimage", item.GetThumburl());
		bundle.putString("qaimagetwo", item.GetPic_url());
		bundle.putString("questionid", item.GetID());
		bundle.putString("questioner", item.GetQuestioner_username());
		bundle.putString("icon", item.GetQuestioner_icon());
		bundle.putString("name", item.GetQuestioner_fullname());
		bundle.putString("question", item.GetQuestion());
		bundle.putInt("pv", item.GetPV());
		bundle.putInt("count", item.GetAnswercount());
		bundle.putInt("value", item.GetValue());
		bundle.putString("pubdate", item.GetPubdate());
		bundle.putInt("attention", item.GetAttention());
		bundle.putString("category", item.GetQcategorytitle());

		return bundle;
	}

	/**
	 * Uses the same keys as examItemToBundle, with type 1 instead of 3 and the exam-only fields
	 * set to empty, zero or false.
	 */
	public static Bundle surveyItemToBundle(TSurveyListItem item)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPush", true);
		bundle.putInt("type", 1); // 问卷type为1
		bundle.putString("id", item.GetID());
		bundle.putString("title", item.GetTitle());
		bundle.putString("desc", item.GetDesc());
		bundle.putString("date", item.GetExpiredate());
		bundle.putString("category", ""); // 问卷category为空
		bundle.putInt("vitecount", item.GetInvitecount());
		bundle.putInt("completecount", item.GetCompletecount());
		bundle.putInt("questioncount", 0);// 问卷questioncount 为0
		bundle.putInt("time", 0);// 问卷time 为 0
		bundle.putInt("fullmark", 0); // 问卷fullmark为0
		bundle.putInt("passmark", 0); // 问卷passmark为0
		bundle.putBoolean("iscomplete", false);// 问卷iscomplete为false
		bundle.putString("url", "");// 问卷url为空
		return bundle;
	}

	/**
	 * Restores only the six fields surveyItemToBundle copies from the item; the fixed exam-only
	 * keys are ignored.
	 */
	public static TSurveyListItem bundleToSurveyItem(Bundle bundle)
	{
		TSurveyListItem surveyItem = new TSurveyListItem();
		surveyItem.SetID(bundle.getString("id"));
		surveyItem.SetTitle(bundle.getString("title"));
		surveyItem.SetDesc(bundle.getString("desc"));
		surveyItem.SetExpiredate(bundle.getString("date"));
		surveyItem.SetInvitecount(bundle.getInt("vitecount"));
		surveyItem.SetCompletecount(bundle.getInt("completecount"));
		return surveyItem;
	}

	/**
	 * Type 3 marks an exam; vitecount takes the user completion count and completecount takes the
	 * required count.
	 */
	public static Bundle examItemToBundle(TExamListItem item)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPush", true);
		bundle.putInt("type", 3);
		bundle.putString("id", item.GetID());
		bundle.putString("title", item.GetTitle());
		bundle.putString("desc", item.GetDesc());
		bundle.putString("date", item.GetPubdate());
		bundle.putString("category", item.GetCategory());
		bundle.putInt("vitecount", item.GetUsercompletecount());
		bundle.putInt("completecount", item.GetRequirecount());
		bundle.putInt("questioncount", item.GetQuestioncount());
		bundle.putInt("time", item.GetDuration());
		bundle.putInt("fullmark", item.GetFullmark());
		bundle.putInt("passmark", item.GetPassmark());
		bundle.putBoolean("iscomplete", item.GetIsComplete());
		bundle.putString("url", item.GetRankurl());
		return bundle;
	}

	/**
	 * Does nothing when the bundle or context is null, or when cmdtype is null or empty. That
	 * covers bundles from a failed parse and the placeholder data set when a notification is
	 * received. NEW_TASK is set because the context may belong to a receiver rather than an
	 * activity.
	 */
	public static void startTransitionActivity(Bundle bundle, Context context)
	{

		if (bundle != null && context != null)
		{
			String type = bundle.getString("cmdtype");
			if (type != null && !type.equals(""))
			{

				Intent i = new Intent();
				i.setClass(context, TransitionActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("bundle", bundle);
				context.startActivity(i);
			}

		}
	}

	/**
	 * Overwrites the command held by the CMGetNewContent singleton; cmdkeys is stored as the
	 * command ID.
	 */
	public static void setPushData(boolean ispush, Bundle json)
	{
		CMGetNewContent.GetInstance().Set_isPush(ispush);
		CMGetNewContent.GetInstance().Set_cmdtype(json.getString("cmdtype"));
		CMGetNewContent.GetInstance().Set_cmdID(json.getString("cmdkeys"));

	}

	/**
	 * Scans up to 100 running tasks and returns true when any task has CMMainUI, CMLoginUI or
	 * DetailActivity on top, or CMMainUI or DetailActivity at its base.
	 */
	public static boolean isAppInForeground(Context context)
	{
		ActivityManager activityManager;
		ActivityManager.RunningTaskInfo runningTaskInfo;
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(100);
		Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskInfos
				.iterator();
		while (iterator.hasNext())
		{
			runningTaskInfo = iterator.next();
			if (runningTaskInfo.topActivity.getClassName().equals(
					"com.soldenor.mlplayer.CMMainUI")
					|| runningTaskInfo.topActivity.getClassName().equals(
							"com.soldenor.mlplayer.CMLoginUI")
					|| runningTaskInfo.baseActivity.getClassName().equals(
							"com.soldenor.mlplayer.CMMainUI")
					|| runningTaskInfo.topActivity.getClassName().equals(
							"com.soldenor.mlplayer.phone.DetailActivity")
					|| runningTaskInfo.baseActivity.getClassName().equals(
							"com.soldenor.mlplayer.phone.DetailActivity"))

			{
				return true;
			}
		}
		return false;
	}
}
