/*
 * Runs the job keyword search screen: it first loads a grid of suggested keywords, then shows a
 * paged, pull-to-refresh list of matching jobs. A search starts in one of two ways. Tapping the
 * search icon uses the typed text, and tapping a grid cell uses that cell's keyword; the gjz_b
 * flag records which one inSRData should read. Typing in the box hides the results and brings the
 * grid back through the handler. The cpage/satrt pair and srList are shared between refresh and
 * load-more, so a refresh must reset them before later pages can be appended.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import cn.bd.jop.Adapter.GridViewsAdapter;
import cn.bd.jop.Adapter.Z_SerchResult_Adapter;
import cn.bd.jop.bean.Classbean;
import cn.bd.jop.bean.SearchResultBean;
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

/***
 * 搜索
 * 关键字搜索
 */
public class Z_SearchJopActivity extends BaseActivity {
    DragListView dv_search_result;//职位列表
    ImageView iv_back, img_search_result;//退出更，搜索图标
    EditText et_text;//关键字
    GridView gridViews;
    GridViewsAdapter gAdapter;
    Z_SerchResult_Adapter mAdapter;//职位适配器
    List<Classbean> gList;//关键字集合
    List<SearchResultBean> srList;//职位集合
    String cpage = "1";//页码
    /**
     * Numeric twin of cpage; it is incremented on load-more and then copied into cpage as text.
     */
    int satrt = 0;//页码
    String url = "http://203.0.113.10/index.php/home/seach/searchzhi";//请求地址
    /**
     * Stored by inSRData but not read anywhere in this class.
     */
    Boolean isRefresh;//true刷新，false加载更多
    Boolean gjz_b = true;//true输入的关键字，false列表的关键字搜索
    String gjzdesc = "";//列表的关键字
    String gjz;//输入框的关键字

    @Override
    public void initWidet() {
        setContentView(R.layout.activity_z_search_jop);
        gridViews = (GridView) findViewById(R.id.gridViews);
        dv_search_result = (DragListView) findViewById(R.id.dv_search_result);
        dv_search_result.setPullRefreshEnable(true);//设置刷新
        dv_search_result.setPullLoadEnable(true);//设置加载
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_text = (EditText) findViewById(R.id.et_text);
        img_search_result = (ImageView) findViewById(R.id.img_search_result);
        gList = new ArrayList<Classbean>();
        srList = new ArrayList<SearchResultBean>();
        // Starts the keyword grid request only after gList is created, because the callback
        // appends to it.
        ingvData();
    }


