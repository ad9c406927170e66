/*
 * Shows a pull-to-refresh, paged list of job postings below a header that holds an ad banner and
 * three filter controls (salary, age, mun). onCreateView inflates both layouts, binds the views
 * and wires the listeners. It then starts three independent requests: page 1 of the list, the
 * filter options and the banner ads. Choosing or clearing a filter updates the salary, age or mun
 * field and a chip text, then sends message 1 to the handler. The handler recomputes chip
 * visibility and reloads from page 1 with the current filters. Paging state in cpage, satrt,
 * isRefresh and mList is shared by indata and inijson.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bd.jop.Adapter.ImagePagerAdapter;
import cn.bd.jop.Adapter.Z_Home_Page_Adapter;
import cn.bd.jop.R;
import cn.bd.jop.Z_PostDescActivity;
import cn.bd.jop.Z_SearchJopActivity;
import cn.bd.jop.Z_ServiceMsgActivity;
import cn.bd.jop.bannerview.LayersLayout;
import cn.bd.jop.bean.HomePageBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.ui.ImageCycleView;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.Utils;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Z_HomePageFragment extends Fragment implements View.OnClickListener {

    View view;
    LinearLayout head;

    /**
     * cpage is the page number sent to the server as text. satrt is its numeric counter: indata
     * resets it to 1 on refresh and pre-increments it on each load-more.
     */
    String cpage = "1";
    int satrt = 0;
    DragListView home_page;
    /**
     * Records the mode of the latest indata call, so that inijson, run later from the network
     * callback, knows whether to move the selection.
     */
    Boolean isRefresh;
    Z_Home_Page_Adapter mAdapter;
    List<HomePageBean> mList;
    ImagePagerAdapter imagePagerAdapter;
    private LayersLayout layersLayout;

    private ImageCycleView mAdView;
    ImageView hg_serch;

    private ArrayList<String> mImageUrl = null;
    private ArrayList<String> mImageName = null;

    List<String> mList2 = new ArrayList<String>();
    ImageView img;
    TextView tv_count;
    Spinner sp_big, sp_money, sp_age;
    /**
     * money/moneyid, Age/Ageid and Mun/Munid are parallel arrays filled by indatacondition, where
     * index i holds a display name and its id. The dialogs in onClick use the picked row index in
     * both arrays of a pair. They stay null until the options response arrives.
     */
    String[] money, Ageid;
    String[] Age;
    String[] Mun, Munid;
    String[] moneyid;
    /**
     * Current filter ids, sent with every worklist request. "0" is both the starting value and the
     * value restored when a chip is cleared.
     */
    String salary = "0", age = "0", mun = "0";
    String img_id;

    LinearLayout ll_show_main;
    RelativeLayout rl_show1, rl_show2, rl_show3;
    TextView tv_show1, tv_show2, tv_show3;
    TextView tv_hg_money, tv_hg_age, tv_hg_litter;
    /**
     * Snapshot of the three chip texts taken in the handler; an empty string means that chip is
     * hidden.
     */
    String show1, show2, show3;

    ImageView msg_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Inflated with no parent because init attaches it to the list as a header rather than to
        // the fragment layout.
        head = (LinearLayout) inflater.inflate(R.layout.item_home_page_head, null);
        // init must run first, because listion and indata use the views and the mList it creates.
        // The three requests then run independently, so list rows, filter options and banner may
        // arrive in any order.
        init();
        listion();
        indata(true);
        indatacondition();
        initMyImgScroll();
        return view;
    }

    private void indatacondition() {
        String url = "http://203.0.113.10/index.php/home//work/getoption";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        // The response must hold salary, age and mun arrays of objects with name and id. If any of
        // the three arrays is missing, none is allocated. A bad item later leaves the remaining
        // slots null. Either failure only prints the stack trace.
        Https.web_access(getActivity(), url, params, new Https.async() {

            @Override
            public void asy(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jo = object.getJSONArray("salary");
                    JSONArray joAge = object.getJSONArray("age");
                    JSONArray joMun = object.getJSONArray("mun");
                    money = new String[jo.length()];
                    moneyid = new String[jo.length()];

                    Age = new String[joAge.length()];
                    Ageid = new String[joAge.length()];

                    Mun = new String[joMun.length()];
                    Munid = new String[joMun.length()];
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject obj = jo.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        money[i] = name;
                        moneyid[i] = id;
                    }

                    for (int i = 0; i < joAge.length(); i++) {
                        JSONObject obj = joAge.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        Age[i] = name;
                        Ageid[i] = id;
                    }

                    for (int i = 0; i < joMun.length(); i++) {
                        JSONObject obj = joMun.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        Mun[i] = name;
                        Munid[i] = id;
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
        // A row tap opens the posting detail screen with the id stored under the R.id.jopId tag;
        // rows without that tag return early.
        home_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String uid = (String) view.getTag(R.id.jopId);
                if (uid == null) return;
                Intent intent = new Intent(getActivity(), Z_PostDescActivity.class);
                intent.putExtra("UID", uid);
                startActivity(intent);
            }
        });

        // Both callbacks call notifyDataSetChanged right after sending the request and before its
        // response, so they only redraw the current adapter. New rows appear when inijson installs
        // a fresh adapter.
        home_page.setDragListViewListener(new DragListViewListener() {
            @Override
            public void onRefresh() {
                indata(true);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                indata(false);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void init() {

        home_page = (DragListView) view.findViewById(R.id.home_page);
        msg_msg = (ImageView) view.findViewById(R.id.msg_msg);
        // The header is added as the list's first row, so the banner and filters scroll with the
        // postings. Because of this, its child views are looked up in head rather than in view.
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

        mAdView = (ImageCycleView) head.findViewById(R.id.ad_view);
        sp_money = (Spinner) head.findViewById(R.id.sp_money);
        sp_age = (Spinner) head.findViewById(R.id.sp_age);
        sp_big = (Spinner) head.findViewById(R.id.sp_big);

        hg_serch = (ImageView) view.findViewById(R.id.hg_serch);
        // mList is created once here and reused afterwards: indata clears it on refresh and
        // inijson appends to it.
        mList = new ArrayList<HomePageBean>();

    }


    @Override
    public void onClick(View v) {
        // A filter tap opens a list dialog of names, and the picked index selects both the id
        // stored in the filter field and the chip text, which is the name plus "   |  X". Tapping
        // a chip clears its text and resets that filter to "0". Every case except the two
        // navigation ones ends by sending message 1 to the handler.
        switch (v.getId()) {
            case R.id.msg_msg:
                Intent intent2 = new Intent(getActivity(), Z_ServiceMsgActivity.class);
                startActivity(intent2);
                break;

            case R.id.hg_serch:
                Intent intent = new Intent(getActivity(), Z_SearchJopActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hg_money:
                new AlertDialog.Builder(getActivity()).setTitle("请点击选择").setItems(money, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        salary = moneyid[which];
                        tv_show1.setText(money[which] + "   |  X");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }).show();
                break;
            case R.id.tv_hg_age:
                new AlertDialog.Builder(getActivity()).setTitle("请点击选择").setItems(Age, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        age = Ageid[which];
                        tv_show2.setText(Age[which] + "   |  X");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }).show();
                break;
            case R.id.tv_hg_litter:
                new AlertDialog.Builder(getActivity()).setTitle("请点击选择").setItems(Mun, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mun = Munid[which];
                        tv_show3.setText(Mun[which] + "   |  X");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }).show();
                break;
            case R.id.tv_show1:
                tv_show1.setText("");
                salary = "0";
                handler.sendMessage(handler.obtainMessage(1));
                break;
            case R.id.tv_show2:
                tv_show2.setText("");
                age = "0";
                handler.sendMessage(handler.obtainMessage(1));
                break;
            case R.id.tv_show3:
                tv_show3.setText("");
                mun = "0";
                handler.sendMessage(handler.obtainMessage(1));
                break;
        }
    }


    /**
     * Refresh resets to page 1 and empties mList before the request is sent; load-more advances
     * the counter. Example: after a refresh satrt is 1, so the next two load-mores send page "2"
     * and then "3". satrt starts at 0, but onCreateView always refreshes first.
     */
    private void indata(boolean refresh) {
        if (refresh) {
            cpage = "1";
            satrt = 1;
            mList.clear();
        } else {
            cpage = String.valueOf(++satrt);
        }
        isRefresh = refresh;
        String url = "http://203.0.113.10/index.php/home//work/worklist";
        RequestParams params = new RequestParams();
        params.add("page", cpage);
        params.add("salary", salary);
        // job1, exp and edu are always sent as "0"; only salary, age and mun come from the user's
        // choices.
        params.add("job1", "0");
        params.add("exp", "0");
        params.add("age", age);
        params.add("mun", mun);
        params.add("edu", "0");
        params.add("sid", U.U_SID);
        Https.web_access(getActivity(), url, params, new Https.async() {
            @Override
            public void asy(String result) {
                inijson(result);
            }
        });
    }

    /**
     * Each item in data becomes a HomePageBean appended to mList, so on load-more the new page
     * follows the rows already loaded. A missing key in any item throws and ends parsing, but
     * items added before it stay in mList.
     */
    protected void inijson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String status = object.getString("status");
            JSONArray jo = object.getJSONArray("data");
            for (int i = 0; i < jo.length(); i++) {
                JSONObject obj = jo.getJSONObject(i);
                String id = obj.getString("id");
                String uid = obj.getString("uid");
                String name = obj.getString("name");
                String exp = obj.getString("exp");
                String mun = obj.getString("mun");
                String edu = obj.getString("edu");
                String lastupdate = obj.getString("lastupdate");
                String salary = obj.getString("salary");
                String comname = obj.getString("comname");
                String hy = obj.getString("hy");
                String pr = obj.getString("pr");
                String logo = obj.getString("logo");
                String cityid = obj.getString("cityid");

                HomePageBean bean = new HomePageBean();

                bean.setName(name);
                bean.setId(id);
                bean.setUid(uid);
                // Location and experience share one field. For example, cityid "12" and exp "3"
                // give "12|3", while an empty cityid leaves just "3".
                if (cityid.equals("")) {
                    bean.setExp(exp);
                } else {
                    bean.setExp(cityid + "|" + exp);
                }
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

            // A new adapter over the same mList is installed on every response. On load-more the
            // code then calls setSelection with home_page.getBottom() instead of leaving the list
            // at its start.
            mAdapter = new Z_Home_Page_Adapter(getActivity(), null, mList);
            home_page.setAdapter(mAdapter);

            if (!isRefresh) {
                home_page.setSelection(home_page.getBottom());
            }

        } catch (Exception e) {
            return;
        } finally {
            onLoad();
        }

    }

    /**
     * Stops both indicators, since callers do not track which one started, and sets the shown
     * refresh time to the literal text "刚刚".
     */
    private void onLoad() {
        home_page.stopRefresh();
        home_page.stopLoadMore();
        home_page.setRefreshTime("刚刚");
    }

    //加载网络数据
    public void initMyImgScroll() {
        // New lists are created on each call, so a repeated call does not append to the previous
        // banner data. The click listener reads mImageName through the field, so it sees the
        // newest list.
        mImageUrl = new ArrayList<String>();
        mImageName = new ArrayList<String>();

        String url_lun = "http://203.0.113.10/index.php/home//index/ad";
        RequestParams params = new RequestParams();
        params.add("type", "53");
        params.add("sid", U.U_SID);
        // Each data item supplies pic_url and ad_name, kept in parallel lists at the same index.
        // The banner receives them only after every item parses, so a JSONException leaves it
        // unset.
        Https.web_access(getActivity(), url_lun, params, new Https.async() {
            @Override
            public void asy(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jo = object.getJSONArray("data");
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject object2 = jo.getJSONObject(i);
                        String actId = object2.getString("ad_name");
                        String img = object2.getString("pic_url");
                        mImageUrl.add(img);
                        mImageName.add(actId);
                    }
                    mAdView.setImageResources(mImageUrl, mImageName, mAdCycleViewListener);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A click only records the tapped ad's name in img_id and logs it. The loop compares i with
     * position, so a position outside mImageName records nothing.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            for (int i = 0; i < mImageName.size(); i++) {
                if (i == position) {
                    img_id = mImageName.get(position);
                    Log.e("TAG", img_id);
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            Utils.ImageLoper(imageURL, imageView);
        }
    };

    /**
     * Message 1 is the only one handled. It syncs the header chips with their text, then reloads
     * from page 1 with the current filters.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                show1 = tv_show1.getText().toString();
                show2 = tv_show2.getText().toString();
                show3 = tv_show3.getText().toString();

                // Example: with only a salary chosen, show1 is "A   |  X" and the other two are
                // empty. The container shows, rl_show1 is visible and rl_show2 and rl_show3 are
                // hidden. Clearing that chip makes all three empty and hides the whole container.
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

                // A filter change always restarts at page 1 through indata(true), which clears
                // mList before the request.
                indata(true);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }
    };
}
