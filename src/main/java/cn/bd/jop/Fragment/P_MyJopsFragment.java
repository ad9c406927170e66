/*
 * Shows an enterprise settings screen with the signed-in member's avatar, name, level and three
 * counters, and opens other activities when its rows are tapped. onCreateView inflates the layout,
 * init binds the views and queues message 2 on the handler, getia sends its own request whose
 * reply GetasyJson writes into the three counters, and listion makes the fragment the click
 * listener. Message 2 asks the member-info endpoint for the session's data and fills every profile
 * view when the status is "100". onStart queues the same message again, so the profile is
 * requested again each time the fragment starts. The views must be bound before any reply arrives,
 * because the callbacks write straight into these fields.
 */
package cn.bd.jop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_Join_Us_Adapter;
import cn.bd.jop.P_ApplyMangerActivty;
import cn.bd.jop.P_MeetMangerActivity;
import cn.bd.jop.P_MyBusinessActivity;
import cn.bd.jop.P_MyCEDP;
import cn.bd.jop.P_ServiceMsgActivity;
import cn.bd.jop.P_ShowMineEntryActivity;
import cn.bd.jop.P_jopsmangerActivity;
import cn.bd.jop.R;
import cn.bd.jop.Z_CommunicationRecordActivity;
import cn.bd.jop.Z_SystemSettingActivity;
import cn.bd.jop.bean.JoinUsBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.Utils;
import cn.bd.jop.widget.CircleImageView;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class P_MyJopsFragment extends Fragment implements View.OnClickListener {

    LinearLayout ll_mine_jops_manger;
    LinearLayout ll_show_mine_entry,ll_show13;
    LinearLayout ll_mine_meet_manger, ll_mine_apply_manger, ll_system,ll_person;
    CircleImageView img_vip;
    View view;
    TextView tv_title;
    DragListView join_us;
    List<JoinUsBean> mList;
    Z_Join_Us_Adapter mAdapter;
    TextView tv_01;
    TextView tv_02;
    TextView tv_03;
    ImageView img_title;
    ImageView  img_title2;
    TextView tv_dengji;
    TextView tv_name;
    LinearLayout ll_CEDP;
   /**
    * Endpoint that getia calls for member info; the handler builds the same address inline instead
    * of reading this field.
    */
   String U_g_i = "http://203.0.113.10/index.php/home/Util/get_member_info";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in view so that init can look up children. init must run
        // before getia and listion, because both use the fields it binds.
        view = inflater.inflate(R.layout.fragment_p_sysytem, container, false);
        init();
        getia();
        listion();
        return view;
    }

    /**
     * 初始化控件
     */
    private void init() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_01 = (TextView) view.findViewById(R.id.tv_01);
        tv_02 = (TextView) view.findViewById(R.id.tv_02);
        tv_03 = (TextView) view.findViewById(R.id.tv_03);
        img_title =(ImageView) view.findViewById(R.id.img_title);
        tv_dengji =(TextView) view.findViewById(R.id.tv_dengji);
        tv_name =(TextView) view.findViewById(R.id.tv_name);
        ll_show_mine_entry = (LinearLayout) view.findViewById(R.id.ll_show_mine_entry);
        ll_person =(LinearLayout) view.findViewById(R.id.ll_person);
        img_title2 = (ImageView) view.findViewById(R.id.img_title2);
        img_title2.setVisibility(View.INVISIBLE);
        tv_title.setText("企业设置");
        ll_mine_jops_manger = (LinearLayout) view.findViewById(R.id.ll_mine_jops_manger);
        ll_show13 = (LinearLayout) view.findViewById(R.id.ll_show13);
        ll_mine_meet_manger = (LinearLayout) view.findViewById(R.id.ll_mine_meet_manger);
        ll_mine_apply_manger = (LinearLayout) view.findViewById(R.id.ll_mine_apply_manger);
        ll_system = (LinearLayout) view.findViewById(R.id.ll_system);
        img_vip = (CircleImageView) view.findViewById(R.id.img_vip);
        ll_CEDP =(LinearLayout) view.findViewById(R.id.ll_CEDP);
        // The message is queued rather than handled inline, so the request starts on a later pass
        // of the handler's looper.
        handler.sendMessage(handler.obtainMessage(2));
    }
   /**
    * Handles only what == 2; any other message code is ignored.
    */
   private Handler handler = new Handler(){
       @Override
       public void handleMessage(Message msg) {
           if (msg.what == 2){
               String urls = "http://203.0.113.10/index.php/home/Util/get_member_info";
               RequestParams params = new RequestParams();
               // The session id from U.U_SID is the only request parameter; the reply is delivered
               // to asy as a raw JSON string.
               params.add("sid", U.U_SID);
               Https.web_access(getActivity(), urls, params, new Https.async() {
                   @Override
                   public void asy(String json) {
                       try {
                           JSONObject object = new JSONObject(json);
                           // Views change only when status is "100", and otherwise keep their
                           // previous values. Every getString runs before any setText, so if one
                           // key is missing the JSONException skips all of the updates, not just
                           // the later ones.
                           if (object.getString("status").equals("100")){
                               String avatar = object.getJSONObject("data").getString("avatar");
                               String name = object.getJSONObject("data").getString("name");
                               String jingyan = object.getJSONObject("data").getString("jingyan");
                               String integral = object.getJSONObject("data").getString("integral");
                               String good = object.getJSONObject("data").getString("good");
                               String rating = object.getJSONObject("data").getString("rating");
                               Utils.ImageLoper(avatar,img_vip);
                               tv_name.setText(name);
                               tv_01.setText(jingyan);
                               tv_02.setText(integral);
                               tv_03.setText(good);
                               // The level label is the rating with the suffix 级 appended, so a
                               // rating of "3" is shown as "3级".
                               tv_dengji.setText(rating+"级");
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();

                       }
                   }
               });
           }
       }
   };
    /**
     * 监听
     */
    private void listion() {
        // All ten views share this fragment as their listener, and onClick tells them apart by
        // view id.
        ll_mine_jops_manger.setOnClickListener(this);
        ll_mine_meet_manger.setOnClickListener(this);
        ll_mine_apply_manger.setOnClickListener(this);
        ll_show_mine_entry.setOnClickListener(this);
        ll_system.setOnClickListener(this);
        img_vip.setOnClickListener(this);
        ll_CEDP.setOnClickListener(this);
        ll_person.setOnClickListener(this);
        img_title.setOnClickListener(this);
        ll_show13.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // img_vip and ll_person open the same P_MyBusinessActivity. An id that matches no case
        // does nothing. Each case starts a new activity with no extras.
        switch (v.getId()) {
            case R.id.ll_CEDP:
                //我的CEDP
                intent = new Intent(getActivity(),P_MyCEDP.class);
                startActivity(intent);
                break;
            case R.id.img_vip:
                //我的商务
                intent = new Intent(getActivity(), P_MyBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_jops_manger:
                //职位管理
                intent = new Intent(getActivity(), P_jopsmangerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_apply_manger:
                //申请管理
                intent = new Intent(getActivity(), P_ApplyMangerActivty.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_meet_manger:
                //会议管理
                intent = new Intent(getActivity(), P_MeetMangerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_show_mine_entry:
                //我的宣传
                intent = new Intent(getActivity(),P_ShowMineEntryActivity.class);
                startActivity(intent);
                break;
            // This row opens Z_CommunicationRecordActivity.
            case R.id.ll_show13:
                intent = new Intent(getActivity(), Z_CommunicationRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_person:
                intent = new Intent(getActivity(),P_MyBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_system:
                //系统设置
                intent = new Intent(getActivity(), Z_SystemSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.img_title:
                //查看服务消息
                intent =new Intent(getActivity(), P_ServiceMsgActivity.class);
                startActivity(intent);
                break;

        }
    }
    /**
     * Runs once per view creation, separately from the handler's request. The reply goes through
     * GetasyJson, which updates only the three counters.
     */
    private void getia() {
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        Https.web_access(getActivity(), U_g_i, params, new Https.async() {
            @Override
            public void asy(String json) {
                GetasyJson(json);
            }
        });
    }

    /**
     * Reads the same keys that the handler reads into tv_01 to tv_03. Because both requests are
     * asynchronous, whichever reply arrives last sets the counters. A bad status or a parse error
     * leaves them unchanged, and the error is only printed.
     */
    protected void GetasyJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.getString("status").equals("100")) {
                JSONObject object2 = object.getJSONObject("data");
                String jingyan =object2.getString("jingyan");
                String integral =object2.getString("integral");
                String good =object2.getString("good");
                tv_01.setText(jingyan);
                tv_02.setText(integral);
                tv_03.setText(good);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so the first showing sends two member-info requests
        // through the handler plus the one from getia. Later restarts send one request.
        handler.sendMessage(handler.obtainMessage(2));
    }
}
