/*
 * Builds a page of six buttons that open web pages, FAQ screens, recommended games or a share
 * panel. onCreateView attaches this fragment as listener to each id in BUTTONS. onClick resolves
 * the ids by name and picks one action per button.
 */
package com.obrario.newsdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrario.newsdk.activity.FAQActivity;
import com.obrario.newsdk.activity.PortFullScreenWebActivity;
import com.obrario.newsdk.activity.RecommendGameActivity;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ShareHelper;

/**
 * Second user-centre page: welfare games, guides, FAQ, service Q&A, recommended games, share.
 */
public class UserCenterTwoFragment extends Fragment implements View.OnClickListener {
    /**
     * Names resolved through ResourceUtil. Each needs a matching branch in onClick or it ends up
     * opening recommended games.
     */
    private static final String[] BUTTONS = {"bt_fuct_welfare", "bt_fuct_guide", "bt_fuct_faq", "bt_fuct_service",
            "bt_fuct_recommend", "bt_fuct_share"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId("fragment_user_center_two"), container, false);
        for (String name : BUTTONS) {
            view.findViewById(ResourceUtil.getIdId(name)).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share shows a helper built on the host activity and returns early, so no intent is
        // created or started.
        if (id == ResourceUtil.getIdId("bt_fuct_share")) {
            new ShareHelper(getActivity()).show();
            return;
        }
        Intent intent;
        if (id == ResourceUtil.getIdId("bt_fuct_welfare") || id == ResourceUtil.getIdId("bt_fuct_guide")) {
            intent = new Intent(getActivity(), PortFullScreenWebActivity.class);
            // Welfare sends from = 3 and guide sends from = 5 to the same web activity.
            intent.putExtra("from", id == ResourceUtil.getIdId("bt_fuct_welfare") ? 3 : 5);
        } else if (id == ResourceUtil.getIdId("bt_fuct_faq") || id == ResourceUtil.getIdId("bt_fuct_service")) {
            intent = new Intent(getActivity(), FAQActivity.class);
            // FAQ sends faqType = 2 and service sends faqType = 4 to the same FAQ activity.
            intent.putExtra("faqType", id == ResourceUtil.getIdId("bt_fuct_faq") ? 2 : 4);
        } else {
            // The remaining id, bt_fuct_recommend among the listed buttons, opens the recommended
            // games list.
            intent = new Intent(getActivity(), RecommendGameActivity.class);
        }
        startActivity(intent);
    }
}
