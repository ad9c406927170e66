/*
 * Shows the member's personal hub: onCreateView binds views in init, routes every clickable tile
 * to onClick through lisition, then starts two asynchronous requests that both send U.U_SID as
 * "sid". The inidate reply goes to injsondata, which fills four badge counters, the user name and
 * the avatar; the getia reply goes to GetasyJson, which fills tv_01 to tv_03. onClick maps each
 * tile's view id to the activity it opens, and onResume repeats inidate so the counters refresh
 * when the user returns from those screens. init must come first, since the listeners and both
 * reply handlers use the view fields it assigns.
 */
package cn.bd.jop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.Z_ApplyManageActivity;
import cn.bd.jop.Z_AttionListActivity;
import cn.bd.jop.Z_CollectJopsActivity;
import cn.bd.jop.Z_CommunicationRecordActivity;
import cn.bd.jop.Z_MineMeetActoivty;
import cn.bd.jop.Z_Mine_EntryActivity;
import cn.bd.jop.Z_Mine_VisitorActivity;
import cn.bd.jop.Z_MyMineInformationActivity;
import cn.bd.jop.Z_PResumeActivity;
import cn.bd.jop.Z_ServiceMsgActivity;
import cn.bd.jop.Z_SystemSettingActivity;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.Utils;
import cn.bd.jop.widget.CircleImageView;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Z_SystemFragment extends Fragment implements View.OnClickListener {

    LinearLayout ll_show_my_setting, ll_system, m_collect_jops, ll_show_mine_entry, ll_baoming, ll_show_meet, ll_goutong, ll_resume_visitor, ll_mine_visitor,
    m_attention_jops;
    ImageView img_title1, img_title2;
    TextView tv_title, tv_name, tv_fangke_count, tv_collect_count, tv_yaoqing_count, tv_baoming_count, tv_01, tv_02, tv_03;
    CircleImageView img_vip;
    View view;
    /**
     * Endpoint used only by getia to fetch the three member stats shown in tv_01 to tv_03.
     */
    String U_g_i = "http://203.0.113.10/index.php/home/Util/get_member_info";
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_system, container, false);
        init();
        lisition();
        inidate();
        getia();
        return view;
    }
    private void getia() {
        RequestParams requestParams = new RequestParams();
        // With the loopj RequestParams, add appends a value while put replaces one; on a fresh
        // instance both leave a single "sid" entry, so this matches the put in inidate.
        requestParams.add("sid", U.U_SID);
        Https.web_access(getActivity(), U_g_i, requestParams, new Https.async() {
            @Override
            public void asy(String json) {
                GetasyJson(json);
            }
        });
    }

    protected void GetasyJson(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only status "100" updates the views; any other status leaves tv_01 to tv_03
            // unchanged, and a malformed reply or missing key is caught below and only printed.
            if (jsonObject.getString("status").equals("100")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // Reply keys map in order: jingyan to tv_01, integral to tv_02, good to tv_03.
                String jin = jsonObject1.getString("jingyan");
                String jifen = jsonObject1.getString("integral");
                String gyy = jsonObject1.getString("good");
                tv_01.setText(jin);
                tv_02.setText(jifen);
                tv_03.setText(gyy);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void inidate() {
        // Source of the badge counts and the userinfo block read by injsondata.
        String url = "http://203.0.113.10/index.php/home/useraccount/index";

        RequestParams requestParams = new RequestParams();
        requestParams.put("sid", U.U_SID);
        Https.web_access(getActivity(), url, requestParams, new Https.async() {
            @Override
            public void asy(String json) {
                injsondata(json);
            }
        });

    }

    protected void injsondata(String json) {

        try {
            // Expects top-level strings look, fav, job and msg plus a userinfo object holding
            // username and resume_photo.
            JSONObject jsonObject = new JSONObject(json);
            String look = jsonObject.getString("look");
            String fav = jsonObject.getString("fav");
            String job = jsonObject.getString("job");
            String msg = jsonObject.getString("msg");
            // Each badge is hidden with GONE when its count is "0" and shown with the count
            // otherwise; for example look "3" makes tv_fangke_count visible with text "3", while
            // look "0" removes it from the layout.
            if (look.equals("0")) {
                tv_fangke_count.setVisibility(View.GONE);
            } else {
                tv_fangke_count.setVisibility(View.VISIBLE);
                tv_fangke_count.setText(look);
            }
            if (fav.equals("0")) {
                tv_collect_count.setVisibility(View.GONE);
            } else {
                tv_collect_count.setVisibility(View.VISIBLE);
                tv_collect_count.setText(fav);
            }
            if (job.equals("0")) {
                tv_baoming_count.setVisibility(View.GONE);
            } else {
                tv_baoming_count.setVisibility(View.VISIBLE);
                tv_baoming_count.setText(job);
            }
            if (msg.equals("0")) {
                tv_yaoqing_count.setVisibility(View.GONE);
            } else {
                tv_yaoqing_count.setVisibility(View.VISIBLE);
                tv_yaoqing_count.setText(msg);
            }
            // Counters are applied before userinfo is read, so if userinfo or one of its keys is
            // missing, the catch below silently stops here, the counter updates stay and the name
            // and avatar keep their previous values.
            JSONObject userinfo = jsonObject.getJSONObject("userinfo");
            String name = userinfo.getString("username");
            String img_url = userinfo.getString("resume_photo");

            tv_name.setText(name);
            Utils.ImageLoper(img_url,img_vip);



        } catch (Exception e) {
        }
    }

    /**
     * Looks up every view field; onCreateView calls it first because lisition and both reply
     * handlers dereference these fields.
     */
    private void init() {
        img_vip = (CircleImageView) view.findViewById(R.id.img_vip);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_01 = (TextView) view.findViewById(R.id.tv_01);
        tv_02 = (TextView) view.findViewById(R.id.tv_02);
        tv_03 = (TextView) view.findViewById(R.id.tv_03);
        img_title1 = (ImageView) view.findViewById(R.id.img_title);
        img_title2 = (ImageView) view.findViewById(R.id.img_title2);

        tv_title.setText("个人中心");
        // INVISIBLE rather than GONE keeps the second title icon's space in the layout, so the
        // remaining title views keep their positions.
        img_title2.setVisibility(View.INVISIBLE);
        //设置
        ll_show_my_setting = (LinearLayout) view.findViewById(R.id.ll_show_my_setting);
        ll_system = (LinearLayout) view.findViewById(R.id.ll_system);
        //收藏的职位
        m_collect_jops = (LinearLayout) view.findViewById(R.id.m_collect_jops);
        //我的入驻
        ll_show_mine_entry = (LinearLayout) view.findViewById(R.id.ll_show_mine_entry);
        //我的沟通记录ll_goutong
        ll_goutong = (LinearLayout) view.findViewById(R.id.ll_goutong);
        //我的职位申请
        ll_baoming = (LinearLayout) view.findViewById(R.id.ll_baoming);
        //简历访客
        ll_resume_visitor = (LinearLayout) view.findViewById(R.id.ll_resume_visitor);
        //面试邀请
        ll_show_meet = (LinearLayout) view.findViewById(R.id.ll_show_meet);
        //职位被访
        ll_mine_visitor = (LinearLayout) view.findViewById(R.id.ll_mine_visitor);
        //各项数量
        tv_fangke_count = (TextView) view.findViewById(R.id.tv_fangke_count);
        tv_collect_count = (TextView) view.findViewById(R.id.tv_collect_count);
        tv_yaoqing_count = (TextView) view.findViewById(R.id.tv_yaoqing_count);
        tv_baoming_count = (TextView) view.findViewById(R.id.tv_baoming_count);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        m_attention_jops = (LinearLayout) view.findViewById(R.id.m_attention_jops);
    }

    /**
     * Registers twelve views, and each has a matching case in onClick, so every tap here opens a
     * screen.
     */
    private void lisition() {
        img_vip.setOnClickListener(this);
        ll_system.setOnClickListener(this);
        m_collect_jops.setOnClickListener(this);
        ll_show_mine_entry.setOnClickListener(this);
        ll_show_meet.setOnClickListener(this);
        ll_mine_visitor.setOnClickListener(this);
        ll_show_my_setting.setOnClickListener(this);
        ll_goutong.setOnClickListener(this);
        ll_baoming.setOnClickListener(this);
        ll_resume_visitor.setOnClickListener(this);
        img_title1.setOnClickListener(this);
        m_attention_jops.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; an id with no case does nothing. Both img_vip and
        // ll_show_my_setting open Z_MyMineInformationActivity.
        switch (v.getId()) {
            //个人信息资料
            case R.id.img_vip:
                Intent intent = new Intent(getActivity(), Z_MyMineInformationActivity.class);
                startActivity(intent);
                break;
            //我的入驻
            case R.id.ll_show_mine_entry:
                Intent intent3 = new Intent(getActivity(), Z_Mine_EntryActivity.class);
                startActivity(intent3);

                break;
            //面试
            case R.id.ll_show_meet:
                Intent intent4 = new Intent(getActivity(), Z_MineMeetActoivty.class);
                startActivity(intent4);
                break;
            //系统设置
            case R.id.ll_system:
                Intent intent1 = new Intent(getActivity(), Z_SystemSettingActivity.class);
                startActivity(intent1);
                break;
            //简历访客
            case R.id.ll_resume_visitor:
                Intent intent8 = new Intent(getActivity(), Z_PResumeActivity.class);
                startActivity(intent8);
                break;
            // 职位被访
            case R.id.ll_mine_visitor:
                Intent intent11 = new Intent(getActivity(), Z_Mine_VisitorActivity.class);
                startActivity(intent11);
                break;
            //沟通记录
            case R.id.ll_goutong:
                Intent intent9 = new Intent(getActivity(), Z_CommunicationRecordActivity.class);
                startActivity(intent9);
                break;
            //收藏的职位
            case R.id.m_collect_jops:
                Intent intent2 = new Intent(getActivity(), Z_CollectJopsActivity.class);
                startActivity(intent2);
                break;
            //关注的企业
            case R.id.m_attention_jops:
                Intent intent19 = new Intent(getActivity(), Z_AttionListActivity.class);
                startActivity(intent19);
                break;
            //申请记录
            case R.id.ll_baoming:
                Intent intent10 = new Intent(getActivity(), Z_ApplyManageActivity.class);
                startActivity(intent10);
                break;
            case R.id.ll_show_my_setting:
                Intent intent5 = new Intent(getActivity(), Z_MyMineInformationActivity.class);
                startActivity(intent5);
                break;
            // The img_title1 field was looked up with R.id.img_title, so its taps arrive under
            // this id.
            case R.id.img_title:
                Intent intent15 = new Intent(getActivity(), Z_ServiceMsgActivity.class);
                startActivity(intent15);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so the useraccount request is
        // sent twice on first display; getia is not repeated here, so tv_01 to tv_03 refresh only
        // when the view is created again.
        inidate();
    }
}
