/*
 * Record pages served through MainPagerAdapter.
 */
package com.obrario.newsdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obrario.newsdk.fragment.RecordFragment;

import java.util.ArrayList;
import java.util.List;

/** The two record pages: consumption ("xiaofei") and recharge ("chongzhi"). */
public class RecordPagerAdapter extends MainPagerAdapter {

    public RecordPagerAdapter(FragmentManager fm, List<RecordFragment> fragments) {
        // A List<RecordFragment> is not a List<Fragment> in Java generics, so the fragments are
        // copied into a new list, and later changes to the caller's list don't reach the pager.
        super(fm, new ArrayList<Fragment>(fragments));
    }
}
