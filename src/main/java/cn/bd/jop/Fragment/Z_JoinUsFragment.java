/*
 * Shows a paged, pull-to-refresh list of companies. Tapping a row opens a company screen with the
 * row's uid, and two title icons open message screens. Paging follows the same pattern as the home
 * list: indata picks the page and sends it with the sid, and inijson turns each item into a
 * JoinUsBean appended to mList and installs a fresh adapter. onLoad stops the indicators whether
 * parsing succeeded or not.
 */
package cn.bd.jop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_Join_Us_Adapter;
import cn.bd.jop.R;
import cn.bd.jop.Z_CompanyActivity;
import cn.bd.jop.Z_ServiceMsgActivity;
import cn.bd.jop.Z_ServiceMsgActivity2;
import cn.bd.jop.bean.JoinUsBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.DragListViewListener;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_JoinUsFragment extends Fragment{
    View view;
    DragListView join_us;
    Z_Join_Us_Adapter mAdapter;
    List<JoinUsBean> mList;
    TextView tv_title;
    ImageView img_title,img_title2;

    /**
     * Refresh sets cpage to "1" and satrt to 1, and each load-more pre-increments satrt, so the
     * pages requested go "1", "2", "3".
     */
    String cpage = "1";
    int satrt = 0;
    /**
     * Set by indata and read later in inijson to decide whether to move the selection after a
     * load-more.
     */
    Boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_join_us, container, false);
        // init creates the views and mList that listion and indata use, so it must run first.
        init();
        listion();
        indata(true);
        return view;
    }

    private void listion() {
        img_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), Z_ServiceMsgActivity2.class);
                startActivity(intent2);
            }
        });

        img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), Z_ServiceMsgActivity.class);
                startActivity(intent2);
            }
        });

        join_us.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The uid comes from the tag stored under R.id.UId and is passed to the company
                // screen as the "UID" extra.
                String uid = (String) view.getTag(R.id.UId);
                Intent intent = new Intent(getActivity(), Z_CompanyActivity.class);
                intent.putExtra("UID",uid);
                startActivity(intent);
            }
        });
        join_us.setDragListViewListener(new DragListViewListener() {
            @Override
            public void onRefresh() {
                indata(true);
                // Runs right after the request is sent and before its response, so it only redraws
                // the current adapter.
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
        join_us = (DragListView) view.findViewById(R.id.join_us);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        img_title = (ImageView) view.findViewById(R.id.img_title);
        img_title2 = (ImageView) view.findViewById(R.id.img_title2);
        tv_title.setText("企业");
        join_us.setPullLoadEnable(true);
        join_us.setPullRefreshEnable(true);
        mList=new ArrayList<JoinUsBean>();

    }

    /**
     * Refresh clears mList before sending, so rows from earlier pages are dropped even if the
     * request later fails.
     */
    private void indata(boolean refresh) {
        if (refresh) {
            cpage = "1";
            satrt = 1;
            mList.clear();
        } else {
            cpage = String.valueOf(++satrt);
        }
        isRefresh=refresh;
        String url="http://203.0.113.10/index.php/home//com/comlist";
        RequestParams params=new RequestParams();
        params.add("page",cpage);
        params.add("sid",U.U_SID);
        Https.web_access(getActivity(),url,params,new Https.async() {
            @Override
            public void asy(String result) {
                inijson(result);
            }
        });
    }

    /**
     * Fields whose text is "null", which is how org.json's getString renders a JSON null, are
     * replaced by blanks or zero counts. hy and cityid gain a trailing space so they can be joined
     * for display.
     */
    protected void inijson(String result) {
        try {
            JSONObject object=new JSONObject(result);
            String  state = object.getString("status");
            JSONArray jo = object.getJSONArray("data");
            for (int i = 0; i < jo.length(); i++) {
                JSONObject obj = jo.getJSONObject(i);
                String name = obj.getString("name");
                String uid = obj.getString("uid");
                String logo = obj.getString("logo");
                String mun = obj.getString("mun");
                String num = obj.getString("num");
                String cityid = obj.getString("cityid");
                String hy = obj.getString("hy");
                String pic=obj.getString("pic");

                JoinUsBean bean = new JoinUsBean();
                bean.setPic(pic);
                bean.setJ_logo(logo);
                if (name.equals("null")){
                    bean.setName("");
                }else {
                    bean.setName(name);
                }
                if (hy.equals("null")){
                    bean.setHy("");
                }else {
                    bean.setHy(hy+" ");
                }

                if (cityid.equals("null")){
                    bean.setCityid("");
                }else {
                    bean.setCityid(cityid+" ");
                }
                bean.setUid(uid);
                // Example: mun "A" with num "5" gives "A 5个职位", and num "null" gives "A 0个职位". mun
                // "null" gives " 5个职位", or "0个职位" when both are "null".
                if (mun.equals("null")){
                    if (num.equals("null")){
                        bean.setMun("0个职位");
                    }else {
                        bean.setMun(" "+num+"个职位");
                    }
                }else {
                    if (num.equals("null")){
                        bean.setMun(mun+" "+"0个职位");
                    }else {
                        bean.setMun(mun+" "+num+"个职位");
                    }
                }

                    mList.add(bean);

                }

                // A new adapter over the same mList is set on every response. On load-more,
                // setSelection is then called with join_us.getBottom().
                mAdapter = new Z_Join_Us_Adapter(getActivity(), null, mList);
                join_us.setAdapter(mAdapter);
                if (!isRefresh) {
                    join_us.setSelection(join_us.getBottom());
                }
            }catch (Exception e) {
                // Parsing failures are swallowed, but finally still runs onLoad, so the indicators
                // stop either way.
                return;
            } finally {
                onLoad();
            }
    }

    private void onLoad() {
        join_us.stopRefresh();
        join_us.stopLoadMore();
        join_us.setRefreshTime("刚刚");
    }
}
