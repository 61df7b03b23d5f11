/*
 * Keeps up to five views of one RecyclerView type in a container, one per string key, with only
 * one visible. obtainView returns a key's view, creating one while below the limit and otherwise
 * taking the least recently shown view from its old key, then hides the previous view and shows
 * the new one. An optional CacheListener hears of each creation, reuse and switch.
 */
package com.bravitec.HZQG.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RecyclerViewCache<R extends RecyclerView> {

    public interface CacheListener<R extends RecyclerView> {
        void onViewCreated(R createdView);

        void onViewSwitched(R recyclingView, R viewToShow);

        void onViewRecycled(R recycledView, String oldKey, String newKey);
    }

    /**
     * Adapter that forwards creation and reuse to onCreateView and onRecycleView and ignores
     * switches.
     */
    public static abstract class SimpleCacheListener<RV extends RecyclerView>
            implements CacheListener<RV> {

        @Override
        public void onViewCreated(RV createdView) {
            onCreateView(createdView);
        }

        @Override
        public void onViewSwitched(RV recyclingView, RV viewToShow) {

        }

        @Override
        public void onViewRecycled(RV recycledView, String oldKey, String newKey) {
            onRecycleView(recycledView, oldKey, newKey);
        }

        /**
         * Called with each newly created view.
         */
        public void onCreateView(RV createdView) {
        }

        /**
         * Called with a view taken from its old key for a new one, so its stale content can be
         * cleared.
         */
        public void onRecycleView(RV recycledView, String oldKey, String newKey) {
        }
    }

    private ViewGroup container;
    /**
     * Insertion order is recency: the head is the least recently shown key and the tail the
     * current one, since every hit is removed and put back.
     */
    private LinkedHashMap<String, R> views = new LinkedHashMap<>();
    private int maxCacheSize = 5;

    private R currentView;
    private CacheListener<R> listener;

    public RecyclerViewCache(ViewGroup container) {
        this.container = container;
    }

    public abstract R createView(ViewGroup container);

    public synchronized R getCurrentView() {
        return currentView;
    }

    public synchronized R getView(String key) {
        // A null key fails the precondition check; an unknown key gives null.
        return views.get(com.bravitec.library.util2.Preconditions.checkNotNull(key, "key==null"));
    }

    public synchronized R obtainView(String key) {
        R view = getView(key);
        if (view == null) {
            if (views.size() == maxCacheSize) {
                // cache full: reuse the least recently shown view
                Iterator<Map.Entry<String, R>> iterator = views.entrySet().iterator();
                // Example at the limit of 5: keys a to e shown in order, then f is asked for; a's
                // view moves under f and onViewRecycled gets (view, "a", "f"). A reused view is
                // not added to the container again, as it is already there.
                Map.Entry<String, R> entry = iterator.next();
                view = entry.getValue();

                String oldKey = entry.getKey();
                views.remove(oldKey);
                views.put(key, view);

                if (listener != null) {
                    listener.onViewRecycled(view, oldKey, key);
                }
            } else { // create view to switch
                view = createView(container);
                views.put(key, view);
                container.addView(view);

                if (listener != null) {
                    listener.onViewCreated(view);
                }
            }

        } else {
            // Asking again for the shown key returns early, with no visibility change and no
            // onViewSwitched.
            if (currentView == view) {
                return view;
            }

            // moves to the tail
            views.remove(key);
            views.put(key, view);
        }

        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);

        if (listener != null) {
            // On the first switch the previous view passed is null.
            listener.onViewSwitched(currentView, view);
        }

        currentView = view;
        return view;
    }

    public void setListener(CacheListener<R> listener) {
        this.listener = listener;
    }

    public CacheListener<R> getListener() {
        return listener;
    }

    public void setCacheListener(CacheListener<R> listener) {
        setListener(listener);
    }
}
