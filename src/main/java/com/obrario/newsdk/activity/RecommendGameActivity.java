/*
 * Lists recommended games and loads more entries when the user stops scrolling at the end of the
 * list. The first page comes from ApiClient.spreadGame into loadCallback. Each later page is
 * requested by loadNextPage with a page number and a count of 8, into loadMoreCallback. A loading
 * footer is shown when a new page is requested. On resume, the row of a game whose install state
 * changed is refreshed, and AppChangeReciver's static fields are read and cleared.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrario.newsdk.adapter.GameItemHolder;
import com.obrario.newsdk.adapter.GameListAdapter;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.receiver.AppChangeReciver;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.HttpUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

import java.util.TreeMap;

public class RecommendGameActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    ListView listView;
    View footerView;
    GameListAdapter adapter;
    /**
     * Number of the last page requested. Page 1 is the initial spreadGame request, so the first
     * scroll load asks for page 2.
     */
    int page = 1;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Updated on every scroll event and read when scrolling stops, so a load starts only once
        // the list comes to rest at its end.
        boolean isToBottom;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && isToBottom) {
                footerView.setVisibility(View.VISIBLE);
                loadNextPage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the footer, so the end counts as reached when the footer is
            // visible. For example, first 10 plus 6 visible equals a total of 16.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                isToBottom = true;
            } else {
                isToBottom = false;
            }
        }
    };
    private LoggingCallback loadCallback = new RecommendLoadCallback(this, "推荐游戏");
    private LoggingCallback loadMoreCallback = new RecommendMoreCallback(this, "下拉加载更多");

    private void initView() {
        backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_arg_back"));
        listView = (ListView) findViewById(ResourceUtil.getIdId("lv_arg"));
        footerView = View.inflate(this, ResourceUtil.getLayoutId("footer_loading"), null);
        listView.addFooterView(footerView);
        adapter = new GameListAdapter(this);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(this);

        ApiClient.spreadGame(loadCallback);
    }

    final void loadNextPage() {
        // page advances before the request; RecommendMoreCallback rolls it back on failure, so
        // the next scroll asks for the same page again.
        page++;
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("count", "8");

        HttpUtil.request("http://www.gamesite.example/index.php?m=sdk&c=yxsdk&a=spreadGame", params, loadMoreCallback);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId("activity_recommend_game"));

        initView();
    }

    @Override
    protected void onResume() {
        if (AppChangeReciver.lastChannel != null) {//安装或卸载了游戏
            // findPosition returns -1 for a channel that is not in the list. lastChannel is
            // cleared before the row check, so a change to a game whose row is off screen is used
            // up without a refresh here.
            int index = adapter.findPosition(AppChangeReciver.lastChannel);
            AppChangeReciver.lastChannel = null;
            // Rows are recycled: the row of position index is child (index - first visible), or off screen.
            View row = listView.getChildAt(index - listView.getFirstVisiblePosition());
            if (-1 != index && row != null) {
                GameItemHolder holder = (GameItemHolder) row.getTag();
                // Set only when the game was installed. After an uninstall the row is just
                // refreshed.
                if (AppChangeReciver.lastPackageName != null) {//安装了该游戏
                    holder.setPackageName(AppChangeReciver.lastPackageName);
                    AppChangeReciver.lastPackageName = null;
                }
                holder.refresh();
            }
        }
        super.onResume();
    }
}
