/*
 * Shows the details of one resume. The resume id arrives as the "JIANID" intent extra, and indata
 * posts it with the session id U.U_SID. The response string reaches inijson through the
 * Https.async callback. inijson fills the header's personal and expectation labels and appends one
 * ResumeDescBean per work, education, project, training, skill and certificate entry to mList,
 * which the adapter shares. It then refreshes the adapter and stops the list's indicators.
 * inidata2 and inijsons2 form a second request-and-parse pair that rewrites only the expectation
 * labels tcv1 to tcv7 from a response wrapped in a status code.
 */
package cn.bd.jop;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_PResumeDesc_Adapter;
import cn.bd.jop.bean.ResumeDescBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.Utils;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: Z_PResumeDescActivity
 * @Description: 简历详情
 */

public class Z_PResumeDescActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    DragListView dv_company;
    View header;
    /**
     * Row data shared with mAdapter. Only inijson appends to it and nothing here clears it, so
     * each parse adds rows after any that are already there.
     */
    List<ResumeDescBean> mList;
    Z_PResumeDesc_Adapter mAdapter;
    String cpage = "1";
    int satrt = 0;
    String jianid;
    ImageView img_logo;
    TextView tv_biz_title;
    TextView tv_adreeas;
    TextView tv_biz_url;
    TextView tv_desc;
    /**
     * Expectation labels, in order: expected position, salary requirement, expected industry, work
     * location, report time, job-search status and job type. inijson and inijsons2 both write
     * them.
     */
    TextView tcv1, tcv2, tcv3, tcv4, tcv5, tcv6, tcv7;
    ImageView img_send, img_collect;
    Boolean collected;
    ImageView img_biz_logo;
    /**
     * Personal fields set by inijson, with a JSON null mapped to an empty string before they are
     * shown.
     */
    String name, sex, height, experience, education, age;

    /**
     * @Title: initWidet
     * @Description:初始化界面
     */
    @Override
    public void initWidet() {
        setContentView(R.layout.activity_z_company);
        // Resume id sent as "jianli_id" by both requests.
        jianid = getIntent().getStringExtra("JIANID");
        dv_company = (DragListView) findViewById(R.id.dv_company);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("简历详情");
        // The whole list comes from one response with no paging, so pull-to-refresh and load-more
        // are both turned off.
        dv_company.setPullLoadEnable(false);
        dv_company.setPullRefreshEnable(false);
        mList = new ArrayList<ResumeDescBean>();
        // Inflated with no parent so it can be added as the list header. All the labels below live
        // inside it, so they are found through header.findViewById rather than the activity.
        header = LayoutInflater.from(this).inflate(R.layout.z_company_heads, null);
        img_logo = (ImageView) header.findViewById(R.id.img_logo);
        img_biz_logo = (ImageView) header.findViewById(R.id.img_biz_logo);
        tv_biz_title = (TextView) header.findViewById(R.id.tv_biz_title);
        tv_adreeas = (TextView) header.findViewById(R.id.tv_adreeas);
        tv_biz_url = (TextView) header.findViewById(R.id.tv_biz_url);
        tv_desc = (TextView) header.findViewById(R.id.tv_desc);
        tcv1 = (TextView) header.findViewById(R.id.tcv1);
        tcv2 = (TextView) header.findViewById(R.id.tcv2);
        tcv3 = (TextView) header.findViewById(R.id.tcv3);
        tcv4 = (TextView) header.findViewById(R.id.tcv4);
        tcv5 = (TextView) header.findViewById(R.id.tcv5);
        tcv6 = (TextView) header.findViewById(R.id.tcv6);
        tcv7 = (TextView) header.findViewById(R.id.tcv7);
        img_send = (ImageView) header.findViewById(R.id.img_send);
        img_collect = (ImageView) header.findViewById(R.id.img_collect);
        dv_company.addHeaderView(header);
        // The request is issued before the adapter exists. The adapter is then built over the same
        // mList instance, so rows that inijson appends show up once it calls notifyDataSetChanged.
        indata(true);
        mAdapter = new Z_PResumeDesc_Adapter(this, null, mList);
        dv_company.setAdapter(mAdapter);
    }


    @Override
    public void Listener() {
        iv_back.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        img_send.setOnClickListener(this);
        dv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only the back button is acted on; every other registered view falls through to default.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     *
     *
     * @Title: indata
     * @Description:获取数据
     * @return:void
     */
    private void indata(boolean b) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_info";
        RequestParams params = new RequestParams();
        params.add("jianli_id", jianid);
        params.add("sid", U.U_SID);
        // The callback hands the raw response straight to inijson with no status check; parsing
        // relies entirely on the expected keys being present.
        Https.web_access(this, url, params, new Https.async() {

            @Override
            public void asy(String result) {
                inijson(result);
            }
        });
    }

    /**
     *
     *
     * @Title: inijson
     * @Description:解析数据
     * @return:void
     */
    protected void inijson(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            // org.json's getJSONObject and getString throw when a key is absent, which jumps to
            // the catch block and skips everything after it.
            JSONObject jo = jobj.getJSONObject("info");

             name = jo.getString("name");
             sex = jo.getString("sex");
             height = jo.getString("height");
             experience = jo.getString("exp");
             education = jo.getString("edu");
             age = jo.getString("age");
             String imgs = jo.getString("resume_photo");
            // org.json's getString returns the text "null" for a JSON null, so each such field is
            // blanked. For example, sex "男", height "175" and a null age give "男 175 岁" below.
            if (name.equals("null")) {
                name = "";
            }
            if (sex.equals("null")) {
                sex = "";
            }
            if (height.equals("null")) {
                height = "";
            }
            if (experience.equals("null")) {
                experience = "";
            }
            if (education.equals("null")) {
                education = "";
            }
            if (age.equals("null")) {
                age = "";
            }
            Utils.ImageLoper(imgs, img_biz_logo);
            tv_biz_title.setText(name);
            tv_adreeas.setText(sex + " " + height + " " + age + "岁");
            // A fixed city prefix followed by experience and education.
            tv_biz_url.setText("北京 " + experience + " " + education);
            // All six arrays are read before the expect block. If any key is missing, the
            // exception skips the expectation labels and every row, but the name and logo set
            // above remain.
            JSONArray job_cert = jobj.getJSONArray("cert");
            JSONArray job_exp = jobj.getJSONArray("work");
            JSONArray job_edu = jobj.getJSONArray("edu");
            JSONArray job_proj = jobj.getJSONArray("project");
            JSONArray job_training = jobj.getJSONArray("training");
            JSONArray job_skill = jobj.getJSONArray("skill");
            // Unlike the personal fields, these values are used exactly as returned, with no
            // "null" mapping.
            String hy = jobj.getJSONObject("expect").getString("hy");
            String salary = jobj.getJSONObject("expect").getString("salary");
            String jobstatus = jobj.getJSONObject("expect").getString("jobstatus");
            String provinceid = jobj.getJSONObject("expect").getString("provinceid");
            String cityid = jobj.getJSONObject("expect").getString("cityid");
            String three_cityid = jobj.getJSONObject("expect").getString("three_cityid");
            String type = jobj.getJSONObject("expect").getString("type");
            String report = jobj.getJSONObject("expect").getString("report");
            String job = jobj.getJSONObject("expect").getString("job");
            tcv1.setText("期望职位：" + job);
            tcv2.setText("待遇要求：" + salary);
            tcv3.setText("期望行业：" + hy);
            // Province, city and third-level ids are joined with no separator.
            tcv4.setText("工作地点：" + provinceid + cityid + three_cityid);
            tcv5.setText("到职事件：" + report);
            tcv6.setText("求职状态：" + jobstatus);
            tcv7.setText("职位性质：" + type);
            // Rows are appended in the order work, education, project, training, skill,
            // certificate, whatever order the arrays were read in.
            for (int i = 0; i < job_exp.length(); i++) {
                JSONObject ja = job_exp.getJSONObject(i);
                // This local shadows the name field, so the parsed personal name is not
                // overwritten.
                String name = ja.getString("name");
                String sdate = ja.getString("sdate");
                String edate = ja.getString("edate");
                String content = ja.getString("content");
                String department = ja.getString("department");
                String title = ja.getString("title");
                ResumeDescBean bean = new ResumeDescBean();
                // The first row of each section gets a section code and later rows get "2". For
                // example, two work entries and one education entry are tagged "3", "2", "4".
                if (i == 0) {
                    bean.setTv("3");
                } else {
                    bean.setTv("2");
                }
                bean.setTv1(sdate + "~" + edate);
                bean.setTv2("单位名称：" + name);
                bean.setTv3("所在部门：" + department);
                bean.setTv4("担任职位：" + title);
                bean.setTv5("工作内容：" + content);
                mList.add(bean);
            }
            for (int i = 0; i < job_edu.length(); i++) {
                JSONObject jce = job_edu.getJSONObject(i);
                String name = jce.getString("name");
                String sdate = jce.getString("sdate");
                String edate = jce.getString("edate");
                String specialty = jce.getString("specialty");
                String content = jce.getString("content");
                String title = jce.getString("title");
                ResumeDescBean bean = new ResumeDescBean();
                if (i == 0) {
                    bean.setTv("4");
                } else {
                    bean.setTv("2");
                }
                bean.setTv1(sdate + "~" + edate);
                bean.setTv2("学校名称：" + name);
                bean.setTv3("所学专业：" + specialty);
                bean.setTv4("担任职位：" + title);
                bean.setTv5("专业描述：" + content);
                mList.add(bean);
            }
            for (int i = 0; i < job_proj.length(); i++) {
                JSONObject jcp = job_proj.getJSONObject(i);
                String name = jcp.getString("name");
                String sdate = jcp.getString("sdate");
                String edate = jcp.getString("edate");
                String sys = jcp.getString("sys");
                String content = jcp.getString("content");
                String title = jcp.getString("title");
                ResumeDescBean bean = new ResumeDescBean();
                if (i == 0) {
                    bean.setTv("5");
                } else {
                    bean.setTv("2");
                }
                bean.setTv1(sdate + "~" + edate);
                bean.setTv2("项目名称：" + name);
                bean.setTv3("项目环境：" + sys);
                bean.setTv4("担任职位：" + title);
                bean.setTv5("项目描述：" + content);
                mList.add(bean);
            }
            for (int i = 0; i < job_training.length(); i++) {
                JSONObject jct = job_training.getJSONObject(i);
                String name = jct.getString("name");
                String sdate = jct.getString("sdate");
                String edate = jct.getString("edate");
                String content = jct.getString("content");
                String title = jct.getString("title");
                ResumeDescBean bean = new ResumeDescBean();
                if (i == 0) {
                    bean.setTv("6");
                } else {
                    bean.setTv("2");
                }
                bean.setTv1(sdate + "~" + edate);
                bean.setTv2("培训中心：" + name);
                // Training has no second-line field, so "0" fills that slot; the skill and
                // certificate loops use "0" the same way for the slots they lack.
                bean.setTv3("0");
                bean.setTv4("培训方向：" + title);
                bean.setTv5("培训描述：" + content);
                mList.add(bean);
            }
            for (int i = 0; i < job_skill.length(); i++) {
                JSONObject jcsi = job_skill.getJSONObject(i);
                String name = jcsi.getString("name");
                String ing = jcsi.getString("ing");
                String longtime = jcsi.getString("longtime");
                ResumeDescBean bean = new ResumeDescBean();
                if (i == 0) {
                    bean.setTv("7");
                } else {
                    bean.setTv("2");
                }
                bean.setTv1("0");
                bean.setTv2("技能名称：" + name);
                bean.setTv3("0");
                bean.setTv4("熟练程度：" + ing);
                // The duration gets a month suffix, so longtime "24" becomes "熟练时间：24月".
                bean.setTv5("熟练时间：" + longtime + "月");
                mList.add(bean);
            }
            for (int i = 0; i < job_cert.length(); i++) {
                JSONObject jce = job_cert.getJSONObject(i);
                String name = jce.getString("name");
                String sdate = jce.getString("sdate");
                String content = jce.getString("content");
                String title = jce.getString("title");
                ResumeDescBean bean = new ResumeDescBean();
                if (i == 0) {
                    bean.setTv("1");
                } else {
                    bean.setTv("2");
                }
                // Certificates carry only one date, so no range is built.
                bean.setTv1(sdate);
                bean.setTv2("证书名称：" + name);
                bean.setTv3("0");
                bean.setTv4("颁发单位：" + title);
                bean.setTv5("证书描述：" + content);
                mList.add(bean);
            }
        } catch (Exception e) {
            // a malformed response keeps whatever was parsed so far
        } finally {
            // Runs after success or any exception, so rows parsed before a failure still display
            // and the loading indicators always stop.
            mAdapter.notifyDataSetChanged();
            onLoad();
        }

    }

    /**
     *
     *
     * @Title: onLoad
     * @Description:停止加载
     * @return:void
     */
    private void onLoad() {
        // Both indicators are stopped even though pulling is disabled, and the refresh-time text
        // is set to a fixed label.
        dv_company.stopRefresh();
        dv_company.stopLoadMore();
        dv_company.setRefreshTime("刚刚");
    }

    /**
     * Sends the same session and resume id parameters to a different endpoint and passes the
     * response to inijsons2.
     */
    private void inidata2() {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_expect";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("jianli_id", jianid);
        Https.web_access(this, url, params, new Https.async() {

            @Override
            public void asy(String result) {
                inijsons2(result);
            }
        });
    }

    protected void inijsons2(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            Log.e("TAG", result);
            String status = jobj.getString("status");
            // Only status "100" is processed; any other status leaves all the labels as they were.
            if (status.equals("100")) {
                JSONObject jdata = jobj.getJSONObject("data");
                // Each expectation field here is an object whose "name" holds the display text.
                String hy = jdata.getJSONObject("hy").getString("name");
                String salary = jdata.getJSONObject("salary").getString("name");
                String jobstatus = jdata.getJSONObject("jobstatus").getString("name");
                String cityid = jdata.getJSONObject("cityid").getString("name");
                String type = jdata.getJSONObject("type").getString("name");
                String report = jdata.getJSONObject("report").getString("name");
                JSONArray jjop = jdata.getJSONArray("jop");
                // Each entry overwrites tcv1, so the last entry's name is what stays shown; an
                // empty array leaves tcv1 untouched.
                for (int i = 0; i < jjop.length(); i++) {
                    JSONObject j = jjop.getJSONObject(i);
                    String name = j.getString("name");
                    if (name.equals("null")) {
                        tcv1.setText("期望职位：");
                    } else {
                        tcv1.setText("期望职位：" + name);
                    }
                }
                // Only the null case is written, so a non-null salary leaves tcv2 with whatever
                // inijson set.
                if (salary.equals("null")) {
                    tcv2.setText("待遇要求：");
                }
                if (hy.equals("null")) {
                    tcv3.setText("期望行业：");
                } else {
                    tcv3.setText("期望行业：" + hy);
                }
                if (cityid.equals("null")) {
                    tcv4.setText("工作地点：");
                } else {
                    tcv4.setText("工作地点：" + cityid);
                }
                if (report.equals("null")) {
                    tcv5.setText("到职事件：");
                } else {
                    tcv5.setText("到职事件：" + report);
                }
                if (jobstatus.equals("null")) {
                    tcv6.setText("求职状态：");
                } else {
                    tcv6.setText("求职状态：" + jobstatus);
                }
                if (type.equals("null")) {
                    tcv7.setText("职位性质：");
                } else {
                    tcv7.setText("职位性质：" + type);
                }
            }
        } catch (Exception e) {

        }
    }
}
