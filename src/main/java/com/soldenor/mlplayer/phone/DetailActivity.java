/*
 * Hosts one detail fragment handed over through CMGlobal: the caller stores it in mDetailFragment
 * and passes its hashCode as the "hash" extra, and onCreate attaches it only if the two match.
 * Users who are not logged in go back to login unless the "name" extra names the contact or
 * password-retrieval fragment.
 */
package com.soldenor.mlplayer.phone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.soldenor.mlplayer.BaseFragment;
import com.soldenor.mlplayer.BaseFragmentActivity;
import com.soldenor.mlplayer.CMGlobal;
import com.soldenor.mlplayer.ContactFragment;
import com.soldenor.mlplayer.RetrievePassFragment;

public class DetailActivity extends BaseFragmentActivity
{
	// ===========================================================
	// Fields
	// ===========================================================

	private boolean resumed = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String fragName = intent.getStringExtra("name");
		if (!CMGlobal.getInstance().mLoginUIData.loggedIn && !fragName.equals(ContactFragment.class.getName()) && !fragName.equals(RetrievePassFragment.class.getName()))
		{
			CMGlobal.getInstance().BackToLogin(this);
		}
		else if (savedInstanceState == null)
		{
			BaseFragment frag = CMGlobal.getInstance().mDetailFragment;
			// A mismatch, including a missing extra read as 0, means the stored fragment is not
			// the one this intent was built for, so the activity closes.
			if (frag.hashCode() != getIntent().getIntExtra("hash", 0))
			{
				Log.e(this.getClass().toString(), "fragment wrong " + frag);
				finish();
				return;
			}

			getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
		}
		else
		{
			// A recreated instance is not rebuilt from saved state; it reports and closes.
			Toast.makeText(this, "DetailActivity no branch ", Toast.LENGTH_LONG).show();
			finish();
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (!resumed)
		{
			resumed = true;
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// Returning false leaves touch events unconsumed at the activity level.
		return false;
	}

}
