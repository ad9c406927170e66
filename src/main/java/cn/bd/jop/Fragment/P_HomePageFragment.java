/*
 * Shows a paged, pull-to-refresh list of candidate entries fetched from the rencai endpoint, with
 * three filter choices in a list header. onCreateView wires views and listeners, then starts two
 * async requests: one loads page 1 of the list, the other fills the parallel name/id arrays that
 * feed the filter dialogs. Picking or clearing a filter updates edus, salarys or exps and posts
 * message 1 to handler, which updates the row of chosen filters and reloads from page 1. Each list
 * response is parsed by inijson, which appends to the shared mList, binds a fresh adapter and
 * stops the refresh and load-more indicators.
 */
package cn.bd.jop.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bd.jop.Adapter.P_Home_Page_Adapter;
import cn.bd.jop.P_SearchJopActivity;
import cn.bd.jop.P_ServiceMsgActivity;
import cn.bd.jop.R;
import cn.bd.jop.Z_PERSON_DESCActivity;
import cn.bd.jop.bannerview.LayersLayout;
import cn.bd.jop.bean.HomePageBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P_HomePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Root layout inflated in onCreateView; init looks up the list and the toolbar icons in it,
     * while the filter widgets are looked up in head.
     */
    View view;

    DragListView home_page;
    /**
     * Sent as the page parameter: indata sets it to "1" on refresh and to the pre-incremented
     * satrt on load-more.
     */
    String cpage = "1";
    // 加载页码计数
    int satrt = 0;
    List<String> mList2 = new ArrayList<>();

    ImageView msg_msg, hg_serch;
    TextView tv_count;
    // 筛选框
    LinearLayout head;

    Spinner sp_money, sp_age, sp_big;
    P_Home_Page_Adapter mAdapter;

    TextView tv_hg_money, tv_hg_age, tv_hg_litter, tv_show1, tv_show2, tv_show3;

    LinearLayout ll_show_main;
    RelativeLayout rl_show1, rl_show2, rl_show3;

    private LayersLayout layersLayout;
    ImageView img;
    /**
     * Parallel arrays filled by indatacondition: edu[i] is the label shown in a dialog and
     * eduid[i] the id sent for it, and salary and exp work the same way. All stay null until that
     * response arrives.
     */
    String[] edu, salary, exp, eduid, salaryid, expid;

    /**
     * Current filter ids sent with every list request; "0" is sent when no choice is set, and
     * clearing a chip restores it.
     */
    String edus = "0", salarys = "0", exps = "0";

    /**
     * Rows shown by the adapter, shared across pages: a refresh clears the list and each
     * successful response appends to it.
     */
    List<HomePageBean> mList;
    /**
     * Mode of the latest indata call, read later by inijson to decide whether to move the
     * selection after rebinding.
     */
    Boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Inflated without a parent because init adds it as a list header and looks up the filter
        // widgets inside it, so it must exist before init runs.
        head = (LinearLayout) inflater.inflate(R.layout.item_p_home_page_layout, null);
        init();
        // Listeners are attached after init because they reference the views init looks up.
        listion();
        // Both requests are asynchronous and independent; the filter dialogs have items only once
        // the option request has answered.
        indata(true);
        indatacondition();
        return view;
    }

    /**
     * Requests the filter options (op=option) and copies each of the edu, salary and exp JSON
     * arrays into a label array and an id array of equal length, index for index. On a
     * JSONException the trace is printed and the arrays keep whatever was filled before the
     * failing entry.
     */
    private void indatacondition() {
        String url = "http://203.0.113.10/index.php/home/Comaccount/rencai";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "option");
        Https.web_access(getActivity(), url, params, new Https.async() {

            @Override
            public void asy(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray joEdu = object.getJSONArray("edu");
                    JSONArray joSalary = object.getJSONArray("salary");
                    JSONArray joExp = object.getJSONArray("exp");

                    // Sizing from the response keeps each label and id array the same length, so a
                    // dialog's which index maps straight into the matching id array.
                    edu = new String[joEdu.length()];
                    eduid = new String[joEdu.length()];
                    salary = new String[joSalary.length()];
                    salaryid = new String[joSalary.length()];
                    exp = new String[joExp.length()];
                    expid = new String[joExp.length()];

                    for (int i = 0; i < joEdu.length(); i++) {
                        JSONObject obj = joEdu.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        edu[i] = name;
                        eduid[i] = id;
                    }

                    for (int i = 0; i < joSalary.length(); i++) {
                        JSONObject obj = joSalary.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        salary[i] = name;
                        salaryid[i] = id;
                    }

                    for (int i = 0; i < joExp.length(); i++) {
                        JSONObject obj = joExp.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        exp[i] = name;
                        expid[i] = id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void listion() {
        msg_msg.setOnClickListener(this);
        hg_serch.setOnClickListener(this);
        tv_hg_money.setOnClickListener(this);
        tv_hg_age.setOnClickListener(this);
        tv_hg_litter.setOnClickListener(this);
        tv_show1.setOnClickListener(this);
        tv_show2.setOnClickListener(this);
        tv_show3.setOnClickListener(this);
        home_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are skipped, as is any row view without a jopId tag; the jopId
                // and jopId1 tags carry the values passed on as JIANID and UID.
                if (position > 1 && view.getTag(R.id.jopId) != null) {
                    String jianid = (String) view.getTag(R.id.jopId);
                    String uid = (String) view.getTag(R.id.jopId1);
                    Intent intent = new Intent(getActivity(), Z_PERSON_DESCActivity.class);
                    intent.putExtra("JIANID", jianid);
                    intent.putExtra("UID", uid);
                    startActivity(intent);
                }
            }
        });

        home_page.setDragListViewListener(new DragListViewListener() {

            @Override
            public void onRefresh() {
                // 刷新操作
                indata(true);
                // This runs as soon as the request is sent; the new rows appear when inijson later
                // binds a new adapter.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                indata(false);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void init() {


        home_page = (DragListView) view.findViewById(R.id.home_page);
        msg_msg = (ImageView) view.findViewById(R.id.msg_msg);
        // The header is added before any adapter is set; inijson sets the adapter only after a
        // response.
        home_page.addHeaderView(head);

        home_page.setPullLoadEnable(true);
        home_page.setPullRefreshEnable(true);

        layersLayout = (LayersLayout) view.findViewById(R.id.layerslayout);

        tv_hg_money = (TextView) head.findViewById(R.id.tv_hg_money);
        tv_hg_age = (TextView) head.findViewById(R.id.tv_hg_age);
        tv_hg_litter = (TextView) head.findViewById(R.id.tv_hg_litter);
        ll_show_main = (LinearLayout) head.findViewById(R.id.ll_show_main);

        rl_show1 = (RelativeLayout) head.findViewById(R.id.rl_show1);
        rl_show2 = (RelativeLayout) head.findViewById(R.id.rl_show2);
        rl_show3 = (RelativeLayout) head.findViewById(R.id.rl_show3);

        tv_show1 = (TextView) head.findViewById(R.id.tv_show1);
        tv_show2 = (TextView) head.findViewById(R.id.tv_show2);
        tv_show3 = (TextView) head.findViewById(R.id.tv_show3);

        tv_count = (TextView) head.findViewById(R.id.tv_count);

        sp_money = (Spinner) head.findViewById(R.id.sp_money);
        sp_age = (Spinner) head.findViewById(R.id.sp_age);
        sp_big = (Spinner) head.findViewById(R.id.sp_big);
        hg_serch = (ImageView) view.findViewById(R.id.hg_serch);


        // Created here because indata, called right after init, clears the list and appends to it.
        mList = new ArrayList<HomePageBean>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_msg:// 跳转到消息界面
                Intent intent2 = new Intent(getActivity(), P_ServiceMsgActivity.class);
                startActivity(intent2);
                break;
            case R.id.hg_serch:// 跳转到搜索界面
                Intent intent = new Intent(getActivity(), P_SearchJopActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hg_money:
                // This dialog lists the edu options, and which indexes both edu and eduid.
                // Example: picking index 2 sets edus to eduid[2], sets tv_show1 to edu[2] plus the
                // clear marker, and message 1 then reloads page 1.
                new AlertDialog.Builder(getActivity())
                        .setTitle("请点击选择")
                        .setItems(edu, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                edus = eduid[which];
                                tv_show1.setText(edu[which] + "   |  X");
                                handler.sendMessage(handler.obtainMessage(1));
                            }
                        }).show();
                break;
            case R.id.tv_hg_age:
                // Lists the salary options; the chosen index sets salarys and the label shown in
                // tv_show2.
                new AlertDialog.Builder(getActivity())
                        .setTitle("请点击选择")
                        .setItems(salary, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                salarys = salaryid[which];
                                tv_show2.setText(salary[which] + "   |  X");
                                handler.sendMessage(handler.obtainMessage(1));
                            }
                        }).show();
                break;
            case R.id.tv_hg_litter:
                // Lists the exp options; the chosen index sets exps and the label shown in
                // tv_show3.
                new AlertDialog.Builder(getActivity())
                        .setTitle("请点击选择")
                        .setItems(exp, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exps = expid[which];
                                tv_show3.setText(exp[which] + "   |  X");
                                handler.sendMessage(handler.obtainMessage(1));
                            }
                        }).show();
                break;
            // Tapping a shown chip clears its text and resets its id to "0"; the handler then
            // hides that chip and reloads without the filter.
            case R.id.tv_show1:
                tv_show1.setText("");
                edus = "0";
                handler.sendMessage(handler.obtainMessage(1));
                break;
            case R.id.tv_show2:
                tv_show2.setText("");
                salarys = "0";
                handler.sendMessage(handler.obtainMessage(1));
                break;
            case R.id.tv_show3:
                tv_show3.setText("");
                exps = "0";
                handler.sendMessage(handler.obtainMessage(1));
                break;
            default:
                break;
        }
    }

    /**
     * Label texts last read by the handler.
     */
    String show1, show2, show3;
    /**
     * Only message 1 is handled, and an empty label marks a filter as unset. The whole row hides
     * when all three labels are empty; otherwise each chip shows only if its label is non-empty.
     * Example: with only tv_show2 set, ll_show_main and rl_show2 are visible while rl_show1 and
     * rl_show3 are gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                show1 = tv_show1.getText().toString();
                show2 = tv_show2.getText().toString();
                show3 = tv_show3.getText().toString();
                if (show1.equals("") && show2.equals("") && show3.equals("")) {
                    ll_show_main.setVisibility(View.GONE);
                } else {
                    ll_show_main.setVisibility(View.VISIBLE);

                    if (show1.equals("")) {
                        rl_show1.setVisibility(View.GONE);
                    } else {
                        rl_show1.setVisibility(View.VISIBLE);
                    }

                    if (show2.equals("")) {
                        rl_show2.setVisibility(View.GONE);
                    } else {
                        rl_show2.setVisibility(View.VISIBLE);
                    }

                    if (show3.equals("")) {
                        rl_show3.setVisibility(View.GONE);
                    } else {
                        rl_show3.setVisibility(View.VISIBLE);
                    }
                }
                // Any filter change restarts from page 1 with the current edus, salarys and exps.
                indata(true);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Starts one list request for five rows per page. Trace: a refresh sets cpage to "1", sets
     * satrt to 1 and empties mList; the next load-more pre-increments satrt to 2 and sends page
     * "2", and the one after sends "3". Because mList is cleared here, before the response, the
     * old rows are gone as soon as a refresh starts.
     */
    private void indata(boolean refresh) {
        if (refresh) {
            cpage = "1";
            satrt = 1;
            mList.clear();
        } else {
            cpage = String.valueOf(++satrt);
        }
        // Stored for inijson, which runs later in the async callback.
        isRefresh = refresh;
        String url = "http://203.0.113.10/index.php/home/Comaccount/rencai";
        RequestParams params = new RequestParams();
        params.add("op", "view");
        params.add("num", "5");
        params.add("page", cpage);
        params.add("salary", salarys);
        params.add("exp", exps);
        params.add("edu", edus);
        params.add("sid", U.U_SID);
        Https.web_access(getActivity(), url, params, new Https.async() {
            @Override
            public void asy(String result) {
                inijson(result);
            }
        });

    }

    /**
     * Parses one list response. With status "100" each data entry becomes a bean with cid "1"
     * appended to mList; with any other status a single bean with cid "2" is added only if mList
     * is still empty, so a failed load-more keeps the earlier rows. Any exception, including a
     * missing data key (read before the status check), is swallowed, and the finally block still
     * stops the indicators.
     */
    protected void inijson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String status = object.getString("status");
            JSONArray jo = object.getJSONArray("data");
            if (status.equals("100")) {
                for (int i = 0; i < jo.length(); i++) {

                    JSONObject obj = jo.getJSONObject(i);
                    String id = obj.getString("id");
                    String uid = obj.getString("uid");
                    String name = obj.getString("uname");
                    String salary = obj.getString("salary");
                    String cityid = obj.getString("cityid");
                    String exp = obj.getString("exp");
                    // JSON keys reach bean setters with different names: height goes to mun,
                    // job_classid to comname, sex to hy, age to pr and photo to logo.
                    String mun = obj.getString("height");
                    String edu = obj.getString("edu");
                    String lastupdate = obj.getString("lastupdate");
                    String comname = obj.getString("job_classid");
                    String hy = obj.getString("sex");
                    String pr = obj.getString("age");
                    String logo = obj.getString("photo");

                    HomePageBean bean = new HomePageBean();
                    bean.setCid("1");
                    bean.setName(name);
                    bean.setCityid(cityid);
                    bean.setId(id);
                    bean.setUid(uid);
                    bean.setExp(exp);
                    bean.setMun(mun);
                    bean.setEdu(edu);
                    bean.setLastupdate(lastupdate);
                    bean.setSalary(salary);
                    bean.setComname(comname);
                    bean.setHy(hy);
                    bean.setPr(pr);
                    bean.setLogo(logo);
                    mList.add(bean);
                }
            } else if (mList.isEmpty()) {
                HomePageBean bean = new HomePageBean();
                bean.setCid("2");
                mList.add(bean);
            }
            // Each response builds a new adapter over the same mList rather than notifying the old
            // one.
            mAdapter = new P_Home_Page_Adapter(getActivity(), null, mList);
            home_page.setAdapter(mAdapter);
            // Only on load-more is the selection moved, to the position value returned by
            // getBottom().
            if (!isRefresh)
                home_page.setSelection(home_page.getBottom());
        } catch (Exception e) {
        } finally {
            onLoad();
        }
    }

    /**
     * Ends both the refresh and the load-more animation, whichever was running, and sets the
     * refresh-time label to the fixed "just now" text.
     */
    private void onLoad() {
        home_page.stopRefresh();
        home_page.stopLoadMore();
        home_page.setRefreshTime("刚刚");
    }

}
