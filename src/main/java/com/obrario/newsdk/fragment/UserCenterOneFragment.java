/*
 * Builds a page of four buttons that each open another screen. onCreateView makes this fragment
 * the click listener of every id named in BUTTONS. onClick compares the clicked view's id with the
 * resolved ids, builds the matching intent and starts it.
 */
package com.obrario.newsdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrario.newsdk.activity.GameGiftActivity;
import com.obrario.newsdk.activity.MyMsgActivity;
import com.obrario.newsdk.activity.PortFullScreenWebActivity;
import com.obrario.newsdk.activity.RecordActivity;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * First user-centre page: messages, records, gifts, game activities.
 */
public class UserCenterOneFragment extends Fragment implements View.OnClickListener {
    /**
     * Resource id names resolved at runtime through ResourceUtil. A name added here also needs its
     * own branch in onClick, or it falls into the last case.
     */
    private static final String[] BUTTONS = {"bt_fuco_msg", "bt_fuco_record", "bt_fuco_gift", "bt_fuco_active"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId("fragment_user_center_one"), container, false);
        for (String name : BUTTONS) {
            view.findViewById(ResourceUtil.getIdId(name)).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click rather than compared with compile-time
        // constants.
        int id = v.getId();
        Intent intent;
        if (id == ResourceUtil.getIdId("bt_fuco_msg")) {
            intent = new Intent(getActivity(), MyMsgActivity.class);
        } else if (id == ResourceUtil.getIdId("bt_fuco_record")) {
            intent = new Intent(getActivity(), RecordActivity.class);
        } else if (id == ResourceUtil.getIdId("bt_fuco_gift")) {
            intent = new Intent(getActivity(), GameGiftActivity.class);
        } else {
            // Every id not matched above opens the full-screen web page with extra from = 1. In
            // BUTTONS that is only bt_fuco_active.
            intent = new Intent(getActivity(), PortFullScreenWebActivity.class);
            intent.putExtra("from", 1);
        }
        startActivity(intent);
    }
}
