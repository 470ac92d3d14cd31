// Stand-in for PickerView's (com.bigkoo.pickerview) submit listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options1 is the chosen index of the list given to setPicker; this one-column picker passes 0 for the others. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
