package com.bravitec.library.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravitec.library.widget.banner.adapter.BannerAdapter;
import com.bravitec.library.widget.banner.listener.BannerItemClickListener;
import com.bravitec.library.widget.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A ViewPager that shows one page per item and turns over to the next page every delayTime ms,
 * looping from the last item to the first. Pages are ImageViews filled by the ImageLoader, or,
 * once a BannerAdapter is set, the views it builds. Items and adapter take effect on start().
 * Autoplay pauses while the banner is touched, hidden or detached.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final PageAdapter pageAdapter = new PageAdapter();
    private final HandlerPoster poster = new HandlerPoster();
    /** Items given since the last start(). */
    private List<?> items = Collections.emptyList();
    /** Items whose pages are shown, taken from items by start(). */
    private List<?> shown = Collections.emptyList();
    private ImageLoader imageLoader;
    private BannerAdapter adapter;
    private BannerItemClickListener listener;
    /** Cleared by stopAutoPlay, set by startAutoPlay. */
    private boolean autoPlay = true;
    private boolean touching = false;
    private int delayTime = 3000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = pageAdapter.getCount();
            if (count > 1) {
                int current = viewPager.getCurrentItem();
                if (current >= count - 1) {
                    // Still on the copy of the first item: go to the first item itself.
                    viewPager.setCurrentItem(1, false);
                    current = 1;
                }
                viewPager.setCurrentItem(current + 1);
                poster.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        try {
            // Every page turn, also the automatic ones, scrolls for the scroller's fixed time.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedDurationScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The first and last pages are copies of the last and first items. Once one of
                // them settles, or a drag starts on it, the pager jumps to the real page.
                int count = pageAdapter.getCount();
                if (count > 1 && state != ViewPager.SCROLL_STATE_SETTLING) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(count - 2, false);
                    } else if (current == count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Items whose pages the ImageLoader fills. A null list empties the banner.
     */
    public void setImages(List<?> images) {
        this.items = images == null ? Collections.emptyList() : new ArrayList<>(images);
    }

    /**
     * Items whose pages the BannerAdapter builds. A null list empties the banner.
     */
    public void setData(List<?> data) {
        setImages(data);
    }

    public <T> void setBannerData(List<T> data) {
        setImages(data);
    }

    public void setAdapter(BannerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setBannerAdapter(BannerAdapter<?, ?> adapter) {
        setAdapter(adapter);
    }

    public void setOnBannerListener(BannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the pages from the current items, shows the first one and starts turning pages
     * when autoplay is on.
     */
    public void start() {
        shown = items;
        pageAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pageAdapter.getCount() > 1 ? 1 : 0, false);
        updateAutoPlay();
    }

    public void startAutoPlay() {
        autoPlay = true;
        updateAutoPlay();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        poster.removeCallbacks(turnPage);
    }

    /**
     * Turns pages while autoplay is on, the banner is shown and not touched, and there is more
     * than one item; stops otherwise.
     */
    public void updateAutoPlay() {
        poster.removeCallbacks(turnPage);
        if (autoPlay && !touching && shown.size() > 1 && isShown()) {
            poster.postDelayed(turnPage, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            updateAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            updateAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        poster.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A window hidden behind another screen stops the pages until it shows again.
        if (visibility == VISIBLE) {
            updateAutoPlay();
        } else {
            poster.removeCallbacks(turnPage);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called from the superclass constructor too, before the fields are set.
        if (viewPager != null) {
            updateAutoPlay();
        }
    }

    /**
     * With two or more items the pages are: a copy of the last item, every item, a copy of the
     * first item.
     */
    private final class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = shown.size();
            return size > 1 ? size + 2 : size;
        }

        int toItemPosition(int page) {
            int size = shown.size();
            return size > 1 ? (page - 1 + size) % size : page;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int page) {
            final int position = toItemPosition(page);
            Object item = shown.get(position);
            View view;
            if (adapter != null) {
                view = adapter.createView(item, container);
                adapter.bindView(item, view);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (imageLoader != null) {
                    imageLoader.load(getContext(), item, imageView);
                }
                view = imageView;
            }
            if (listener != null) {
                final BannerItemClickListener clickListener = listener;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onBannerClick(position);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on every start(), since the items may have changed.
            return POSITION_NONE;
        }
    }
}
