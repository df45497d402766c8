/*
 * Builds the settings screen as four lists of SettingsItem rows, each list backed by its own
 * SettingsAdapter: player options, app toggles, account actions, and about. Every row carries its
 * own click listener built with this fragment. Values shown come from the CMSettings singleton,
 * and onPause saves that singleton.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.umeng.update.UmengUpdateAgent;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSettings;

public class SettingsFragment extends BaseFragment 
{
	/**
	 * Package-visible, unlike the account and update adapters.
	 */
	SettingsAdapter playerSettings = null;
	
	SettingsAdapter appSettings = null;
	
	private SettingsAdapter accountSettings = null;
	
	private SettingsAdapter updateSettings = null;

	public static SettingsFragment newInstance()
	{
		return new SettingsFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.settings_fragment, container, false);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		this.setTitle2(getString(R.string.settings));
		
		// On a pad the fragment radio group is hidden and the back button is not set up; on other
		// devices only the back button is set up.
		if (CMGlobal.getInstance().IsPad())
		{
			RadioGroup rg = (RadioGroup) getView().findViewById(R.id.frag_radio_group);
			rg.setVisibility(View.INVISIBLE);
		}
		else
		{
			this.initLeftButton();
		}

		this.hideRightButton();
		CMSettings s = CMSettings.GetInstance();
		this.playerSettings = new SettingsAdapter( this, getActivity(), R.layout.settings_list_item);
		SettingsItem item = new SettingsItem();
		item.itemId = 0;
		item.type = 0;
		item.title = getString(R.string.buffer_time);
		// For example, GetBufTime() returning 5 gives "<5" followed by the seconds string and ">".
		item.summary = String.format("<%d%s>", s.GetBufTime(), getString(R.string.seconds));
		item.checked = false;
		item.clickListener = new BufferTimeClickListener(this, item);
		this.playerSettings.insert(item, 0);
		item = new SettingsItem();
		item.itemId = 1;
		item.type = 0;
		item.title = getString(R.string.play_mode);
		item.summary = String.format("<%s>", s.GetPlayMode() == 1 ? getString(R.string.play_video) : getString(R.string.play_voice));
		item.checked = false;
		item.clickListener = new PlayModeClickListener(this, item);
		this.playerSettings.insert(item, 1);
		item = new SettingsItem();
		item.itemId = 2;
		item.type = 0;
		item.title = getString(R.string.full_screen_mode);
		item.summary = String.format("<%s>", s.GetFullScreenMode() == 1 ? getString(R.string.landscape) : getString(R.string.portrait));
		item.checked = false;
		item.clickListener = new FullScreenClickListener(this, item);
		this.playerSettings.insert(item, 2);
		ListView list = (ListView) getView().findViewById(R.id.first);
		list.setAdapter(this.playerSettings);

		this.appSettings = new SettingsAdapter(this, getActivity(), R.layout.settings_list_item);
		item = new SettingsItem();
		item.itemId = 0;
		// Type 1 rows take their checked state from CMSettings, while type 0 rows show a summary
		// and are always unchecked.
		item.type = 1;
		item.title = getString(R.string.auto_login_title);
		item.summary = "";
		item.checked = s.GetAutoLogin();
		item.clickListener = new AutoLoginClickListener(this, item);
		this.appSettings.insert(item, 0);
		item = new SettingsItem();
		item.itemId = 1;
		item.type = 1;
		item.title = getString(R.string.new_content);
		item.summary = "";
		item.checked = s.GetNewContent();
		item.clickListener = new NewContentClickListener(this, item);
		this.appSettings.insert(item, 1);
		item = new SettingsItem();
		item.itemId = 2;
		item.type = 1;
		item.title = getString(R.string.automatically_load_more);
		item.summary = "";
		item.checked = s.GetAutoLoadMore();
		item.clickListener = new AutoLoadMoreClickListener(this, item);
		this.appSettings.insert(item, 2);
		item = new SettingsItem();
		item.itemId = 3;
		item.type = 1;
		item.title = getString(R.string.shake_to_refresh);
		item.summary = "";
		item.checked = s.GetShake();
		item.clickListener = new ShakeClickListener(this, item);
		this.appSettings.insert(item, 3);
		list = (ListView) getView().findViewById(R.id.second);
		list.setAdapter(this.appSettings);

		this.accountSettings = new SettingsAdapter(this, getActivity(), R.layout.settings_list_item);
		// itemId is both the row ID and the insert position, so it shifts with the optional reset
		// row. With reset enabled the rows are reset 0, clear cache 1, update 2, logout 3; without
		// it clear cache 0, update 1, logout 2.
		int itemId = 0;
		if (new CMGeneral().ResetPasswordEnabled())
		{
			item = new SettingsItem();
			item.itemId = itemId++;
			item.type = 0;
			item.title = this.getString(R.string.reset_password);
			item.summary = "";
			item.checked = false;
			item.clickListener = new OpenResetPasswordClickListener(this);
			this.accountSettings.insert(item, 0);
		}
		
		item = new SettingsItem();
		item.itemId = itemId;
		item.type = 0;
		item.title = this.getString(R.string.clear_cache);
		item.summary = "";
		item.checked = false;
		item.clickListener = new ClearCacheClickListener(this);
		this.accountSettings.insert(item, itemId++);
		item = new SettingsItem();
		item.itemId = itemId;
		item.type = 0;
		item.title = this.getString(R.string.update);
		item.summary = "";
		item.checked = false;
		item.clickListener = new UpdateCheckClickListener(this);
		this.accountSettings.insert(item, itemId++);
		item = new SettingsItem();
		item.itemId = itemId;
		item.type = 0;
		item.title = this.getString(R.string.logout);
		item.summary = "";
		item.checked = false;
		item.clickListener = new LogoutClickListener(this);
		this.accountSettings.insert(item, itemId++);
		list = (ListView) getView().findViewById(R.id.third);
		list.setAdapter(this.accountSettings);

		this.updateSettings = new SettingsAdapter(this, getActivity(), R.layout.settings_list_item);
		item = new SettingsItem();
		item.itemId = 0;
		item.type = 0;
		item.title = this.getString(R.string.about_us);
		item.summary = "";
		item.checked = false;
		item.clickListener = new SimpleDialogClickListener(this);
		this.updateSettings.insert(item, 0);
		list = (ListView) getView().findViewById(R.id.fourth);
		list.setAdapter(this.updateSettings);
	}

	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();

		// The Umeng update listener is cleared only when getView() still returns a view after
		// super.onDestroyView.
		if (getView() != null) 
		{
			UmengUpdateAgent.setUpdateListener(null);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Saving on every pause keeps changes made by the row listeners whenever the screen leaves
		// the foreground.
		CMSettings.GetInstance().Save();
	}
}
