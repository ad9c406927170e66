/*
 * Shows a read-only evaluation for the id received as the YAO intent extra. inidata posts op, sid
 * and yid to the pingjia endpoint. injsondata fills the first three rating bars and tv_conent from
 * the response's my object. When pj is "1", the other object fills rating bars 4 to 6 and
 * tv_conent1; otherwise that group is hidden and tv_tt shows a not-yet-evaluated message.
 */
package cn.bd.jop;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationViewActivity extends BaseActivity{
	RatingBar rg_start1,rg_start2,rg_start3,rg_start4,rg_start5,rg_start6;
	ImageView iv_back;
	TextView tv_title,tv_conent,tv_conent1,tv_tt;
	/**
	 * Value of the YAO extra, sent as yid; null if the caller did not set the extra.
	 */
	String yao;
	LinearLayout ll_show;
	
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_evaluation_view_layout);
		yao=getIntent().getStringExtra("YAO");
		iv_back=(ImageView) findViewById(R.id.iv_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		rg_start1=(RatingBar) findViewById(R.id.rg_start1);
		rg_start2=(RatingBar) findViewById(R.id.rg_start2);
		rg_start3=(RatingBar) findViewById(R.id.rg_start3);
		rg_start4=(RatingBar) findViewById(R.id.rg_start4);
		rg_start5=(RatingBar) findViewById(R.id.rg_start5);
		rg_start6=(RatingBar) findViewById(R.id.rg_start6);
		tv_conent=(TextView) findViewById(R.id.tv_conent);
		tv_conent1=(TextView) findViewById(R.id.tv_conent1);
		ll_show=(LinearLayout) findViewById(R.id.ll_show);
		tv_tt=(TextView) findViewById(R.id.tv_tt);
		tv_title.setText("评价详情");
		inidata();
	}

	private void inidata() {
		String url="http://203.0.113.10/index.php/home/comaccount/pingjia";
		RequestParams params=new RequestParams();
		params.add("op", "view");
		params.add("sid",U.U_SID);
		params.add("yid",yao);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String response) {
				injsondata(response);
				Log.e("TAG", response);
			}
		});
		
	}

	protected void injsondata(String a) {
		try {
			JSONObject object=new JSONObject(a);
			String status=object.getString("status");
			if (status.equals("100")) {
				// jilv, taidu and nengli arrive as strings and are parsed to floats for the bars.
				// For example, "4.5" sets a rating of 4.5.
				String my_yao_id=object.getJSONObject("my").getString("yao_id");
				String my_jilv=object.getJSONObject("my").getString("jilv");
				String my_taidu=object.getJSONObject("my").getString("taidu");
				String my_nengli=object.getJSONObject("my").getString("nengli");
				String my_con=object.getJSONObject("my").getString("con");
				Float f1=Float.parseFloat(my_jilv);
				Float f2=Float.parseFloat(my_taidu);
				Float f3=Float.parseFloat(my_nengli);
				rg_start1.setRating(f1);
				rg_start2.setRating(f2);
				rg_start3.setRating(f3);
				tv_conent.setText(my_con);
				String	pj=object.getString("pj");
				Log.e("PJ", pj);
				// pj is compared as a string, so any value other than "1", including "0" or an
				// empty string, takes the hidden branch.
				if (pj.equals("1")) {
					//已经评价状态
					ll_show.setVisibility(View.VISIBLE);
					tv_tt.setText("对我的评价");
					// other is read only in this branch, so the response does not need to contain
					// it when pj is not "1".
					String other_jilv=object.getJSONObject("other").getString("jilv");
					Log.e("jilvs", other_jilv);
					String other_taidu=object.getJSONObject("other").getString("taidu");
					String other_nengli=object.getJSONObject("other").getString("nengli");
					String other_con=object.getJSONObject("other").getString("con");
					Float fs4=Float.parseFloat(other_jilv);
					Float fs5=Float.parseFloat(other_taidu);
					Float fs6=Float.parseFloat(other_nengli);
					rg_start4.setRating(fs4);
					rg_start5.setRating(fs5);
					rg_start6.setRating(fs6);
					tv_conent1.setText(other_con);
				}else {
					// GONE removes the second group from the layout, so rating bars 4 to 6 take no
					// space.
					ll_show.setVisibility(View.GONE);
					tv_tt.setText("对方还未评价");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	

}
