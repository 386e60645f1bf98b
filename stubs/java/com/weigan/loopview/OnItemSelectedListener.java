/*
 * Stand-in for the LoopView library's com.weigan.loopview.OnItemSelectedListener (not served by any registry):
 * LoopView calls it with the index of the newly selected item.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
