/*
 * Form screen for publishing a job post. At setup it requests option lists from getoption and
 * stores each one as two arrays, with display names and server ids aligned by index. Each picker
 * field opens an AlertDialog built from a names array; the chosen index copies the name into the
 * field and the matching id into a string field. The welfare field uses a multi-choice dialog
 * backed by the selected flags. Submit reads the typed text, adds the stored ids, posts everything
 * to op_job, and closes the screen when the response status is "100".
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class P_ReleaseActivity extends BaseActivity {

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_release_layout);
		e_t_1 = (EditText) findViewById(R.id.e_t_1);
		e_t_2 = (EditText) findViewById(R.id.e_t_2);
		e_t_3 = (TextView) findViewById(R.id.e_t_3);
		e_t_4 = (EditText) findViewById(R.id.e_t_4);
		e_t_5 = (EditText) findViewById(R.id.e_t_5);
		e_t_6 = (EditText) findViewById(R.id.e_t_6);
		e_t_7 = (EditText) findViewById(R.id.e_t_7);
		e_t_8 = (EditText) findViewById(R.id.e_t_8);
		e_t_9 = (EditText) findViewById(R.id.e_t_9);
		e_t_10 = (EditText) findViewById(R.id.e_t_10);
		e_t_11 = (EditText) findViewById(R.id.e_t_11);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// These fields are only filled from dialogs, so they are made non-focusable and tapping
		// them goes to widgetClick instead of opening the keyboard.
		e_t_2.setFocusable(false);
		e_t_3.setFocusable(false);
		e_t_4.setFocusable(false);
		e_t_5.setFocusable(false);
		e_t_6.setFocusable(false);
		e_t_7.setFocusable(false);
		e_t_10.setFocusable(false);
		e_t_11.setFocusable(false);
		inichoose();
	}

	/**
	 * Fills the option arrays from the server response. Until that response arrives the arrays are
	 * null, and a picker opened before then has no item array to show.
	 */
	private void inichoose() {
		String url = "http://203.0.113.10/index.php/home/comaccount/getoption";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		// Each JSON array holds objects with "name" and "id"; index i of a names array always
		// matches index i of its id array.
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String response) {

				try {
					JSONObject object = new JSONObject(response);
					JSONArray jo1 = object.getJSONArray("edu");
					JSONArray jo2 = object.getJSONArray("salary");
					JSONArray jo3 = object.getJSONArray("exp");
					JSONArray jo4 = object.getJSONArray("sex");
					JSONArray jo5 = object.getJSONArray("type");
					JSONArray jo6 = object.getJSONArray("age");
					JSONArray jo7 = object.getJSONArray("welfare");

					edu = new String[jo1.length()];
					eduid = new String[jo1.length()];
					for (int i = 0; i < jo1.length(); i++) {
						JSONObject object2 = jo1.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						edu[i] = name;
						eduid[i] = id;
					}

					salary = new String[jo2.length()];
					salaryid = new String[jo2.length()];
					for (int i = 0; i < jo2.length(); i++) {
						JSONObject object2 = jo2.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						salary[i] = name;
						salaryid[i] = id;
					}
					exp = new String[jo3.length()];
					expid = new String[jo3.length()];
					for (int i = 0; i < jo3.length(); i++) {
						JSONObject object2 = jo3.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						exp[i] = name;
						expid[i] = id;
					}
					sex = new String[jo4.length()];
					sexid = new String[jo4.length()];
					for (int i = 0; i < jo4.length(); i++) {
						JSONObject object2 = jo4.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						sex[i] = name;
						sexid[i] = id;
					}
					type = new String[jo5.length()];
					typeid = new String[jo5.length()];
					for (int i = 0; i < jo5.length(); i++) {
						JSONObject object2 = jo5.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						type[i] = name;
						typeid[i] = id;
					}
					age = new String[jo6.length()];
					ageid = new String[jo6.length()];
					for (int i = 0; i < jo6.length(); i++) {
						JSONObject object2 = jo6.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						age[i] = name;
						ageid[i] = id;
					}

					welfare = new String[jo7.length()];
					welfareid = new String[jo7.length()];
					// The welfare multi-choice state starts with nothing ticked, one flag per
					// option. It is rebuilt, and so reset, whenever this response is parsed.
					selected =  new boolean[jo7.length()];
					for (int i = 0; i < jo7.length(); i++) {
						JSONObject object2 = jo7.getJSONObject(i);
						String name = object2.getString("name");
						String id = object2.getString("id");
						welfare[i] = name;
						welfareid[i] = id;
						selected[i] = false;
					}

				} catch (Exception e) {

				}
			}
		});

	}

	@Override
	public void Listener() {
		e_t_2.setOnClickListener(this);
		e_t_3.setOnClickListener(this);
		e_t_4.setOnClickListener(this);
		e_t_5.setOnClickListener(this);
		e_t_6.setOnClickListener(this);
		e_t_7.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		e_t_10.setOnClickListener(this);
		e_t_11.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.e_t_10:
			// Pattern shared by the single-choice pickers: which is the tapped index, used for
			// both the displayed name and the stored id.
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(type, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_10.setText(type[which]);
					types = typeid[which];
				}
			}).show();
			break;
		case R.id.e_t_2:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(salary, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_2.setText(salary[which]);
					salarys = salaryid[which];
				}
			}).show();
			break;
		case R.id.e_t_3:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setIcon(R.drawable.ic_launcher);

			// Ticks and unticks are written straight into selected, so they carry over to the next
			// time this dialog opens.
			DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
					selected[which] = isChecked;

				}
			};
			builder.setMultiChoiceItems(welfare, selected, mutiListener);

			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					String selectedStr = "";
					// rebuilt from the current selection on every confirm
					welfares = "";
					// Example: if items 0 and 2 are ticked with ids "5" and "7", welfares goes ""
					// → "5," → "7,5," (each id is prepended and keeps its trailing comma), and the
					// field shows " name0 name2" with a leading space.
					for (int i = 0; i < selected.length; i++) {
						if (selected[i] == true) {
							selectedStr += (" " + welfare[i]);
							welfares = welfareid[i] + "," + welfares;
						}
					}
					e_t_3.setText(selectedStr);
				}

			};
			builder.setPositiveButton("确定", btnListener);
			// The dialog is stored in a field, but only the positive button commits the ticked
			// items to welfares and e_t_3.
			dialog = builder.create();
			dialog.show();
			break;

		case R.id.e_t_4:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(edu, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_4.setText(edu[which]);
					edus = eduid[which];
				}
			}).show();
			break;
		case R.id.e_t_5:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(exp, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_5.setText(exp[which]);
					exps = expid[which];
				}
			}).show();
			break;
		case R.id.e_t_6:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(age, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_6.setText(age[which]);
					ages = ageid[which];
				}
			}).show();
			break;
		case R.id.e_t_7:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(sex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_7.setText(sex[which]);
					sexs = sexid[which];
				}
			}).show();
			break;
		case R.id.e_t_11:
			// The district picker uses the fixed city and cityid arrays instead of server options;
			// the chosen id is sent as "qu".
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(city, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e_t_11.setText(city[which]);
					citys = cityid[which];
				}
			}).show();
			break;
		case R.id.tv_submit:
			// Only e_t_1 and e_t_9 are sent, as "jobname" and "des"; a picker id stays null if its
			// dialog was never used.
			name1 = e_t_1.getText().toString();
			name2 = e_t_8.getText().toString();
			name3 = e_t_9.getText().toString();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.add("op", "add");
			params.add("jobname", name1);
			params.add("edu", edus);
			params.add("salary", salarys);
			params.add("exp", exps);
			params.add("sex", sexs);
			params.add("type", types);
			params.add("age", ages);
			params.add("welfare", welfares);
			params.add("des", name3);
			params.add("sid", U.U_SID);
			// The province and city ids are fixed values sent with every post.
			params.add("provinceid", "2");
			params.add("cityid", "3888");
			params.add("qu", citys);

			Https.web_access(this, url, params, new Https.async() {

				@Override
				public void asy(String response) {
					try {
						JSONObject object = new JSONObject(response);
						String code = object.getString("status");
						// Success closes the form; any other status shows the server's "mess"
						// text, and a body that fails to parse is ignored with no message.
						if (code.equals("100")) {
							U_Method.toast(P_ReleaseActivity.this, "修改成功");
							P_ReleaseActivity.this.finish();

						} else {
							String mess = object.getString("mess");
							U_Method.toast(P_ReleaseActivity.this, mess);
						}

					} catch (Exception e) {
						return;
					}
				}
			});

			break;
		default:
			break;
		}

	}

	/**
	 * Sixteen district names, aligned index by index with cityid below.
	 */
	String[] city = new String[] { "东城区", "西城区", "海淀区", "朝阳区", "丰台区", "大兴区", "通州区", "石景山区", "顺义区", "门头沟区", "昌平区", "房山区", "密云区", "延庆区", "平谷区",
			"怀柔区" };
	String[] cityid = new String[] { "3854", "3853", "3852", "3851", "3850", "3849", "3848", "3847", "3846", "3845",
			"3844", "3843", "3842", "3841", "3840", "3839" };
	
	
	/**
	 * Only the welfare dialog is kept in this field; the single-choice dialogs are shown without
	 * keeping a reference.
	 */
	Dialog dialog = null;
	String[] edu, salary, sex, type, exp, welfare, age;

	String[] eduid, salaryid, sexid, typeid, expid, welfareid, ageid;

	boolean[] selected;

	String url = "http://203.0.113.10/index.php/home/Comaccount/op_job";

	/**
	 * Starts empty rather than null, so a post with no welfare chosen sends an empty string.
	 */
	String welfares="";


	TextView e_t_3, tv_submit;
	EditText e_t_1, e_t_2, e_t_4, e_t_5, e_t_6, e_t_7, e_t_8, e_t_9, e_t_10, e_t_11;
	ImageView iv_back;

	/**
	 * Server ids picked in the dialogs, one for each picker field, sent when the form is
	 * submitted.
	 */
	String edus, exps, ages, sexs, types, salarys, citys;
	String name1,name2,name3;
}
