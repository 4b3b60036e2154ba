/*
 * Shows consumption and recharge records as two swipeable fragments kept in step with a two-button
 * tab group. Selecting a page checks the matching button, and checking a button sets the title and
 * moves the pager. The loop between them stops because re-checking a checked button and moving to
 * the current page both do nothing. The activity joins ActivityManagerUtil's list, and the game
 * tab calls finishAll on that list.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.adapter.RecordPagerAdapter;
import com.obrario.newsdk.fragment.RecordFragment;
import com.obrario.newsdk.util.ActivityManagerUtil;
import com.obrario.newsdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView titleView;
    private TextView gameTab;

    private ImageView backButton;
    private ViewPager viewPager;
    RadioGroup tabGroup;

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Page position is used directly as the tab index, so the tabs must be in the same
            // order as the fragments.
            RadioButton tabButton = (RadioButton) tabGroup.getChildAt(position);
            tabButton.setChecked(true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initView() {
        backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
        titleView = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        gameTab = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));
        tabGroup = (RadioGroup) findViewById(ResourceUtil.getIdId("rg_ar_record"));
        viewPager = (ViewPager) findViewById(ResourceUtil.getIdId("vp_ar_record"));

        List<RecordFragment> fragments = buildFragments();
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageListener);
        tabGroup.setOnCheckedChangeListener(this);

        backButton.setOnClickListener(this);
        gameTab.setOnClickListener(this);

        // Checked after the group listener is registered, so onCheckedChanged runs and sets the
        // first title and page 0.
        RadioButton firstChild = (RadioButton) tabGroup.getChildAt(0);
        firstChild.setChecked(true);
    }

    private List<RecordFragment> buildFragments() {
        List<RecordFragment> fragments = new ArrayList<RecordFragment>();
        for (int i = 0; i < 2; i++) {
            Bundle arg = new Bundle();
            // Index 0 gets "xiaofei" and index 1 gets "chongzhi". This matches the titles set in
            // onCheckedChanged for tabs 0 and 1.
            arg.putString("type", i == 0 ? "xiaofei" : "chongzhi");
            RecordFragment fragment = RecordFragment.newInstance(arg);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View view = group.findViewById(checkedId);
        int index = group.indexOfChild(view);
        // Any index other than 0 gets the recharge title.
        if (index == 0) {
            titleView.setText("消费记录");
        } else {
            titleView.setText("充值记录");
        }

        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == gameTab) {
            ActivityManagerUtil.finishAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId("activity_record"));
        ActivityManagerUtil.addActivity(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        if (pageListener != null) {
            // Detaches the listener so the pager no longer calls into this activity after it is
            // destroyed.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        super.onDestroy();
    }

}