    @Override
    public void Listener() {
        iv_back.setOnClickListener(this);
        img_search_result.setOnClickListener(this);
        et_text.addTextChangedListener(textWatcher);
        dv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The job id is read from the tag that the row's adapter stored under R.id.jopId,
                // and it reaches the detail screen as the "UID" extra.
                String ud = (String) view.getTag(R.id.jopId);
                Intent i = new Intent(Z_SearchJopActivity.this, Z_PostDescActivity.class);
                i.putExtra("UID", ud);
                startActivity(i);
            }
        });
        dv_search_result.setDragListViewListener(new DragListViewListener() {
            @Override
            public void onRefresh() {
                //获取数据
                inSRData(true);
                // This runs right after the request is issued, not after its data arrives; the
                // null check covers the case where no response has built an adapter yet.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                inSRData(false);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
        gridViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword comes from the grid cell's R.id.desc tag, and gjz_b is set to false
                // so inSRData sends this keyword instead of rereading the edit box.
                gjzdesc = (String) view.getTag(R.id.desc);
                gjz = gjzdesc;
                gjz_b = false;
                gridViews.setVisibility(View.GONE);
                dv_search_result.setVisibility(View.VISIBLE);
                inSRData(true);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                hintKbTwo();
                Z_SearchJopActivity.this.finish();
                break;
            case R.id.img_search_result:
                gridViews.setVisibility(View.GONE);
                dv_search_result.setVisibility(View.VISIBLE);
                // Switches back to the typed keyword, even after an earlier grid tap has set the
                // flag to false.
                gjz_b = true;
                inSRData(true);
                break;
        }
    }

    /**
     * Requests one page of jobs; isRe true means a fresh search from page 1 that replaces the
     * list, and false means the next page appended to it. Example: a refresh sends page "1", then
     * two load-mores send "2" and "3".
     */
    private void inSRData(boolean isRe) {
        if (isRe) {
            cpage = "1";
            satrt = 1;
            // Clearing here, before the request, makes the refreshed list show only the new
            // response.
            srList.clear();
        } else {
            satrt = satrt + 1;
            cpage = String.valueOf(satrt);
        }

        isRefresh = isRe;
        if (gjz_b) {//输入的关键字
            // The box is read untrimmed here, so whatever the text watcher stored in gjz is
            // replaced before each typed search.
            gjz = et_text.getText().toString();
        } else {
            gjz = gjzdesc;
        }
        RequestParams params = new RequestParams();
        params.add("page", cpage);
        params.add("kw", gjz);
        params.add("sid", U.U_SID);
        params.add("num", "6");//web_access是统一的数据接口类，参数包含当前类，地址，参数，和回传
        Https.web_access(this, url, params, new Https.async() {
            @Override
            public void asy(String data) {//data是请求的结果
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("100")) {
                        JSONArray jo = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jo.length(); i++) {
                            JSONObject obj = jo.getJSONObject(i);
                            String zid = obj.getString("zid");
                            String name = obj.getString("name");
                            String cityid = obj.getString("cityid");
                            String salary = obj.getString("salary");
                            String com_name = obj.getString("com_name");
                            String logo = obj.getString("logo");
                            String lastupdate = obj.getString("lastupdate");

                            SearchResultBean srBean = new SearchResultBean();
                            srBean.setSr_name(name);
                            srBean.setSr_cityid(cityid);
                            srBean.setSr_zid(zid);
                            srBean.setSr_com_name(com_name);
                            srBean.setSr_lastupdate(lastupdate);
                            srBean.setSr_salary(salary);
                            srBean.setSr_logo(logo);
                            // Pages accumulate in srList because only a refresh clears it.
                            srList.add(srBean);
                        }
                        // A new adapter is built over the whole srList on each successful page,
                        // instead of notifying the existing one.
                        mAdapter = new Z_SerchResult_Adapter(Z_SearchJopActivity.this,null, srList);
                        dv_search_result.setAdapter(mAdapter);

                    }
                    // This status hides the results and shows the server's "mess" text as a toast.
                    if (status.equals("501")) {
                        String msg = jsonObject.getString("mess");
                        dv_search_result.setVisibility(View.GONE);
                        U_Method.toast(Z_SearchJopActivity.this, msg);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on success, on an unknown status and on a parse error alike, so the
                    // pull indicators always stop.
                    onLoad();
                }
            }
        });

    }

    /**
     * Ends both the refresh and the load-more animations, whichever one was active, and sets the
     * header's last-refresh label.
     */
    private void onLoad() {
        dv_search_result.stopRefresh();
        dv_search_result.stopLoadMore();
        dv_search_result.setRefreshTime("刚刚");
    }

    /**
     * Fetches the suggested keywords once and fills the grid with their names.
     */
    private void ingvData() {
        String url = "http://203.0.113.10/index.php/home/Util/rec_job";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        Https.web_access(this, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("100")) {
                        JSONArray jo = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jo.length(); i++) {
                            JSONObject obj = jo.getJSONObject(i);
                            String name = obj.getString("name");
                            Classbean b = new Classbean();
                            b.setTv_title(name);
                            gList.add(b);
                        }
                    }
                    // The adapter is attached even when the status is not "100"; in that case the
                    // grid shows whatever gList already holds. A parse error skips this step, so
                    // the grid gets no adapter.
                    gAdapter = new GridViewsAdapter(Z_SearchJopActivity.this, gList);
                    gridViews.setAdapter(gAdapter);
                } catch (Exception e) {

                }
            }
        });
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each keystroke stores the trimmed text and posts message 1, which swaps the view
            // back to the keyword grid.
            gjz = et_text.getText().toString().trim();
            handler.sendMessage(handler.obtainMessage(1));
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 输入框文字变化时显示关键字列表，隐藏职位列表
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                gridViews.setVisibility(View.VISIBLE);
                dv_search_result.setVisibility(View.GONE);
            }
        }
    };

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
