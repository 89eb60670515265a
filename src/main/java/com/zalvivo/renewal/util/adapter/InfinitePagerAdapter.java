package com.zalvivo.renewal.util.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter so the pager can keep paging past the last page: it reports MAX_SIZE pages
 * and page n shows the wrapped page n modulo the wrapped count. For example, with 3 wrapped pages,
 * pages 0, 1, 2, 3, 4 show 0, 1, 2, 0, 1. A wrapped adapter without pages gives no pages.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    private int MAX_SIZE = 500;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Number of pages the pager gets, e.g. 1 for a single page that must not loop.
     */
    public void setMAX_SIZE(int maxSize) {
        MAX_SIZE = maxSize;
        notifyDataSetChanged();
    }

    private int getRealCount() {
        return adapter.getCount();
    }

    private int toRealPosition(int position) {
        return position % getRealCount();
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : MAX_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }
}
