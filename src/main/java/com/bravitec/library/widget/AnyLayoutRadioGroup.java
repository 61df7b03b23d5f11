package com.bravitec.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravitec.library.R;
import com.bravitec.library.util2.LayoutUtils;

/**
 * A FrameLayout that acts as a RadioGroup for RadioButtons at any depth of nested ViewGroups,
 * keeping one checked button id for the whole tree.
 */
public class AnyLayoutRadioGroup extends FrameLayout {

    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;
    // notified when the checked id changes
    private CheckedGroupListener checkedGroupListener;

    // when true, internalCheckedListener discards events
    private boolean ignoreCheckChange = false;

    private CompoundButton.OnCheckedChangeListener internalCheckedListener;
    private HierarchyChangeDispatcher hierarchyDispatcher;

    public AnyLayoutRadioGroup(Context context) {
        super(context);
        init();
    }

    public AnyLayoutRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);


        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyLayoutRadioGroup);
        final int value = a.getResourceId(R.styleable.AnyLayoutRadioGroup_checkedButtonId, -1);
        // A missing checkedButtonId attribute leaves checkedId at NO_ID, so nothing is checked
        // after inflation.
        if (value != -1) {
            checkedId = value;
        }
        a.recycle();

        init();
    }

    private void init() {
        internalCheckedListener = new InnerCheckedChangeListener();
        hierarchyDispatcher = new HierarchyChangeDispatcher();
        // This calls super directly because the override below only stores the caller's listener,
        // and the dispatcher must stay installed to hook new buttons.
        super.setOnHierarchyChangeListener(hierarchyDispatcher);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyDispatcher.passThroughListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // The XML id can only be found once inflation has added the children.
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            // The flag stops the internal listener from handling this programmatic check, and
            // setCheckedId then notifies the group listener once.
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only direct children pass through here. A checked button takes over the selection and
        // the previous one is unchecked.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                ignoreCheckChange = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChange = false;
                // The listener is notified before the button is attached, so findViewById cannot
                // reach it yet.
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    /**
     * <p>Stores the id of the checked radio button and notifies the
     * registered listener.</p>
     *
     * @param id the unique id of the checked radio button
     * @see #getCheckedRadioButtonId()
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedGroupListener != null) {
            checkedGroupListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are reached. Missing ids and
     * non-RadioButton views are ignored.
     */
    private void setChildChecked(int id, boolean checked) {
        View button = findViewById(id);
        if (button != null && button instanceof RadioButton) {
            ((RadioButton) button).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(CheckedGroupListener listener) {
        checkedGroupListener = listener;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // FrameLayout measures its children with its own LayoutParams; any other type fails.
        return params instanceof LayoutParams;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return RadioGroup.class.getName();
    }

    public interface CheckedGroupListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(FrameLayout group, int checkedId);
    }

    private class InnerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips events raised by the group's own setChecked calls, which would otherwise
            // re-enter this method.
            if (ignoreCheckChange) {
                return;
            }

            ignoreCheckChange = true;
            // The previously checked button is unchecked under the guard before the new id is
            // stored, so the group listener sees one change per click.
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * This dispatcher is installed on the group and on every nested ViewGroup it reaches, so
     * buttons added later at any depth are hooked.
     */
    private class HierarchyChangeDispatcher implements OnHierarchyChangeListener {

        private OnHierarchyChangeListener passThroughListener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof RadioButton) {
                final RadioButton button = (RadioButton) child;
                setupRadioButton(parent, button);
            } else if (child instanceof ViewGroup) {
                // This replaces the nested container's own hierarchy listener with this
                // dispatcher.
                setupChild(parent, child);
            }
            if (!(child instanceof RadioButton) && passThroughListener != null) {
                passThroughListener.onChildViewAdded(parent, child);
            }
        }

        private void setupRadioButton(View parent, RadioButton button) {
            // generates an id if it's missing
            if (button.getId() == View.NO_ID) {
                // Selection is tracked by id and looked up with findViewById, so every button
                // needs a non-NO_ID id.
                button.setId(LayoutUtils.generateViewId());
            }
            button.setOnCheckedChangeListener(internalCheckedListener);
            if (passThroughListener != null) {
                passThroughListener.onChildViewAdded(parent, button);
            }
        }

        private void setupChild(View parent, View child) {
            if (child instanceof RadioButton) {
                setupRadioButton(parent, (RadioButton) child);
            } else if (child instanceof ViewGroup) {
                final ViewGroup container = (ViewGroup) child;
                container.setOnHierarchyChangeListener(this);
                final int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    setupChild(container, container.getChildAt(i));
                }
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (child instanceof RadioButton) {
                ((CompoundButton) child).setOnCheckedChangeListener(null);
            }

            if (passThroughListener != null) {
                passThroughListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
