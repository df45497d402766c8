/*
 * Base activity that routes fragment navigation by device kind: when CMGlobal reports a pad,
 * fragments go into this activity through back-stacked transactions; otherwise each fragment is
 * parked in CMGlobal.mDetailFragment and DetailActivity is started for it. Results take matching
 * routes. On a pad, setFragmentResult stores the code and data, and onBackStackChanged passes them
 * to mFragListener once the "dialog" fragment is gone. On a phone, setResult and onActivityResult
 * carry them to the same listener. It also sets up the top bar's title and two nav buttons lazily,
 * registers with CMGlobal's context list, and reports pause and resume to MobclickAgent.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.soldenor.mlplayer.phone.DetailActivity;

public class BaseFragmentActivity extends FragmentActivity implements
		FragmentManager.OnBackStackChangedListener {

	private TextView mTitleView = null;
	private Button mLeftNav = null;
	private Button mRightNav = null;
	/**
	 * Receives results from both routes; the start methods overwrite it, so only the most recent
	 * requester is called back.
	 */
	ActivityResultCallback mFragListener = null;
	/**
	 * Pad-mode result held until the dialog leaves the back stack; startDialogFragmentForResult
	 * resets it to 0 and mData to null, so a dialog closed without setFragmentResult reports 0
	 * with no data.
	 */
	int mFragResult = 0;
	int mRequestCode = 0;
	Intent mData = null;

	/**
	 * Reads the entry count once and requests that many pops; popBackStack only queues each pop,
	 * so the count read inside the loop would not fall as pops are requested.
	 */
	public void PopFragments() {
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		for (int i = count - 1; i >= 0; i--) {
			fm.popBackStack();
		}
	}

	public void PopOneFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		int i = fm.getBackStackEntryCount();
		if (i > 0) {
			fm.popBackStack();
		}
	}

	public synchronized void PushFragmentTo(BaseFragment fragment,
			String backName, int index) {

		if (CMGlobal.getInstance().IsPad()) {			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The index is used as the container view id; PushFragmentToDetails passes 0.
			ft.replace(index, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(backName);
			ft.commit();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, DetailActivity.class);
			// An Intent cannot carry the fragment object, so the fragment goes through the shared
			// CMGlobal field and only its hash code goes into the extra.
			intent.putExtra("hash", fragment.hashCode());
			CMGlobal.getInstance().mDetailFragment = fragment;
			startActivity(intent);
			CMGlobal.overridePendingTransition(this, R.anim.animation_left_in,
					R.anim.animation_left_out);
		}
	}

	public void PushFragmentToDetails(BaseFragment fragment) {
		PushFragmentToDetails(fragment, null);
	}

	public void PushFragmentToDetails(BaseFragment fragment, String backName) {
		PushFragmentTo(fragment, backName, 0);
	}

	public void PushFragmentToDetailsWithPopAll(BaseFragment fragment) {
		PopFragments();
		PushFragmentToDetails(fragment);
	}

	public void ShowDialogFragment(BaseFragment fragment) {
		if (CMGlobal.getInstance().IsPad()) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			// Removes any earlier fragment tagged "dialog" so that only one is shown; adding to
			// the back stack lets Back dismiss it and triggers onBackStackChanged.
			Fragment prev = fm.findFragmentByTag("dialog");
			if (prev != null)
				ft.remove(prev);

			// Show the dialog.
			ft.addToBackStack(null);
			fragment.show(ft, "dialog");
		} else {
			Intent intent = new Intent();
			intent.setClass(this, DetailActivity.class);
			intent.putExtra("hash", fragment.hashCode());
			CMGlobal.getInstance().mDetailFragment = fragment;
			startActivity(intent);
			CMGlobal.overridePendingTransition(this, R.anim.animation_left_in,
					R.anim.animation_left_out);
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if (mFragListener != null) {
			mFragListener.onActivityResult(arg0, arg1, arg2);
		}
	}

	@Override
	public void onBackStackChanged() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag("dialog");
		// Called on every back stack change while registered; the stored result is delivered only
		// when no "dialog" fragment remains, and the listener then removes itself so later changes
		// don't deliver it again.
		if (fragment == null) {
			if (mFragListener != null) {
				mFragListener.onActivityResult(mRequestCode, mFragResult, mData);
			}
			fm.removeOnBackStackChangedListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		// A window feature has to be requested before any setContentView, so subclasses must set
		// their content after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CMGlobal.getInstance().AddCurContext(this);
	}

	@Override
	protected void onDestroy() {
		// Undoes the AddCurContext registration made in onCreate.
		CMGlobal.getInstance().DelCurContext(this);
		CMGlobal.RecycleBmp(mLeftNav);
		CMGlobal.RecycleBmp(mRightNav);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void setFragmentResult(int result) {
		if (CMGlobal.getInstance().IsPad()) {
			// On a pad no activity result exists, so the values wait for onBackStackChanged; this
			// overload also clears any data left from an earlier call.
			mFragResult = result;
			mData = null;
		} else {
			setResult(result);
		}
	}

	public void setFragmentResult(int result, Intent data) {
		if (CMGlobal.getInstance().IsPad()) {
			mFragResult = result;
			mData = data;
		} else {
			setResult(result, data);
		}
	}

	public void setLeftBack() {
		setLeftNaviImg(R.drawable.bt_fanhui);

		BackClickListener backListener = new BackClickListener(this);
		setLeftOnClick(backListener);
	}

	/**
	 * The nav helpers look up their button on first use and keep it; unlike setTitle, they do not
	 * check for a null lookup, so the layout must contain the button ids. INVISIBLE keeps the
	 * button's space in the layout.
	 */
	public void setLeftNavNone() {
		if (mLeftNav == null) {
			mLeftNav = (Button) findViewById(R.id.top_left_nav);
		}
		mLeftNav.setVisibility(View.INVISIBLE);
	}

	public void setLeftNaviImg(int resid) {
		if (mLeftNav == null) {
			mLeftNav = (Button) findViewById(R.id.top_left_nav);
		}
		// Text is cleared so that only the drawable shows; setLeftNaviTxt instead puts text over
		// the standard bt_top_nav background.
		mLeftNav.setText(null);
		mLeftNav.setBackgroundDrawable(getResources().getDrawable(resid));
		mLeftNav.setVisibility(View.VISIBLE);
	}

	public void setLeftNaviTxt(CharSequence text) {

		if (mLeftNav == null) {
			mLeftNav = (Button) findViewById(R.id.top_left_nav);
		}
		mLeftNav.setText(text);
		mLeftNav.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bt_top_nav));
		mLeftNav.setVisibility(View.VISIBLE);
	}

	public void setLeftOnClick(View.OnClickListener listener) {

		if (mLeftNav == null) {
			mLeftNav = (Button) findViewById(R.id.top_left_nav);
		}
		mLeftNav.setOnClickListener(listener);
	}

	public void setRightNaviImg(int resid) {

		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.top_right_nav);
		}
		mRightNav.setText(null);
		mRightNav.setBackgroundDrawable(getResources().getDrawable(resid));
		mRightNav.setVisibility(View.VISIBLE);
	}

	public void setRightNaviNone() {
		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.top_right_nav);
		}
		mRightNav.setVisibility(View.INVISIBLE);
	}

	public void setRightNaviTxt(CharSequence text) {
		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.top_right_nav);
		}
		mRightNav.setText(text);
		mRightNav.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bt_top_right_nav));
		mRightNav.setVisibility(View.VISIBLE);
	}

	public void setRightOnClick(View.OnClickListener listener) {
		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.top_right_nav);
		}
		mRightNav.setOnClickListener(listener);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (mTitleView == null) {
			mTitleView = (TextView) findViewById(R.id.top_title);
		}

		if (mTitleView != null)
			mTitleView.setText(title);
	}

	public void startDialogFragmentForResult(BaseFragment fragment,
			int requestCode, ActivityResultCallback listener) {

		// The listener is registered before the dialog is shown so that the dialog's later removal
		// from the back stack is seen.
		if (CMGlobal.getInstance().IsPad()) {
			mFragListener = listener;
			mFragResult = 0;
			mData = null;

			mRequestCode = requestCode;
			FragmentManager fm = getSupportFragmentManager();
			fm.addOnBackStackChangedListener(this);
			ShowDialogFragment(fragment);
		} else {
			// On a phone the result comes back through onActivityResult, which forwards it to this
			// listener.
			mFragListener = listener;
			Intent intent = new Intent();
			intent.setClass(this, DetailActivity.class);
			intent.putExtra("hash", fragment.hashCode());
			CMGlobal.getInstance().mDetailFragment = fragment;
			startActivityForResult(intent, requestCode);
			CMGlobal.overridePendingTransition(this, R.anim.animation_left_in,
					R.anim.animation_left_out);
		}
	}

	public void startFragmentForResult(Intent intent, int requestCode,
			ActivityResultCallback listener) {
		mFragListener = listener;
		startActivityForResult(intent, requestCode);
	}
}
