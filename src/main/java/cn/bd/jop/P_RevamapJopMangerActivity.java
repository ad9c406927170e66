/*
 * Edits one existing job record on a server. On setup it fetches the option lists (education,
 * salary, experience, sex, type, age, welfare) into parallel name and id arrays, and separately
 * fetches the current record to fill the form and seed the selected ids. Tapping a non-editable
 * field opens a picker that writes the chosen name into the field and the matching id into a
 * shared string field. Submit sends those id fields with the typed fields as an edit request and
 * closes the screen on status "100". Pickers rely on the option arrays, so they work only after
 * the options response has been parsed.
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

public class P_RevamapJopMangerActivity extends BaseActivity {

	/**
	 * Form fields: 1, 8 and 9 are typed into; the rest are made non-focusable in initWidet and get
	 * their text only from pickers or loaded data.
	 */
	EditText e_t_1, e_t_2, e_t_3, e_t_4, e_t_5, e_t_6, e_t_7, e_t_8, e_t_9,
			e_t_10, e_t_11;
	TextView tv_submit;
	ImageView iv_back;
	/**
	 * Option lists from the getoption response, kept as index-matched pairs: the name at position
	 * i in, for example, salary belongs to the id at position i in salaryid. They stay null until
	 * that response is parsed.
	 */
	String[] type, salary, edu, age, exp, sex, welfare, typeid, salaryid,
			welfareid, eduid, ageid, expid, sexid;
	/**
	 * One flag per welfare option; the multi-choice dialog both shows and updates it, so checks
	 * persist between openings of the dialog.
	 */
	boolean selected[];
	Dialog dialog = null;

	/**
	 * Currently chosen ids sent on submit; set first from the loaded record, then replaced by
	 * picker choices. welfares is a comma-separated id list built only in the welfare dialog.
	 */
	String types, salarys, edus, ages, exps, sexs, welfares, citys;
	/**
	 * id is the record id from the "TID" extra, used in both the view and the edit request; name1
	 * to name3 hold typed texts read at submit time.
	 */
	String id,name1,name2,name3;
	@Override
	public void initWidet() {
		// The layout must be set before the findViewById calls below, which would otherwise find
		// no views.
		setContentView(R.layout.activity_p__revamap_jop_manger_layout);
		id = getIntent().getStringExtra("TID");
		e_t_1 = (EditText) findViewById(R.id.e_t_1);
		e_t_2 = (EditText) findViewById(R.id.e_t_2);
		e_t_3 = (EditText) findViewById(R.id.e_t_3);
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
		// Non-focusable so a tap does not place a cursor for typing; the click reaches the
		// listener set in Listener and opens a picker instead.
		e_t_2.setFocusable(false);
		e_t_3.setFocusable(false);
		e_t_4.setFocusable(false);
		e_t_5.setFocusable(false);
		e_t_6.setFocusable(false);
		e_t_7.setFocusable(false);
		e_t_10.setFocusable(false);
		e_t_11.setFocusable(false);
		// Both requests start here independently: one fills the option arrays, the other the form
		// and id fields, and neither reads what the other writes.
		inichoose();
		inidata();
	}

	/**
	 * Asks the op_job endpoint with op "view" for the record with this id.
	 */
	private void inidata() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		params.add("op", "view");
		params.add("id",id);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String result) {
				// Any exception, such as a missing key or a non-JSON body, is caught and ignored;
				// the id fields are all assigned before any setText, so a failure late in the
				// reads can leave ids updated while the form still shows old text.
				try {
					JSONObject obj = new JSONObject(result);
					// Each coded attribute arrives as an object with "name" for display and "id"
					// for submission. Welfare comes back as plain text and is only displayed;
					// welfares is not assigned here.
					JSONObject obj1 = obj.getJSONObject("data");
					String name = obj1.getString("name");
					String eduname = obj1.getJSONObject("edu").getString("name");
					edus = obj1.getJSONObject("edu").getString("id");
					String salaryname = obj1.getJSONObject("salary").getString("name");
					salarys = obj1.getJSONObject("salary").getString("id");
					String exp = obj1.getJSONObject("exp").getString("name");
					exps = obj1.getJSONObject("exp").getString("id");
					String sex = obj1.getJSONObject("sex").getString("name");
					sexs = obj1.getJSONObject("sex").getString("id");
					String type = obj1.getJSONObject("type").getString("name");
					types = obj1.getJSONObject("type").getString("id");
					String age = obj1.getJSONObject("age").getString("name");
					ages = obj1.getJSONObject("age").getString("id");
					String welfare = obj1.getString("welfare");
					String description = obj1.getString("description");
					obj1.getString("provinceid");
					obj1.getString("cityid");
					String three_cityid = obj1.getJSONObject("three_cityid").getString("name");
					citys = obj1.getJSONObject("three_cityid").getString("id");
					e_t_1.setText(name);
					e_t_2.setText(salaryname);
					e_t_3.setText(welfare);
					e_t_4.setText(eduname);
					e_t_5.setText(exp);
					e_t_6.setText(age);
					e_t_7.setText(sex);
					e_t_8.setText("");
					e_t_9.setText(description);
					e_t_10.setText(type);
					e_t_11.setText(three_cityid);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Shared by the view request in inidata and the edit request on submit; inichoose uses its own
	 * local url. Field initializers run at construction, so this is set before initWidet runs even
	 * though it is declared below inidata.
	 */
	String url = "http://203.0.113.10/index.php/home/Comaccount/op_job";

	/**
	 * Fetches all option lists in one request and rebuilds every name/id array pair.
	 */
	private void inichoose() {
		String url = "http://203.0.113.10/index.php/home/comaccount/getoption";
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(this, url, params, new Https.async() {

			@Override
			public void asy(String result) {

				try {
					JSONObject json = new JSONObject(result);

					JSONArray edu_array = json.getJSONArray("edu");
					JSONArray salary_array = json.getJSONArray("salary");
					JSONArray exp_type_array = json.getJSONArray("exp");
					JSONArray sex_type_array = json.getJSONArray("sex");
					JSONArray type_array = json.getJSONArray("type");
					JSONArray age_type_array = json.getJSONArray("age");
					JSONArray welfare_type_array = json.getJSONArray("welfare");
					// Each name and id array is sized from the same JSON array, so indexes line
					// up; an empty list gives zero-length arrays and an empty picker.
					edu = new String[edu_array.length()];
					eduid = new String[edu_array.length()];
					for (int i = 0; i < edu_array.length(); i++) {
						JSONObject obj = edu_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");
						edu[i] = name;
						eduid[i] = id;
					}
					salary = new String[salary_array.length()];
					salaryid = new String[salary_array.length()];
					for (int i = 0; i < salary_array.length(); i++) {
						JSONObject obj = salary_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");
						salary[i] = name;
						salaryid[i] = id;
					}
					exp = new String[exp_type_array.length()];
					expid = new String[exp_type_array.length()];
					for (int i = 0; i < exp_type_array.length(); i++) {
						JSONObject obj = exp_type_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");

						exp[i] = name;
						expid[i] = id;
					}

					sex = new String[sex_type_array.length()];
					sexid = new String[sex_type_array.length()];
					for (int i = 0; i < sex_type_array.length(); i++) {
						JSONObject obj = sex_type_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");

						sex[i] = name;
						sexid[i] = id;
					}
					type = new String[type_array.length()];
					typeid = new String[type_array.length()];
					for (int i = 0; i < type_array.length(); i++) {
						JSONObject obj = type_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");
						type[i] = name;
						typeid[i] = id;
					}
					age = new String[age_type_array.length()];
					ageid = new String[age_type_array.length()];
					for (int i = 0; i < age_type_array.length(); i++) {
						JSONObject obj = age_type_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");
						age[i] = name;
						ageid[i] = id;

					}
					welfare = new String[welfare_type_array.length()];
					welfareid = new String[welfare_type_array.length()];
					// Recreated all false on each parse, which clears any earlier welfare checks.
					selected = new boolean[welfare_type_array.length()];
					for (int i = 0; i < welfare_type_array.length(); i++) {
						JSONObject obj = welfare_type_array.getJSONObject(i);
						String name = obj.getString("name");
						String id = obj.getString("id");

						welfare[i] = name;
						welfareid[i] = id;
					}

				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Registers this activity as click listener for the picker fields, back and submit; e_t_1,
	 * e_t_8 and e_t_9 get none because they are typed into.
	 */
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

	/**
	 * District names shown by the e_t_11 picker; entries pair by index with cityid, so any change
	 * to one array needs the same change at the same position in the other.
	 */
	String city[] = { "东城区", "西城区", "海淀区", "朝阳区", "丰台区", "大兴区", "通州区", "石景山区", "顺义区",
			"门头沟区", "昌平区", "房山区", "密云区", "延庆区", "平谷区", "怀柔区" };

	String cityid[] = { "3854", "3853", "3852", "3851", "3850", "3849",
			"3848", "3847", "3846", "3845", "3844", "3843", "3842", "3841",
			"3840", "3839" };

	@Override
	public void widgetClick(View v) {
		// Each single-choice picker follows one pattern: show the name array, and on a pick copy
		// name[which] into the field and id[which] into the shared id string.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.e_t_10:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(type, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_10.setText(type[which]);
							types = typeid[which];
						}
					}).show();
			break;
		case R.id.e_t_2:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(salary, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_2.setText(salary[which]);
							salarys = salaryid[which];
						}
					}).show();
			break;

		case R.id.e_t_3:

			// The welfare dialog is a multi-choice list bound to selected; ticking only updates
			// flags, and the field text and id list change only when the positive button is
			// pressed.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setIcon(R.drawable.ic_launcher);
			// 提供多选支持 ，checkedItems 表示每一条默认的选中状态。

			DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					selected[which] = isChecked;

				}
			};
			// 设置一个下拉的多选框
			builder.setMultiChoiceItems(welfare, selected, mutiListener);
			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					String resutl = "";
					// rebuild the id list from the current selection
					welfares = "";
					// Walks all flags in index order, appending names and prepending ids. Example:
					// with options 0 and 2 checked, ids "5" and "7" and names A and C, welfares
					// goes "5," then "7,5,", and the text becomes " A C", each name preceded by a
					// space.
					for (int j = 0; j < selected.length; j++) {

						if (selected[j]) {
							resutl += " " + welfare[j];
							welfares = welfareid[j]+"," + welfares;
						}

					}
					e_t_3.setText(resutl);
				}
			};

			builder.setPositiveButton("确定", btnListener);
			dialog = builder.create();
			dialog.show();
			break;
		case R.id.e_t_4:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(edu, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_4.setText(edu[which]);
							edus = eduid[which];
						}
					}).show();
			break;
		case R.id.e_t_5:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(exp, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_5.setText(exp[which]);
							exps = expid[which];
						}
					}).show();
			break;
		case R.id.e_t_6:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(age, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_6.setText(age[which]);
							ages = ageid[which];
						}
					}).show();
			break;
		case R.id.e_t_7:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(sex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_7.setText(sex[which]);
							sexs = sexid[which];
						}
					}).show();
			break;
		case R.id.e_t_11:
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(city, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							e_t_11.setText(city[which]);
							citys = cityid[which];
						}
					}).show();
			break;
		case R.id.tv_submit:
			// Typed values are read when submit is pressed, so any edits made up to that moment
			// are included.
			name1 = e_t_1.getText().toString();
			name2 = e_t_8.getText().toString();
			name3 = e_t_9.getText().toString();
			RequestParams params = new RequestParams();
			params.add("op", "edit");
			params.add("id", id);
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
			// provinceid and cityid are sent as fixed values regardless of the loaded record; only
			// the district id in citys varies with the picker.
			params.add("provinceid", "2");
			params.add("cityid", "3888");
			params.add("qu", citys);
			// Same op_job url as the view request, now with op "edit".
			Https.web_access(this, url, params, new Https.async() {

				@Override
				public void asy(String result) {
					try {
						JSONObject json = new JSONObject(result);
						String status = json.getString("status");
						// Only status "100" counts as success: it shows a toast and closes the
						// screen. Any other status shows the server's "mess" text and leaves the
						// form open for another try; a response lacking status, or a failing one
						// lacking mess, ends in the empty catch with no message.
						if (status.equals("100")) {
							U_Method.toast(P_RevamapJopMangerActivity.this, "修改成功");
							finish();
						} else {
							String mess = json.getString("mess");
							U_Method.toast(P_RevamapJopMangerActivity.this,
									mess);
						}
					} catch (Exception e) {

					}
				}
			});
			break;
		}
	}
}
