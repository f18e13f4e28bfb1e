package com.meldelia.levelup.ui.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Controller which scrolls a {@link ViewPager} automatically. Each page sits on-screen for
 * {@link #delayMillis} milliseconds before the ViewPager scrolls to the next one, looping back to
 * the first page after the last.
 */
public final class FeaturedPagerController extends Handler implements
        ViewPager.OnPageChangeListener {

    /**
     * How long to show each page before scrolling, in milliseconds.
     */
    private final int delayMillis;

    /** The {@link ViewPager} which hosts the featured items. */
    private final ViewPager viewPager;

    /**
     * Constructor.
     *
     * @param viewPager ViewPager which contains the featured data.
     */
    public FeaturedPagerController(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each page stays for 7000 ms, that is 7 seconds.
        this.delayMillis = 7000;

        // The constructor does not start scrolling; scheduleNext must be called once to begin.
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Schedule the next view pager scroll event.
     */
    public void scheduleNext() {
        // Drops any pending scroll first, so repeated calls keep only one timer.
        removeMessages(0);
        sendEmptyMessageDelayed(0, delayMillis);
    }

    // {@inheritdoc}
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        case 0:
            final PagerAdapter adapter = viewPager.getAdapter();

            // A null or empty adapter stops the loop because nothing is rescheduled.
            if (null != adapter) {
                final int childCount = adapter.getCount();

                if (childCount > 0) {
                    // Wraps to the first page, e.g. with 3 pages and current item 2, (2 + 1) % 3 =
                    // 0.
                    final int nextIndex = (viewPager.getCurrentItem() + 1) % childCount;
                    viewPager.setCurrentItem(nextIndex);
                    scheduleNext();
                }
            }

            break;

        default:
            break;
        }
    }

    // {@inheritdoc}
    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {}

    // {@inheritdoc}
    @Override
    public void onPageSelected(final int index) {}

    // {@inheritdoc}
    @Override
    public void onPageScrollStateChanged(final int state) {
        final int draggingState = ViewPager.SCROLL_STATE_DRAGGING;

        // A user drag restarts the full delay, so the page they reach stays for 7 s.
        if (draggingState == state) {
            scheduleNext();
        }
    }
}
