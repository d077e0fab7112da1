/*
 * Fetches a news list from the url extra and shows it in a vertical list under the title extra.
 * Each entry opens BaseWebActivity with its info_url and title. A reload replaces the list, an
 * empty result shows the no-data view, and an error shows its message.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.NewsInfoAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JNewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.bean.NewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表：extras 中的 title 与 url（首页模块的 infoMore），条目打开网页
 */
public class NewsInfoActivity extends BaseActivity {

    private NewsInfoAdapter newsInfoAdapter;
    /**
     * The adapter receives this same list, which is refilled in place on each load.
     */
    private List<NewsInfoBean> news = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsInfoAdapter = new NewsInfoAdapter(R.layout.item_ll_news, news, true);
        newsInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewsInfoActivity.this, BaseWebActivity.class);
                // The tapped entry is read from the adapter and passed on under the "url" and
                // "title" keys.
                intent.putExtra("url", ((NewsInfoBean) adapter.getItem(position)).info_url);
                intent.putExtra("title", ((NewsInfoBean) adapter.getItem(position)).title);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(newsInfoAdapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // The url extra is requested as given, with no added parameters.
        HttpClient.getInstance().request(0, RequestFactory.build(getIntent().getStringExtra("url")), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Clearing first makes a repeated load replace the list instead of appending to it.
        news.clear();
        news.addAll(GsonUtil.getGson().fromJson(result.body, JNewsInfoBean.class).info);
        newsInfoAdapter.setNewData(news);
        if (news.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        showError(result.message);
    }
}
