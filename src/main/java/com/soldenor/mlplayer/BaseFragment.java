/*
 * Base dialog fragment that gives each screen a shared title bar: a title text, left, right and
 * third buttons, and a loading panel, all found in the subclass's inflated layout. Each button and
 * the title is looked up by id on first use and cached in a field. Every setter therefore needs
 * getView() to be non-null, so it must run after onCreateView, and it returns silently if the
 * layout lacks that id. onActivityCreated caches the loading panel, and onDestroyView drops the
 * cached views so a recreated view is looked up afresh.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseFragment extends android.support.v4.app.DialogFragment
{
  private Button leftButton = null;
  private LinearLayout loadingLayout = null;
  private TextView titleView = null;
  private Button rightButton = null;
  private Button thirdButton = null;

  /**
   * On a pad, pops the fragment back stack; on other devices, finishes the hosting activity
   * instead.
   */
  public void closeScreen()
  {
    if (CMGlobal.getInstance().IsPad())
      getFragmentManager().popBackStack();
    else
      getActivity().finish();
  }

  /**
   * Puts the standard back graphic on the left button and wires it to FragmentClickListener; both
   * steps need the view to exist.
   */
  public void initLeftButton()
  {
    showLeftButton(R.drawable.title_back_button_bg);
    setLeftClickListener(new FragmentClickListener(this));
  }

  public void hideLeftButton()
  {
    if (this.leftButton == null)
    {
      View view = getView().findViewById(R.id.leftbutton);
      if (view == null)
        return;
      this.leftButton = ((Button)view);
    }
    // INVISIBLE keeps the button's layout space, while hideThirdButton uses GONE, which frees it.
    this.leftButton.setVisibility(View.INVISIBLE);
    this.leftButton.setEnabled(false);
  }

  public void hideRightButton()
  {
    if (this.rightButton == null)
    {
      View view = getView().findViewById(R.id.rightbutton);
      if (view == null)
        return;
      this.rightButton = ((Button)view);
    }
    this.rightButton.setVisibility(View.INVISIBLE);
    this.rightButton.setEnabled(false);
  }

  public void hideThirdButton()
  {
    if (this.thirdButton == null)
    {
      View view = getView().findViewById(R.id.rightbutton2);
      if (view == null)
        return;
      this.thirdButton = ((Button)view);
    }
    this.thirdButton.setVisibility(View.GONE);
    this.thirdButton.setEnabled(false);
  }

  public void showLoading()
  {
    // Does nothing until onActivityCreated has cached the panel, or when the layout has no
    // dialog_view.
    if (this.loadingLayout != null)
      this.loadingLayout.setVisibility(View.VISIBLE);
  }

  public void hideLoading()
  {
    if (this.loadingLayout != null)
      this.loadingLayout.setVisibility(View.GONE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Style 2 is DialogFragment.STYLE_NO_FRAME, and theme 0 selects the default theme for that
    // style.
    setStyle(2, 0);
  }

  public void setTitleClickListener(View.OnClickListener listener)
  {
    if (this.titleView == null)
    {
      View view = getView().findViewById(R.id.titletext);
      if (view == null)
        return;
      this.titleView = ((TextView)view);
    }
    this.titleView.setOnClickListener(listener);
  }

  public void setTitle2(CharSequence title)
  {
    if (this.titleView == null)
    {
      View view = getView().findViewById(R.id.titletext);
      if (view == null)
        return;
      this.titleView = ((TextView)view);
    }
    this.titleView.setText(title);
  }

  public void setLeftClickListener(View.OnClickListener listener)
  {
    if (this.leftButton == null)
    {
      View view = getView().findViewById(R.id.leftbutton);
      if (view == null)
        return;
      this.leftButton = ((Button)view);
    }
    this.leftButton.setOnClickListener(listener);
  }

  public void setRightButtonText(CharSequence text)
  {
    if (this.rightButton == null)
    {
      View view = getView().findViewById(R.id.rightbutton);
      if (view == null)
        return;
      this.rightButton = ((Button)view);
    }
    this.rightButton.setText(text);
    // Switches to the text-button background, so a graphic set earlier by showRightButton is
    // replaced, and makes the button visible and clickable again.
    this.rightButton.setBackgroundResource(R.drawable.title_right_text_button_bg);
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setEnabled(true);
  }

  public void setRightClickListener(View.OnClickListener listener)
  {
    if (this.rightButton == null)
    {
      View view = getView().findViewById(R.id.rightbutton);
      if (view == null)
        return;
      this.rightButton = ((Button)view);
    }
    this.rightButton.setOnClickListener(listener);
  }

  public void setTitleDrawable(int drawableId)
  {
    if (this.titleView == null)
    {
      View view = getView().findViewById(R.id.titletext);
      if (view == null)
        return;
      this.titleView = ((TextView)view);
    }
    // The arguments are left, top, right and bottom, so the drawable sits right of the text and
    // any other compound drawables are cleared; the gap is 5 pixels.
    this.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    this.titleView.setCompoundDrawablePadding(5);
  }

  public void setTitleRes(int resId)
  {
    // Needs an attached activity to resolve the string.
    String str = getActivity().getString(resId);
    setTitle2(str);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // If dialog_view exists it must be a LinearLayout; if it is missing, the field stays null and
    // the loading methods do nothing.
    this.loadingLayout = ((LinearLayout)getView().findViewById(R.id.dialog_view));
  }

  @Override
  public void onDestroyView()
  {
    // The buttons are passed to RecycleBmp before their references are cleared and before super
    // tears down the view. Clearing the cache forces a fresh lookup on the next view.
    CMGlobal.RecycleBmp(this.leftButton);
    CMGlobal.RecycleBmp(this.rightButton);
    CMGlobal.RecycleBmp(this.thirdButton);
    this.titleView = null;
    this.leftButton = null;
    this.rightButton = null;
    this.thirdButton = null;
    super.onDestroyView();
  }

  public void showLeftButton(int resId)
  {
    if (this.leftButton == null)
    {
      View view = getView().findViewById(R.id.leftbutton);
      if (view == null)
        return;
      this.leftButton = ((Button)view);
    }
    this.leftButton.setBackgroundResource(resId);
    this.leftButton.setVisibility(View.VISIBLE);
    this.leftButton.setEnabled(true);
  }

  public void showRightButton(int resId)
  {
    if (this.rightButton == null)
    {
      View view = getView().findViewById(R.id.rightbutton);
      if (view == null)
        return;
      this.rightButton = ((Button)view);
    }
    this.rightButton.setBackgroundResource(resId);
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setEnabled(true);
  }
}
