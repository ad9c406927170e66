/*
 * Collects the fields of a resume form in sixteen text boxes, six of which take values only
 * through pickers. On start EduData asks the eclass endpoint, with U.U_SID, for education and
 * experience options and stores each list as parallel name and id arrays. Taps on the picker boxes
 * reach widgetClick, which opens a list or date dialog and writes the choice back into the box.
 * For the education and experience lists the chosen id is also kept in edustring or expstring.
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Z_PAddResumeEducationActivity extends BaseActivity{
	String jianid;
	TextView tv_title;
	ImageView iv_back;
	EditText et_v_01,et_v_02,et_v_03,et_v_04,
	et_v_05,et_v_06,et_v_07,et_v_08,
	et_v_09,et_v_10,et_v_11,et_v_12,
	et_v_13,et_v_14,et_v_15,et_v_16;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__padd_resume_education);
		// Resume id passed by the caller under the key JIANID; null if the intent carries no such
		// extra.
		jianid=getIntent().getStringExtra("JIANID");
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("添加简历");
		iv_back=(ImageView) findViewById(R.id.iv_back);
		et_v_01=(EditText) findViewById(R.id.et_v_01);
		et_v_02=(EditText) findViewById(R.id.et_v_02);
		et_v_03=(EditText) findViewById(R.id.et_v_03);
		et_v_04=(EditText) findViewById(R.id.et_v_04);
		et_v_05=(EditText) findViewById(R.id.et_v_05);
		et_v_06=(EditText) findViewById(R.id.et_v_06);
		et_v_07=(EditText) findViewById(R.id.et_v_07);
		et_v_08=(EditText) findViewById(R.id.et_v_08);
		et_v_09=(EditText) findViewById(R.id.et_v_09);
		et_v_10=(EditText) findViewById(R.id.et_v_10);
		et_v_11=(EditText) findViewById(R.id.et_v_11);
		et_v_12=(EditText) findViewById(R.id.et_v_12);
		et_v_13=(EditText) findViewById(R.id.et_v_13);
		et_v_14=(EditText) findViewById(R.id.et_v_14);
		et_v_15=(EditText) findViewById(R.id.et_v_15);
		et_v_16=(EditText) findViewById(R.id.et_v_16);
		//让输入框不允许手动编辑
		et_v_02.setFocusable(false);
		et_v_03.setFocusable(false);
		et_v_05.setFocusable(false);
		et_v_06.setFocusable(false);
		et_v_09.setFocusable(false);
		et_v_12.setFocusable(false);
		// bg02 is applied to exactly the six boxes made non-focusable above.
		et_v_02.setBackgroundResource(R.drawable.bg02);
		et_v_03.setBackgroundResource(R.drawable.bg02);
		et_v_05.setBackgroundResource(R.drawable.bg02);
		et_v_06.setBackgroundResource(R.drawable.bg02);
		et_v_09.setBackgroundResource(R.drawable.bg02);
		et_v_12.setBackgroundResource(R.drawable.bg02);		
		//学历
		EduData();
		inidata();		
	}
	private void inidata() {
		
	}
	@Override
	public void Listener() {
		// Each picker box routes its click through this activity to widgetClick, the same path as
		// the back button.
		iv_back.setOnClickListener(this);
		
		et_v_02.setOnClickListener(this);//工作年限
		et_v_03.setOnClickListener(this);//出生日期
		et_v_05.setOnClickListener(this);//学历
		et_v_06.setOnClickListener(this);//意向职位
		et_v_09.setOnClickListener(this);//出差
		et_v_12.setOnClickListener(this);//婚姻

	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.et_v_02:
			// Options come from the string-array resource item; which is the tapped index, so the
			// text set is items[which].
			final String[] items = getResources().getStringArray(R.array.item);
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_v_02.setText(items[which]);
				}
			}).show();
			break;
			
		case R.id.et_v_03://选择日期
			// c starts at today and gives the dialog its initial date; onDateSet overwrites it
			// with the chosen date before formatting.
			final Calendar c=Calendar.getInstance();
			DatePickerDialog dialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
						// monthOfYear is zero-based, the same convention Calendar.set expects, so
						// it is passed unchanged.
						c.set(year, monthOfYear, dayOfMonth);
						et_v_03.setText(DateFormat.format("yyy-MM-dd", c));
				}
			}, c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));			
			dialog.show();
			break;
		case R.id.et_v_05:
			// edu and eduid are filled only after EduData's reply with status 100 has arrived.
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(edu, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_v_05.setText(edu[which]);
					// The same index picks from both parallel arrays: if the reply listed name "X"
					// with id "7" first, tapping item 0 shows X and sets edustring to "7".
					edustring=eduid[which];
				}
			}).show();
			break;
		case R.id.et_v_06:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(exp, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_v_06.setText(exp[which]);
					// As with education, expid[which] is the id that belongs to the name shown.
					expstring=expid[which];
				}
			}).show();
			break;
		case R.id.et_v_09:
			// item_cm and sp_marry below are read from resources on each tap and only their text
			// is stored, with no id.
			final String[] items_cm = getResources().getStringArray(R.array.item_cm);
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(items_cm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_v_09.setText(items_cm[which]);
				}
			}).show();
			break;		
		case R.id.et_v_12:
			final String[] items_marry = getResources().getStringArray(R.array.sp_marry);
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(items_marry, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_v_12.setText(items_marry[which]);
				}
			}).show();
			break;
		default:
			break;
		}		
	}
	/**
	 * Endpoint that returns the education and experience option lists.
	 */
	String ed_url="http://203.0.113.10/index.php/home/useraccount/eclass";
	/**
	 * edu[i] with eduid[i] describe one education option, exp[i] with expid[i] one experience
	 * option; all stay null until a reply with status 100 is parsed.
	 */
	String exp[],edu[],expid[],eduid[];
	/**
	 * Ids of the last chosen experience and education options; null until the user picks one.
	 */
	String expstring,edustring;
	private void EduData() {
		RequestParams params=new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(Z_PAddResumeEducationActivity.this, ed_url, params, new Https.async() {
			@Override
			public void asy(String result) {
			// Any parse error, such as a missing name or id, is caught and dropped, and arrays
			// already assigned keep whatever they held at that point.
			try {
				JSONObject object=new JSONObject(result);
				String codes=object.getString("status");
				// Any other status leaves the arrays untouched.
				if(codes.equals("100")){
					JSONArray jo = object.getJSONObject("data").getJSONArray("edu");
					JSONArray jo1 = object.getJSONObject("data").getJSONArray("exp");
					// Arrays are sized from the JSON array lengths, so empty edu or exp lists in
					// the reply give empty dialogs.
					edu=new String[jo.length()];
					eduid=new String[jo.length()];
					exp=new String[jo1.length()];
					expid=new String[jo1.length()];
					for (int i = 0; i < jo.length(); i++) {
						JSONObject object2=jo.getJSONObject(i);
						String name=object2.getString("name");
						String id=object2.getString("id");
						edu[i]=name;
						eduid[i]=id;
					}
					for (int i = 0; i < jo1.length(); i++) {
						JSONObject object2=jo1.getJSONObject(i);
						String name=object2.getString("name");
						String id=object2.getString("id");
						exp[i]=name;
						expid[i]=id;
					}
				}
			} catch (Exception e) {
			}
			}
		});		
	}

}
