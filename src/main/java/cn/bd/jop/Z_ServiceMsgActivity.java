/*
 * Shows the signed-in user's system messages, fetched page by page from the server into a
 * DragListView. indata resets or advances the page counter and issues the request, and inijson
 * parses the reply, appends messages to mList and rebuilds the adapter. Pull-to-refresh and
 * pull-to-load are both switched off at startup. The DragListView callbacks are still wired for
 * paging if those gestures are enabled.
 */
package cn.bd.jop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_ServiceMsgAdapter;
import cn.bd.jop.bean.Z_ServerMsgBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_ServiceMsgActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    DragListView dv_server;
    List<Z_ServerMsgBean> mList;
    Z_ServiceMsgAdapter mAdapter;
    /**
     * Set by indata before each request and read in inijson to decide whether to scroll after a
     * page loads.
     */
    Boolean isRefresh;
    /**
     * Pages here are numbered from "0", unlike the search screen, which starts at "1".
     */
    String cpage = "0";
    int satrt = 0;

    @Override
    public void initWidet() {
        setContentView(R.layout.activity_z_service_msg_layout);
        dv_server = (DragListView) findViewById(R.id.dv_server);
        dv_server.setPullLoadEnable(false);
        dv_server.setPullRefreshEnable(false);
        mList = new ArrayList<Z_ServerMsgBean>();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("系统消息");
        // Loads the first page right away, because the pull gestures are disabled.
        indata(true);
    }

    @Override
    public void Listener() {
        iv_back.setOnClickListener(this);
        dv_server.setDragListViewListener(new DragListViewListener() {
            @Override
            public void onRefresh() {
                indata(true);
                // mAdapter is only assigned in inijson, so this call depends on a page having
                // loaded before the callback fires.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                indata(false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Z_ServiceMsgActivity.this.finish();
                break;
        }
    }

    /**
     * isRe true restarts from page "0" with an empty list; false requests the next page. Example:
     * after a refresh, load-mores send "1" and then "2".
     */
    private void indata(boolean isRe) {

        if (isRe) {
            cpage = "0";
            satrt = 0;
            mList.clear();
        } else {
            satrt = satrt + 1;
            cpage = String.valueOf(satrt);
        }

        isRefresh = isRe;
        String url = "http://203.0.113.10/index.php/home/useraccount/message/";
        RequestParams params = new RequestParams();
        params.add("page", cpage);
        params.add("sid", U.U_SID);
        Https.web_access(this, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                inijson(data);
            }
        });
    }

    /**
     * Parses one page; a non-empty "data" array is appended to mList and shown, and an empty one
     * triggers a "no more data" toast instead.
     */
    protected void inijson(String data) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject(data);

            jsonObject.getString("status");
            JSONArray jo = jsonObject.getJSONArray("data");
            // Detects an empty page by comparing the array's text form with "[]".
            if (!("" + jo).equals("[]")) {

                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    String content = obj.getString("content");
                    String ctime = obj.getString("ctime");
                    Z_ServerMsgBean bean = new Z_ServerMsgBean();
                    bean.setServer_title(content);
                    bean.setServer_ctime(ctime);
                    mList.add(bean);
                }
                // A new adapter is built over the whole accumulated mList on each non-empty page.
                mAdapter = new Z_ServiceMsgAdapter(Z_ServiceMsgActivity.this, null, mList);
                dv_server.setAdapter(mAdapter);

                // On load-more only, selects a position taken from the view's bottom coordinate;
                // after a refresh the list stays at its top.
                if (!isRefresh) {
                    int bottom = dv_server.getBottom();
                    dv_server.setSelection(bottom);
                }

            } else {
                U_Method.toast(Z_ServiceMsgActivity.this, "没有更多数据");
            }

        } catch (Exception e) {
        } finally {
            // Runs on every outcome, including parse errors whose exceptions are swallowed, so the
            // list's loading indicators always stop.
            onLoad();
        }
    }

    private void onLoad() {
        dv_server.stopRefresh();
        dv_server.stopLoadMore();
        dv_server.setRefreshTime("刚刚");
    }
}
