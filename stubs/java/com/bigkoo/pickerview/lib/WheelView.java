/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView (not served by any registry). The app names
 * it only for its DividerType, which it hands to TimePickerView.Builder.setDividerType; the stand-in TimePickerView
 * draws its wheels with android.widget.NumberPicker, so no wheel view is needed here.
 */
package com.bigkoo.pickerview.lib;

public class WheelView {

    /** How far the lines around the selected row reach: FILL = the whole width of the wheel. */
    public enum DividerType {
        FILL
    }
}
