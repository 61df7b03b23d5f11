/*
 * Builds a horizontal bar of filter headers, one per FilterProvider, each sized by the provider's
 * weight and separated by thin dividers; with no providers it shows a fixed number of inert
 * placeholder slots instead. Tapping a header opens a FilterPopup that drops down below the whole
 * panel and lists that provider's options. The ProviderHolder for each header keeps the selected
 * index, which the popup reads to highlight a row and writes when the user picks a different one.
 * Each new pick then reports the selected position and item of every provider at once to the
 * OnFilterChangeListener, while popup opening and closing go to the OnPopupToggleListener.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fxlcy.library.widget.BaseRecyclerView;

import com.bravitec.library.R;
import com.bravitec.library.adapter.CommonRecyclerViewAdapter;
import com.bravitec.library.adapter.ViewBinder;
import com.bravitec.library.adapter.ViewHolder;
import com.bravitec.library.util2.DisplayUtils;
import com.bravitec.library.util2.callback.Callbacks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassifyFilterPanel extends LinearLayout {

    /**
     * Set while placeholders are shown, so repeated null or empty setProviders calls skip the
     * rebuild.
     */
    private boolean placeholdersShown = false;

    /**
     * Number of slots shown when setProviders gets null or an empty list; with 3 the bar holds 3
     * placeholders and 2 dividers, each placeholder at weight 1.
     */
    private int placeholderCount = 3;

    private OnFilterChangeListener filterListener;

    private OnPopupToggleListener popupToggleListener;


    /**
     * Both listeners are read when an event fires, not when headers are bound, so they can be set
     * before or after setProviders.
     */
    public void setOnClassifyFilterListener(OnFilterChangeListener listener) {
        filterListener = listener;
    }

    public void setOnPopupWindowToggleVisibleListener(OnPopupToggleListener listener) {
        popupToggleListener = listener;
    }

    public ClassifyFilterPanel(Context context) {
        this(context, null);
    }

    public ClassifyFilterPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Orientation is set through super because this class's own setOrientation ignores its
     * argument; setProviders(null) then fills the bar with placeholders, so it is never empty
     * after construction.
     */
    public ClassifyFilterPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOrientation(HORIZONTAL);
        setProviders(null);
    }

    /**
     * Ignores every call, so the horizontal orientation set in the constructor cannot be changed
     * afterwards.
     */
    @Deprecated
    @Override
    public void setOrientation(int orientation) {

    }

    /**
     * Provider count from the last non-empty list; used only to presize the two reported lists.
     */
    private int providerCount;
    /**
     * Maps each provider to its header's holder; LinkedHashMap keeps header order, which becomes
     * the order of the reported lists. A provider that appears twice in the list gets two headers
     * but only one map entry, since the second put replaces the first.
     */
    private LinkedHashMap<FilterProvider, ProviderHolder> itemHolders;

    /**
     * A non-empty list always tears down and rebuilds every header with fresh holders, so all
     * selections go back to index 0; null or empty shows placeholders instead.
     */
    public void setProviders(List<? extends FilterProvider> providers) {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (providers != null && providers.size() != 0) {
            removeAllViews();
            providerCount = providers.size();
            placeholdersShown = false;
            itemHolders = new LinkedHashMap<>(providerCount);
            int index = 0;
            // A divider goes before every header but the first, so 4 providers give 7 children:
            // header, divider, header, divider, header, divider, header.
            for (int count = providerCount; index < count; index++) {
                FilterProvider provider = providers.get(index);
                addDivider(index, context);
                View view = inflateItemView(inflater);
                // The cast holds because inflateItemView always leaves LinearLayout params on the
                // view; the weight is written in place and takes effect when addView attaches it.
                LinearLayout.LayoutParams p = (LayoutParams) view.getLayoutParams();
                p.weight = provider.getWeight();
                ProviderHolder holder = new ProviderHolder(view);
                holder.itemSelectListener = new Callbacks.TwoArgCallback<Integer, FilterItem>() {
                    @Override
                    public void accept(Integer position, FilterItem item) {
                        if (filterListener != null) {
                            // Any selection reports the current selectedIndex of every provider,
                            // with one entry per map key in header order, not only the provider
                            // that changed.
                            Set<Map.Entry<FilterProvider, ProviderHolder>> set
                                    = itemHolders.entrySet();
                            List<Integer> positions = new ArrayList<>(providerCount);
                            List<FilterItem> items = new ArrayList<>(providerCount);
                            for (Map.Entry<FilterProvider, ProviderHolder> entry : set) {
                                FilterProvider entryProvider = entry.getKey();
                                ProviderHolder entryHolder = entry.getValue();
                                // Providers whose popup was never used still hold index 0, so
                                // their first option is reported.
                                int selectedIndex = entryHolder.selectedIndex;
                                FilterItem selectedItem = entryProvider.getOptions().get(selectedIndex);
                                positions.add(selectedIndex);
                                items.add(selectedItem);
                            }
                            filterListener.onFilterChanged(positions, items);
                        }
                    }
                };
                holder.itemTextListener = new Callbacks.TwoArgCallback<Integer, FilterProvider>() {
                    @Override
                    public void accept(Integer position, FilterProvider filterProvider) {

                    }
                };
                itemHolders.put(provider, holder);
                // The index passed is the provider's position, not the child index that also
                // counts dividers, and it is the position carried by popup toggle reports.
                itemBinder.bind(index, holder, provider);
                addView(view);
            }
        } else {
            if (placeholdersShown) {
                return;
            }
            removeAllViews();
            for (int i = 0; i < placeholderCount; i++) {
                addDivider(i, context);
                View view = inflateItemView(inflater);
                // Placeholders get no click handler from itemBinder and are also made unclickable,
                // so taps on them do nothing.
                view.setClickable(false);
                LayoutParams p = (LayoutParams) view.getLayoutParams();
                p.weight = 1;
                addView(view);
            }
            placeholdersShown = true;
        }

    }

    /**
     * Adds a 1dp by 28dp colorLine bar before each item except the one at position 0, so only the
     * gaps between items get one.
     */
    private void addDivider(int position, Context context) {
        if (position != 0) {
            View divider = new View(context);
            divider.setLayoutParams(new LayoutParams(
                    DisplayUtils.dpToPx(context, 1),
                    DisplayUtils.dpToPx(context, 28)));
            divider.setBackgroundResource(R.color.colorLine);
            addView(divider);
        }
    }

    /**
     * Inflating against this panel without attaching turns the layout's XML layout attributes into
     * LinearLayout params; if none result, a wrap-content pair is set so callers can always cast
     * and set a weight.
     */
    private View inflateItemView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_classify_filterpanel, this, false);
        LayoutParams p = (LayoutParams) view.getLayoutParams();
        if (p == null) {
            p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(p);
        return view;
    }

    /**
     * Binds a header's title and a click handler that builds a new FilterPopup on every tap, so
     * each popup starts from the provider's current options and the holder's current selection.
     */
    private ItemBinder itemBinder = new ItemBinder() {
        @Override
        public void bind(final int position, final ProviderHolder holder, final FilterProvider provider) {
            holder.setText(R.id.tv_title, provider.getTitle());
            holder.getItemView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterPopup popup = new FilterPopup(getContext(), holder);
                    popup.setAnimationEnabled(true);
                    Rect rect = new Rect();
                    // rect.bottom, the panel's lower edge in global coordinates, is passed as the
                    // second animator bound, while the popup itself is anchored below the panel.
                    getGlobalVisibleRect(rect);
                    popup.setAnimatorBounds(0, rect.bottom, 0, 0);
                    popup.setItems(provider.getOptions());
                    // Any dismissal, including one from picking an option, unchecks the header's
                    // toggle and reports the popup hidden, mirroring the steps that follow
                    // showAsDropDown.
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            holder.setChecked(R.id.tb_selector, false);
                            if (popupToggleListener != null) {
                                popupToggleListener.onPopupToggle(position, false);
                            }
                        }
                    });
                    // Anchored under the whole panel with no offset, not under the tapped header;
                    // the visible report and the toggle check follow only after the popup is
                    // shown.
                    popup.showAsDropDown(ClassifyFilterPanel.this, 0, 0);
                    if (popupToggleListener != null) {
                        popupToggleListener.onPopupToggle(position, true);
                    }
                    holder.setChecked(R.id.tb_selector, true);
                }
            });
        }
    };

    public interface ItemBinder {

        void bind(int position, ProviderHolder holder, FilterProvider provider);
    }

    public interface FilterProvider {

        CharSequence getTitle();

        int getWeight();

        List<FilterItem> getOptions();

    }

    public interface FilterItem {

        CharSequence provideText();
    }

    public interface OnFilterChangeListener {

        void onFilterChanged(List<Integer> positions, List<FilterItem> items);
    }

    public interface OnPopupToggleListener {

        void onPopupToggle(int position, boolean visible);
    }

    /**
     * Per-header state shared with FilterPopup: selectedIndex starts at 0 and is changed only by a
     * popup row click, which then calls itemSelectListener to report.
     */
    public static class ProviderHolder extends ViewBinder {
        int selectedIndex = 0;

        Callbacks.TwoArgCallback<Integer, FilterItem> itemSelectListener;
        Callbacks.TwoArgCallback<Integer, FilterProvider> itemTextListener;

        ProviderHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Drop-down list of one provider's options; it reads and writes the selectedIndex of the
     * ProviderHolder it is given, so the choice outlives the popup, which is rebuilt on each tap.
     */
    static final class FilterPopup extends BasePopupWindow {

        private ProviderHolder providerHolder;

        private BaseRecyclerView recyclerView;
        private CommonRecyclerViewAdapter<FilterItem> adapter;

        FilterPopup(Context context, ProviderHolder holder) {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The adapter reads providerHolder only while binding rows, which happens after the
            // field is assigned further down, so creating the adapter first is harmless.
            adapter = new CommonRecyclerViewAdapter<FilterItem>(getContext()) {
                @Override
                public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                    return inflater.inflate(R.layout.item_classify_filterpanel_item,
                            parent, false);
                }

                @Override
                public void onBindViewHolder(final ViewHolder holder, final int position) {
                    final FilterItem item = (FilterItem) getItem(position);
                    TextView textView = (TextView) holder.findView(R.id.tv_text);
                    // The row matching the stored index is marked selected, so its selected-state
                    // styling shows the current choice.
                    if (providerHolder.selectedIndex == position) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                    textView.setText(item.provideText());
                    holder.getItemView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position is read at click time from the holder, not the bind-time
                            // position, since a recycled or shifted holder may sit at another
                            // index by then.
                            int pos = holder.getPosition();
                            FilterPopup.this.dismiss();
                            // Picking the already-selected row only closes the popup; a different
                            // row updates the index and reports, after dismiss has already run.
                            if (providerHolder.selectedIndex != pos) {
                                providerHolder.selectedIndex = pos;
                                if (providerHolder.itemSelectListener != null) {
                                    providerHolder.itemSelectListener.accept(pos, item);
                                }
                            }
                        }
                    });
                }
            };
            this.providerHolder = holder;
            setContentLayout(R.layout.popup_window_classify_filter_panel);
            recyclerView = (BaseRecyclerView) findViewById(R.id.rv);
            recyclerView.setAdapter(adapter);
        }

        /**
         * Hands the provider's option list to the adapter; rows and the selected highlight are
         * drawn from it.
         */
        void setItems(List<FilterItem> list) {
            adapter.setData(list);
        }

    }

}
