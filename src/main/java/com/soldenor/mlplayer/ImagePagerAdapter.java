/*
 * Pages through image URLs added with addUrl, inflating one ImageView per page through the outer
 * adapter's inflater and filling it via ImageCache. Each page view is its own page key, which
 * isViewFromObject compares by identity and destroyItem removes; taps go to ImageClickListener.
 */
package com.soldenor.mlplayer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldenor.mlplayer.ui.ImageCache;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {

    final BrowserPagerFragmentAdapter host;

    ImagePagerAdapter(BrowserPagerFragmentAdapter host) {
        this.host = host;
    }

    private ArrayList imageUrls = new ArrayList();

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be below getCount(); URLs are only ever appended.
        String url = (String) imageUrls.get(position);
        ImageView imageView = (ImageView) host.inflater.inflate(R.layout.layout_image_pager, null);
        ImageCache.getInstance().displayImage(imageView, url, 0);
        ((ViewPager) container).addView(imageView);
        imageView.setOnClickListener(new ImageClickListener(this));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Appends to the end; the pager learns of the new count only after notifyDataSetChanged.
     */
    public void addUrl(String url) {
        imageUrls.add(url);
    }


}
