/*
 * Makes a ViewPager wrap around by wrapping the caller's adapter. With more than one real page,
 * the wrapper adds two positions: 0 shows the last real page and count + 1 shows the first.
 * setAdapter starts on position 1. A page-change listener waits until scrolling is idle on either
 * extra position, then jumps without animation to the matching real page. Optional boundary
 * caching keeps the views of the first and last real pages alive across those jumps.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环的 ViewPager（imbryk LoopViewPager）：
 * 在真实页面两端各加一页（最后一页 / 第一页的副本），滑到副本上停下时无动画跳回真实页面
 */
public class LoopViewPager extends ViewPager {

    /**
     * Null until setAdapter; while it is null the idle listener does nothing.
     */
    private LoopAdapterWrapper wrapper;
    /**
     * Kept here so a flag set before setAdapter is copied into the new wrapper.
     */
    private boolean boundaryCaching;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for IDLE lets the swipe onto the copy finish before the instant jump, so
                // the jump isn't visible.
                if (state != SCROLL_STATE_IDLE || wrapper == null) {
                    return;
                }
                int realCount = wrapper.adapter.getCount();
                if (realCount <= 1) {
                    return;
                }
                int position = getCurrentItem();
                // With 3 real pages, positions run from 0 to 4. Idle on 0, the copy of the last
                // page, jumps to 3; idle on 4, the copy of the first, jumps to 1.
                if (position == 0) {
                    setCurrentItem(realCount, false);
                } else if (position == realCount + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    /** 缓存两端真实页面的视图，避免跳转时重建 */
    public void setBoundaryCaching(boolean flag) {
        // Applies to the current wrapper, if one exists, and to any later one.
        boundaryCaching = flag;
        if (wrapper != null) {
            wrapper.boundaryCaching = flag;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call makes a new wrapper, so the old wrapper's cached views are dropped.
        wrapper = new LoopAdapterWrapper(adapter);
        wrapper.boundaryCaching = boundaryCaching;
        super.setAdapter(wrapper);
        // Position 1 is the first real page. With zero or one page there are no copies, and the
        // pager stays at 0.
        if (adapter.getCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    /**
     * Maps pager positions to real ones and forwards creation, destruction and update calls to the
     * wrapped adapter.
     */
    private static class LoopAdapterWrapper extends PagerAdapter {

        private final PagerAdapter adapter;
        /**
         * Views of the first and last real pages kept by destroyItem, keyed by wrapper position (1
         * or realCount).
         */
        private final SparseArray<Object> cached = new SparseArray<>();
        private boolean boundaryCaching;

        LoopAdapterWrapper(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        int toRealPosition(int position) {
            int realCount = adapter.getCount();
            if (realCount <= 1) {
                return position;
            }
            // Shifts by one for the leading copy, then wraps. With 3 real pages, 0 gives -1 % 3 =
            // -1, plus 3 = 2; positions 1 to 3 give 0 to 2; and 4 gives 3 % 3 = 0.
            int realPosition = (position - 1) % realCount;
            if (realPosition < 0) {
                realPosition += realCount;
            }
            return realPosition;
        }

        @Override
        public int getCount() {
            int realCount = adapter.getCount();
            // The two extra positions exist only when wrapping is on; with 0 or 1 real pages the
            // count passes through.
            return realCount > 1 ? realCount + 2 : realCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached view is removed from the cache when it is reused, so each one comes back
            // only once.
            if (boundaryCaching) {
                Object object = cached.get(position);
                if (object != null) {
                    cached.remove(position);
                    return object;
                }
            }
            return adapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int realCount = adapter.getCount();
            // Only wrapper positions 1 and realCount are cached. The copies at 0 and realCount + 1
            // are always destroyed through the wrapped adapter.
            if (boundaryCaching && realCount > 1 && (position == 1 || position == realCount)) {
                cached.put(position, object);
            } else {
                adapter.destroyItem(container, toRealPosition(position), object);
            }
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
        public void notifyDataSetChanged() {
            // Cached views may show outdated data, so they are cleared before the pager refreshes.
            cached.clear();
            super.notifyDataSetChanged();
        }
    }
}
