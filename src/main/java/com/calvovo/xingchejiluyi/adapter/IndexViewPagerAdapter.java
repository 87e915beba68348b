/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding and removing each view as the pager
 * asks and using the view itself as the page key.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class IndexViewPagerAdapter extends PagerAdapter {

    List<View> pages;

    public IndexViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The view itself is returned as the page key, and isViewFromObject matches keys by
        // reference.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
