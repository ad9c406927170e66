/*
 * Lists one resume's skill entries from the jianli_skill endpoint and opens Z_PResumeMajorActivity
 * to edit a tapped entry or add a new one. initWidet binds the views, turns off paging, creates
 * mList and calls inidata. The asynchronous response goes to inijsons, which appends a ListBean
 * for each item, with its description formed from longtime plus 月, and installs a new
 * Z_AllListAdapter that holds this activity's handler. A message with what 1 on that handler
 * clears mList and requests the data again.
 */
package cn.bd.jop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_AllListAdapter;
import cn.bd.jop.bean.ListBean;
import cn.bd.jop.ui.DragListView;
import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_PResumeMajorF extends BaseActivity {
    DragListView dv_list;
    TextView tv_title;
    ImageView iv_back;
    ImageView img_insert;
    Z_AllListAdapter mAdapter;
    private Handler handler;
    String cpage = "1";//页数
    String url = "http://203.0.113.10/index.php/home/useraccount/jianli_skill";
    int satrt = 0;
    List<ListBean> mList;
    /**
     * Resume id from the JIANID extra. It is sent as jianli_id and forwarded to the form in both
     * add and edit mode.
     */
    String jianid;


    @Override
    public void initWidet() {
        setContentView(R.layout.activity_z__presume_train_f);
        jianid = getIntent().getStringExtra("JIANID");
        // Passed to each new Z_AllListAdapter. On what 1 it empties mList first, because inidata
        // only appends.
        handler = new Handler() {
            public void handleMessage(Message msg) {


                if (msg.what == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    inidata(true);
                }
            }
        };
        dv_list = (DragListView) findViewById(R.id.dv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("专业技能");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Paging is off because the request carries no page parameter and returns every entry at
        // once.
        dv_list.setPullLoadEnable(false);
        dv_list.setPullRefreshEnable(false);
        mList = new ArrayList<ListBean>();
        img_insert = (ImageView) findViewById(R.id.img_insert);
        img_insert.setVisibility(View.VISIBLE);
        img_insert.setImageResource(R.drawable.icobtn_add);
        inidata(true);
    }


    @Override
    public void Listener() {
        iv_back.setOnClickListener(this);
        img_insert.setOnClickListener(this);
        dv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The entry id is read from the tag stored on the row view under R.id.jopId and is
                // sent to the form as ID.
                String uid = (String) view.getTag(R.id.jopId);
                // The clicked position is reduced by one and sent as P. Z_PResumeMajorActivity
                // parses P to pick the element of its data array, so list position 3 sends "2" and
                // shows the third entry.
                int positions = position - 1;
                Intent intent = new Intent(Z_PResumeMajorF.this,
                        Z_PResumeMajorActivity.class);
                intent.putExtra("JIANID", jianid);
                intent.putExtra("DC", "edit");
                intent.putExtra("ID", uid);
                intent.putExtra("P", positions + "");
                startActivity(intent);

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.img_insert:
                Intent it3 = new Intent(Z_PResumeMajorF.this,
                        Z_PResumeMajorActivity.class);
                it3.putExtra("JIANID", jianid);
                it3.putExtra("DC", "add");
                startActivity(it3);
                // Closes the list. After a successful save the form starts a new Z_PResumeMajorF,
                // which fetches the entries again.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Each call appends to mList, so a reload must clear it first, as the handler does.
     */
    private void inidata(final boolean refresh) {
        RequestParams params = new RequestParams();
        params.add("op", "view");
        params.add("jianli_id", jianid);
        params.add("sid", U.U_SID);
        Https.web_access(this, url, params, new Https.async() {

            @Override
            public void asy(String ret) {
                inijsons(ret);
                // Logs the raw response at error level after it has been parsed.
                Log.e("TAG", ret);
            }
        });
    }

    /**
     * 解析获取服务器端的数据信息
     *
     * @param json
     */
    protected void inijsons(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jo = object.getJSONArray("data");
            for (int i = 0; i < jo.length(); i++) {
                JSONObject obj = jo.getJSONObject(i);
                String job_id = obj.getString("id");
                // longtime is read into com_name and later becomes the row description.
                String com_name = obj.getString("longtime");
                String name = obj.getString("name");
                ListBean bean = new ListBean();
                // Each bean gets Num "5", while the certificate list built with the same adapter
                // class uses "6".
                bean.setNum("5");
                bean.setJianliid(jianid);
                bean.setId(job_id);
                bean.setTitle(name);
                // Appends 月 to longtime, so a longtime of "12" is shown as "12月".
                bean.setDesc(com_name + "月");
                mList.add(bean);

            }
            // A new adapter replaces the old one on every parse, so notifyDataSetChanged in the
            // handler refers to the previous load's adapter.
            mAdapter = new Z_AllListAdapter(this, handler, mList);
            dv_list.setAdapter(mAdapter);
        } catch (Exception e) {

        } finally {
            // Because this runs in finally, the indicators are stopped even when a missing key
            // makes getString throw.
            onLoad();
        }

    }

    /**
     * Stops DragListView's refresh and load-more indicators and sets its refresh-time label.
     */
    private void onLoad() {
        dv_list.stopRefresh();
        dv_list.stopLoadMore();
        dv_list.setRefreshTime("刚刚");
    }
}
