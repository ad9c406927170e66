/*
 * Collects three star ratings and a text comment and posts them as an evaluation for the id passed
 * in the "YAO" extra. initWidet gives each bar a range of 5 and starts it at full. The listeners
 * copy rating changes into strings. The submit click reads the bars directly, sends the request
 * and closes the screen on status "100".
 */
package cn.bd.jop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Z_EvaluateActivity extends BaseActivity {

	ImageView iv_back;
    private RatingBar rg_start,rg_start1,rg_start2;
    EditText content;
    TextView tv_submit,tv_title;
    /**
     * yao is the id being evaluated, taken from the intent; rating1..3 hold the last value from
     * each listener as a string.
     */
    String yao,rating1,rating2,rating3;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__evaluate_layout);
		yao=this.getIntent().getStringExtra("YAO");
		tv_title =(TextView) findViewById(R.id.tv_title);
        tv_title.setText("评价信息");
        iv_back=(ImageView) findViewById(R.id.iv_back);
		rg_start = (RatingBar)findViewById(R.id.rg_start);
		rg_start1 = (RatingBar)findViewById(R.id.rg_start1);
		rg_start2 = (RatingBar)findViewById(R.id.rg_start2);
		content = (EditText) findViewById(R.id.content);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		// Max and progress are both 5, so each bar starts at its top value.
		rg_start.setMax(5);
		rg_start.setProgress(5);
		rg_start1.setMax(5);
		rg_start1.setProgress(5);
		rg_start2.setMax(5);
		rg_start2.setProgress(5);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		rg_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				rg_start.setRating(rating);
				// The float is stored as its string form, e.g. 3.5 becomes "3.5".
				rating1=String.valueOf(rating);
			}
		});
		rg_start1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				rg_start1.setRating(rating);
				rating2=String.valueOf(rating);
			}
		});
		rg_start2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				rg_start2.setRating(rating);
				rating3=String.valueOf(rating);
				
			}
		});
	
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_submit:
			String contents = content.getText().toString();
			String url="http://203.0.113.10/index.php/home/comaccount/pingjia";
			RequestParams params=new RequestParams();
			params.add("op", "add");
			params.add("sid", U.U_SID);
			params.add("yid", yao);
			// The values come from getRating at submit time, not from rating1..3; jilv, taidu and
			// nengli map to the first, second and third bar.
			params.add("jilv", String.valueOf(rg_start.getRating()));
			params.add("taidu", String.valueOf(rg_start1.getRating()));
			params.add("nengli", String.valueOf(rg_start2.getRating()));
			params.add("con", contents);
			Https.web_access(Z_EvaluateActivity.this, url, params, new Https.async() {
				@Override
				public void asy(String response) {
					try {
						JSONObject object = new JSONObject(response);
						String state = object.getString("status");
						// Only status "100" shows feedback and closes the screen; any other status
						// leaves it open with no message.
						if(state.equals("100")){
							U_Method.toast(Z_EvaluateActivity.this, "评价成功！");
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
			break;
		}
	}

}
