// Stand-in for Android-PickerView 3.x's OnItemSelectedListener (com.bigkoo.pickerview, not served by any registry): told the index a WheelView settles on after a touch.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
