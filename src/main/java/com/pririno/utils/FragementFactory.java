/*
 * Builds the fragment for a tab position: position 0 yields a new NewPendingFragment and position
 * 1 a new NewDealWithFragment.
 */
package com.pririno.utils;

import android.support.v4.app.Fragment;

import com.pririno.fragment.NewDealWithFragment;
import com.pririno.fragment.NewPendingFragment;

public class FragementFactory {
    public static Fragment createForNoExpand(int position) {
        // Any other position matches no case and returns null, so callers must check the result or
        // stay within 0 and 1.
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                fragment = new NewPendingFragment();
                break;
            case 1:
                fragment = new NewDealWithFragment();
                break;
        }
        return fragment;
    }

}
