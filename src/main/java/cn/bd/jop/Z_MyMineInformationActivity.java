/*
 * Shows the profile form for the session id in U.U_SID, lets the user edit and save it, and
 * replaces the avatar. initWidet binds the views and queues messages to one Handler, which works
 * as a small state machine. Message 3 fetches the profile and fills the fields. Messages 1 and 6
 * set a filled or empty mark beside each of twelve fields, and message 4 posts the edited values
 * and then queues 3 to reload. EduData loads the education and experience choice lists into
 * name/id arrays for the picker dialogs. The avatar path runs from camera or gallery through a
 * 300-pixel square crop and a PNG written to tempFile, then to upload.
 */
package cn.bd.jop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;
import cn.bd.jop.utils.Utils;
import cn.bd.jop.widget.CircleImageView;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edit mode is switched by the two toolbar icons: img_insert enters editing and img_insert1 saves.
 * Only one of them is visible at a time.
 */
public class Z_MyMineInformationActivity extends BaseActivity {
	CircleImageView img_change;
	EditText ed_vip_name, et_vip_sex, et_vip_data, et_vip_cm, et_vip_phone,
			et_vip_qq, et_vip_weixin, et_vip_card, et_vip_education,
			et_vip_graduation_date, et_vip_nation, et_vip_major;
	ImageView img_insert, img_insert1;
	ImageView img_vip_style, img_vip_style1, img_vip_style2, img_vip_style3,
			img_vip_style4, img_vip_style5, img_vip_style6, img_vip_style7,
			img_vip_style8, img_vip_style9, img_vip_style10, img_vip_style11;
	/**
	 * Text snapshots of the form fields. Messages 1, 4 and 6 refresh them from the views before
	 * using them.
	 */
	String name, sex, datas, cm, phone, QQ, weixin, card, major, education,
			graduate, nation, experience, adress;

	LinearLayout ll_vip_name;
	/**
	 * Chooses what message 2 does: false forwards to the load (3), true forwards to the save (4).
	 */
	Boolean endit = false;// 判断是否保存
	String money, Hobby, CompanyType, evaluate;
	ImageView iv_back;// 返回
	TextView tv_title;// 标题
	/**
	 * Parallel arrays filled by EduData, so index i in edu is the name whose id is at index i in
	 * eduid. exp and expid follow the same rule.
	 */
	String[] edu, eduid;
	/**
	 * Server ids of the chosen education and experience. Message 3 sets them from the loaded
	 * profile, the picker dialogs update them, and message 4 sends them.
	 */
	String edustring, expstring;
	/**
	 * Profile values that message 3 loads but no field shows. Message 4 sends them back unchanged
	 * so a save keeps them.
	 */
	String marriages, weights, emails, livings;
	String[] exp, expid;
	/**
	 * Endpoint that EduData queries for the education and experience option lists.
	 */
	String ed_url = "http://203.0.113.1/index.php/home/useraccount/eclass";

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__my_mine_information);
		// Panning the window keeps the focused input visible when the soft keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert1 = (ImageView) findViewById(R.id.img_insert1);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人设置");
		img_insert.setVisibility(View.VISIBLE);
		img_insert1.setVisibility(View.GONE);
		ed_vip_name = (EditText) findViewById(R.id.ed_vip_name);
		img_vip_style = (ImageView) findViewById(R.id.img_vip_style);
		img_vip_style1 = (ImageView) findViewById(R.id.img_vip_style1);
		img_vip_style2 = (ImageView) findViewById(R.id.img_vip_style2);
		img_vip_style3 = (ImageView) findViewById(R.id.img_vip_style3);
		img_vip_style4 = (ImageView) findViewById(R.id.img_vip_style4);
		img_vip_style5 = (ImageView) findViewById(R.id.img_vip_style5);
		img_vip_style6 = (ImageView) findViewById(R.id.img_vip_style6);
		img_vip_style7 = (ImageView) findViewById(R.id.img_vip_style7);
		img_vip_style8 = (ImageView) findViewById(R.id.img_vip_style8);
		img_vip_style9 = (ImageView) findViewById(R.id.img_vip_style9);
		img_vip_style10 = (ImageView) findViewById(R.id.img_vip_style10);
		img_vip_style11 = (ImageView) findViewById(R.id.img_vip_style11);
		img_insert.setImageResource(R.drawable.icon_edit);
		img_change = (CircleImageView) findViewById(R.id.img_change);
		img_insert1.setImageResource(R.drawable.icon_save);
		img_insert1.setImageResource(R.drawable.img_save);

		ll_vip_name = (LinearLayout) findViewById(R.id.ll_vip_name);
		et_vip_sex = (EditText) findViewById(R.id.et_vip_sex);
		et_vip_data = (EditText) findViewById(R.id.et_vip_data);
		et_vip_cm = (EditText) findViewById(R.id.et_vip_cm);
		et_vip_phone = (EditText) findViewById(R.id.et_vip_phone);
		et_vip_qq = (EditText) findViewById(R.id.et_vip_qq);
		et_vip_weixin = (EditText) findViewById(R.id.et_vip_weixin);
		et_vip_card = (EditText) findViewById(R.id.et_vip_card);
		et_vip_nation = (EditText) findViewById(R.id.et_vip_nation);
		et_vip_major = (EditText) findViewById(R.id.et_vip_major);
		et_vip_education = (EditText) findViewById(R.id.et_vip_education);
		et_vip_graduation_date = (EditText) findViewById(R.id.et_vip_graduation_date);
		// These six fields are filled only through the dialogs opened in widgetClick, so they are
		// made non-focusable and a tap goes to the click listener instead of opening the keyboard.
		et_vip_sex.setFocusable(false);
		et_vip_data.setFocusable(false);
		et_vip_education.setFocusable(false);
		et_vip_graduation_date.setFocusable(false);
		et_vip_cm.setFocusable(false);
		et_vip_major.setFocusable(false);
		// dataorigin queues the load before EduData starts its own request; the two requests run
		// independently.
		dataorigin();
		EduData();
	}

	/**
	 * Fetches the option lists once. The arrays stay null until a response with status "100"
	 * arrives.
	 */
	private void EduData() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(Z_MyMineInformationActivity.this, ed_url, params,
				new Https.async() {

					@Override
					public void asy(String result) {
						JSONObject jo;
						try {
							jo = new JSONObject(result);
							String status = jo.getString("status");
							// Any other status, or any parse error caught below, leaves edu,
							// eduid, exp and expid as they were.
							if (status.equals("100")) {
								JSONArray jo1 = jo.getJSONObject("data")
										.getJSONArray("edu");
								JSONArray jo2 = jo.getJSONObject("data")
										.getJSONArray("exp");
								// The arrays are sized from the response lengths, so a shorter
								// list on a later call fully replaces the old one.
								edu = new String[jo1.length()];
								eduid = new String[jo1.length()];
								exp = new String[jo2.length()];
								expid = new String[jo2.length()];
								for (int i = 0; i < jo1.length(); i++) {
									JSONObject jobg = jo1.getJSONObject(i);
									String name = jobg.getString("name");
									String id = jobg.getString("id");
									edu[i] = name;
									eduid[i] = id;
								}
								for (int i = 0; i < jo2.length(); i++) {
									JSONObject jobg = jo2.getJSONObject(i);
									String name = jobg.getString("name");
									String id = jobg.getString("id");
									exp[i] = name;
									expid[i] = id;
								}
							}
						} catch (Exception e) {
						}
					}
				});
	}

	// 原始数据
	private void dataorigin() {
		// The queue starts as 2, 1. Handling 2 appends 3, so the queue becomes 1, 3. Message 1
		// therefore marks the fields while they are still empty, and message 6 redoes the marks
		// once the load has filled them.
		handler.sendMessage(handler.obtainMessage(2));
		handler.sendMessage(handler.obtainMessage(1));
	}

	/**
	 * Runs every step on the thread that created the activity. Each branch reads or writes the
	 * shared fields above, so the steps are chained by sending messages rather than by direct
	 * calls.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// name and sex are not trimmed, so a value of only spaces counts as filled. Every
				// other field is trimmed first.
				name = ed_vip_name.getText().toString();
				sex = et_vip_sex.getText().toString();
				datas = et_vip_data.getText().toString().trim();
				cm = et_vip_cm.getText().toString().trim();
				phone = et_vip_phone.getText().toString().trim();
				QQ = et_vip_qq.getText().toString().trim();
				weixin = et_vip_weixin.getText().toString().trim();
				card = et_vip_card.getText().toString().trim();
				major = et_vip_major.getText().toString().trim();
				education = et_vip_education.getText().toString().trim();
				graduate = et_vip_graduation_date.getText().toString().trim();
				nation = et_vip_nation.getText().toString().trim();
				// Each field maps to one mark, in order: name to img_vip_style, sex to
				// img_vip_style1, and so on up to nation to img_vip_style11. An empty string shows
				// icon_blank; anything else shows apply_ok.
				if (name.equals("")) {
					img_vip_style.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style.setImageResource(R.drawable.apply_ok);
				}

				if (sex.equals("")) {
					img_vip_style1.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style1.setImageResource(R.drawable.apply_ok);
				}
				if (datas.equals("")) {
					img_vip_style2.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style2.setImageResource(R.drawable.apply_ok);
				}
				if (cm.equals("")) {
					img_vip_style3.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style3.setImageResource(R.drawable.apply_ok);
				}
				if (phone.equals("")) {
					img_vip_style4.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style4.setImageResource(R.drawable.apply_ok);
				}
				if (QQ.equals("")) {
					img_vip_style5.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style5.setImageResource(R.drawable.apply_ok);
				}
				if (weixin.equals("")) {
					img_vip_style6.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style6.setImageResource(R.drawable.apply_ok);
				}
				if (card.equals("")) {
					img_vip_style7.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style7.setImageResource(R.drawable.apply_ok);
				}
				if (major.equals("")) {
					img_vip_style8.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style8.setImageResource(R.drawable.apply_ok);
				}
				if (education.equals("")) {
					img_vip_style9.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style9.setImageResource(R.drawable.apply_ok);
				}
				if (graduate.equals("")) {
					img_vip_style10.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style10.setImageResource(R.drawable.apply_ok);
				}
				if (nation.equals("")) {
					img_vip_style11.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style11.setImageResource(R.drawable.apply_ok);
				}
			} else if (msg.what == 2) {
				// Only forwards to another message. The actual load or save runs in its own later
				// dispatch.
				if (endit) {
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					handler.sendMessage(handler.obtainMessage(3));
				}

			} else if (msg.what == 3) {
				// op "1" asks the endpoint for the stored profile. The same URL with op "2" is the
				// save in message 4.
				final String url = "http://203.0.113.1/index.php/home/useraccount/opinfo";
				RequestParams params = new RequestParams();
				params.add("op", "1");
				params.add("sid", U.U_SID);
				Https.web_access(Z_MyMineInformationActivity.this, url, params,
						new Https.async() {
							@Override
							public void asy(String result) {
								JSONObject jo;
								try {
									jo = new JSONObject(result);
									String status = jo.getString("status");
									if (status.equals("100")) {
										JSONObject jo1 = jo
												.getJSONObject("data");
										String uid = jo1.getString("uid");
										String name = jo1.getString("name");
										String sex = jo1.getString("sex");
										String birthday = jo1
												.getString("birthday");
										// marriage, edu and exp arrive as objects with name and
										// id. The name goes into a field or local, and the id is
										// kept for the save.
										String marriageName = jo
												.getJSONObject("data")
												.getJSONObject("marriage")
												.getString("name");
										String marriageId = jo
												.getJSONObject("data")
												.getJSONObject("marriage")
												.getString("id");

										String height = jo1.getString("height");
										String nationality = jo1
												.getString("nationality");
										String weight = jo1.getString("weight");
										String telphone = jo1
												.getString("telphone");
										String email = jo1.getString("email");
										String edu = jo
												.getJSONObject("data")
												.getJSONObject("edu")
												.getString("name");
										edustring = jo.getJSONObject("data")
												.getJSONObject("edu")
												.getString("id");
										String resume_photo = jo1.getString("resume_photo");
										String expName = jo
												.getJSONObject("data")
												.getJSONObject("exp")
												.getString("name");
										String expId = jo
												.getJSONObject("data")
												.getJSONObject("exp")
												.getString("id");
										expstring = expId;
										String weixin = jo1
												.getString("weixin");
										String living = jo1.getString("living");
										String domicile = jo1
												.getString("domicile");
										String qq = jo1.getString("qq");
										String zheng = jo1.getString("zheng");
										// These four values are cached because message 4 must send
										// them and no view holds them.
										marriages = marriageId; weights = weight; emails = email; livings = living;
										Utils.ImageLoper(resume_photo,
												img_change);
										ed_vip_name.setText(name);

										// Android's org.json getString turns a JSON null into the
										// text "null", so that case is shown as an empty field.
										if (sex.equals("null")) {
											et_vip_sex.setText("");
										} else {
											et_vip_sex.setText(sex);
										}
										et_vip_nation.setText(nationality);
										et_vip_data.setText(birthday);
										if (height.equals("")) {
											et_vip_cm.setText("");
										} else {
											et_vip_cm.setText(height);
										}
										et_vip_phone.setText(telphone);
										et_vip_qq.setText(qq);
										et_vip_weixin.setText(weixin);
										et_vip_card.setText(zheng);
										et_vip_major.setText(expName);
										et_vip_education.setText(edu);
										// The graduation-date field displays and sends the
										// server's domicile value; message 4 posts that field's
										// text under "domicile".
										et_vip_graduation_date.setText(domicile);

										// Recomputes the marks now that the fields hold server
										// data, since message 1 ran before the request was made.
										handler.sendMessage(handler
												.obtainMessage(6));

									}
								} catch (Exception e) {
								}
							}
						});
			} else if (msg.what == 4) {
				// Reads the current text of every field, so whatever the user typed or picked is
				// what gets posted.
				name = ed_vip_name.getText().toString();
				sex = et_vip_sex.getText().toString();
				datas = et_vip_data.getText().toString().trim();
				cm = et_vip_cm.getText().toString().trim();
				phone = et_vip_phone.getText().toString().trim();
				QQ = et_vip_qq.getText().toString().trim();
				weixin = et_vip_weixin.getText().toString().trim();
				card = et_vip_card.getText().toString().trim();
				major = et_vip_major.getText().toString().trim();
				education = et_vip_education.getText().toString().trim();
				graduate = et_vip_graduation_date.getText().toString().trim();
				nation = et_vip_nation.getText().toString().trim();

				// op "2" writes the profile. Fields without a view are filled from the values
				// cached by message 3, and edu and exp come from the id fields, not from display
				// text.
				final String url = "http://203.0.113.1/index.php/home/useraccount/opinfo";
				RequestParams params = new RequestParams();
				params.add("op", "2");
				params.add("sid", U.U_SID);
				params.add("name", name);
				params.add("sex", sex);
				params.add("birthday", datas);
				params.add("marriage", marriages);
				params.add("height", cm);
				params.add("nationality", nation);
				params.add("weight", weights);
				params.add("edu", edustring);
				params.add("email", emails);
				params.add("telphone", phone);
				params.add("exp", expstring);
				params.add("living", livings);
				params.add("domicile", graduate);
				params.add("qq", QQ);
				params.add("weixin", weixin);
				params.add("zheng", card);
				Https.web_access(Z_MyMineInformationActivity.this, url, params,
						new Https.async() {

							@Override
							public void asy(String result) {
								JSONObject jo;
								try {
									jo = new JSONObject(result);
									String status = jo.getString("status");
									if (status.equals("100")) {
										U_Method.toast(
												Z_MyMineInformationActivity.this,
												"更新成功");
										// After a successful save, the profile is reloaded so the
										// fields and marks show what the server stored.
										handler.sendMessage(handler
												.obtainMessage(3));
									} else {
										// On failure the server's "mess" text is shown as a toast
										// and the fields keep the user's edits.
										String mess = jo.getString("mess");
										U_Method.toast(
												Z_MyMineInformationActivity.this,
												mess);
									}
								} catch (Exception e) {
								}
							}
						});

			} else if (msg.what == 6) {
				// Same marking as message 1. It is reached after a successful load, including the
				// reload that follows each save.
				name = ed_vip_name.getText().toString();
				sex = et_vip_sex.getText().toString();
				datas = et_vip_data.getText().toString().trim();
				cm = et_vip_cm.getText().toString().trim();
				phone = et_vip_phone.getText().toString().trim();
				QQ = et_vip_qq.getText().toString().trim();
				weixin = et_vip_weixin.getText().toString().trim();
				card = et_vip_card.getText().toString().trim();
				major = et_vip_major.getText().toString().trim();
				education = et_vip_education.getText().toString().trim();
				graduate = et_vip_graduation_date.getText().toString().trim();
				nation = et_vip_nation.getText().toString().trim();
				if (name.equals("")) {
					img_vip_style.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style.setImageResource(R.drawable.apply_ok);
				}

				if (sex.equals("")) {
					img_vip_style1.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style1.setImageResource(R.drawable.apply_ok);
				}
				if (datas.equals("")) {
					img_vip_style2.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style2.setImageResource(R.drawable.apply_ok);
				}
				if (cm.equals("")) {
					img_vip_style3.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style3.setImageResource(R.drawable.apply_ok);
				}
				if (phone.equals("")) {
					img_vip_style4.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style4.setImageResource(R.drawable.apply_ok);
				}
				if (QQ.equals("")) {
					img_vip_style5.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style5.setImageResource(R.drawable.apply_ok);
				}
				if (weixin.equals("")) {
					img_vip_style6.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style6.setImageResource(R.drawable.apply_ok);
				}
				if (card.equals("")) {
					img_vip_style7.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style7.setImageResource(R.drawable.apply_ok);
				}
				if (major.equals("")) {
					img_vip_style8.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style8.setImageResource(R.drawable.apply_ok);
				}
				if (education.equals("")) {
					img_vip_style9.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style9.setImageResource(R.drawable.apply_ok);
				}
				if (graduate.equals("")) {
					img_vip_style10.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style10.setImageResource(R.drawable.apply_ok);
				}
				if (nation.equals("")) {
					img_vip_style11.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style11.setImageResource(R.drawable.apply_ok);
				}
			}
		}
	};

	@Override
	public void Listener() {
		// The activity itself is the listener for every view, so all taps go through widgetClick
		// and are told apart by view id.
		img_insert.setOnClickListener(this);
		img_insert1.setOnClickListener(this);
		et_vip_sex.setOnClickListener(this);
		et_vip_data.setOnClickListener(this);
		et_vip_cm.setOnClickListener(this);
		et_vip_education.setOnClickListener(this);
		et_vip_major.setOnClickListener(this);
		et_vip_graduation_date.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		img_change.setOnClickListener(this);
	}

	// 点击事件
	@Override
	public void widgetClick(View v) {
		// The picker cases below change only the field text and the id fields. Nothing reaches the
		// server until the save icon queues message 4.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.img_change:// 头像更改
			// Opens the two-item list from items_img, and dialogListener receives the chosen
			// index.
			AlertDialog.Builder listDialog = AndroidUtil.getListDialogBuilder(
					this, items_img, title, dialogListener);
			listDialog.show();
			break;
		case R.id.et_vip_sex:// 选择性别
			// The tapped index indexes the same resource array, so the chosen label is copied into
			// the field as it is.
			final String[] items = getResources()
					.getStringArray(R.array.item);
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							et_vip_sex.setText(items[which]);
						}
					}).show();
			break;
		case R.id.et_vip_data:// 选择出生日期
			// The dialog opens on today's date because a fresh Calendar holds the current time.
			final Calendar calendar = Calendar.getInstance();
			android.app.DatePickerDialog datePicker = new android.app.DatePickerDialog(
					Z_MyMineInformationActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is zero-based like Calendar's own month. Picking the
							// third month passes 2 here, and the MM pattern then prints 03.
							calendar.set(year, monthOfYear, dayOfMonth);
							et_vip_data.setText(DateFormat.format("yyy-MM-dd",
									calendar));
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			datePicker.show();
			break;
		case R.id.et_vip_cm:// 身高
			// Height choices come from a resource array, and the chosen string is stored as it is,
			// with no number conversion.
			final String[] items_cm = getResources().getStringArray(
					R.array.item_cm);
			new AlertDialog.Builder(this)
					.setTitle("请点击选择")
					.setItems(items_cm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							et_vip_cm.setText(items_cm[which]);
						}
					}).show();
			break;
		case R.id.et_vip_major:// 选择经验
			new AlertDialog.Builder(this).setTitle("请点击选择")
					.setItems(exp, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							et_vip_major.setText(exp[which]);
							expstring = expid[which];
						}
					}).show();
			break;
		case R.id.et_vip_education:// 选择学历
			new AlertDialog.Builder(this).setTitle("请点击选择")
					.setItems(edu, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							et_vip_education.setText(edu[which]);
							edustring = eduid[which];
						}
					}).show();
			break;
		case R.id.et_vip_graduation_date:// 毕业时间
			// A separate Calendar is used, so this picker also starts on today, not on the
			// birth-date choice.
			final Calendar calendar1 = Calendar.getInstance();
			android.app.DatePickerDialog datePicker1 = new android.app.DatePickerDialog(
					Z_MyMineInformationActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							calendar1.set(year, monthOfYear, dayOfMonth);
							et_vip_graduation_date.setText(DateFormat.format(
									"yyy-MM-dd", calendar1));
						}
					}, calendar1.get(Calendar.YEAR),
					calendar1.get(Calendar.MONTH),
					calendar1.get(Calendar.DAY_OF_MONTH));
			datePicker1.show();
			break;
		case R.id.img_insert:
			// Enters edit mode: swaps to the save icon, unlocks the fields, and refreshes the
			// marks.
			img_insert.setVisibility(View.GONE);
			img_insert1.setVisibility(View.VISIBLE);
			recompose(false);
			handler.sendMessage(handler.obtainMessage(1));
			break;
		case R.id.img_insert1:
			// The queued messages wait until this click handler returns. recompose(true) therefore
			// locks the fields first, then message 1 refreshes the marks and message 4 reads the
			// text and posts it.
			img_insert.setVisibility(View.VISIBLE);
			img_insert1.setVisibility(View.GONE);
			handler.sendMessage(handler.obtainMessage(1));
			handler.sendMessage(handler.obtainMessage(4));// 保存
			recompose(true);
			break;
		default:
			break;
		}

	}

	/**
	 * true gives the read-only look: fields disabled, and the typed fields get the bg02 background
	 * and right alignment. false gives the editable look: input_line background, centred text and
	 * focus on the name. Picker fields are only enabled or disabled.
	 */
	private void recompose(boolean b) {
		if (b) {
			ed_vip_name.setEnabled(false);
			ed_vip_name.setBackgroundResource(R.drawable.bg02);
			ed_vip_name.setGravity(Gravity.RIGHT);
			et_vip_sex.setEnabled(false);
			et_vip_data.setEnabled(false);
			et_vip_cm.setEnabled(false);
			et_vip_phone.setEnabled(false);
			et_vip_phone.setBackgroundResource(R.drawable.bg02);
			et_vip_phone.setGravity(Gravity.RIGHT);
			et_vip_qq.setEnabled(false);
			et_vip_qq.setBackgroundResource(R.drawable.bg02);
			et_vip_qq.setGravity(Gravity.RIGHT);
			et_vip_weixin.setEnabled(false);
			et_vip_weixin.setBackgroundResource(R.drawable.bg02);
			et_vip_weixin.setGravity(Gravity.RIGHT);
			et_vip_card.setEnabled(false);
			et_vip_card.setBackgroundResource(R.drawable.bg02);
			et_vip_card.setGravity(Gravity.RIGHT);
			et_vip_major.setEnabled(false);
			et_vip_education.setEnabled(false);
			et_vip_graduation_date.setEnabled(false);
			et_vip_nation.setEnabled(false);
			et_vip_nation.setBackgroundResource(R.drawable.bg02);
			et_vip_nation.setGravity(Gravity.RIGHT);
		} else {
			ed_vip_name.requestFocusFromTouch();
			ed_vip_name.setEnabled(true);
			ed_vip_name.setBackgroundResource(R.drawable.input_line);
			ed_vip_name.setGravity(Gravity.CENTER);
			et_vip_sex.setEnabled(true);
			et_vip_data.setEnabled(true);
			et_vip_cm.setEnabled(true);
			et_vip_phone.setEnabled(true);
			et_vip_phone.setBackgroundResource(R.drawable.input_line);
			et_vip_phone.setGravity(Gravity.CENTER);
			et_vip_qq.setEnabled(true);
			et_vip_qq.setBackgroundResource(R.drawable.input_line);
			et_vip_qq.setGravity(Gravity.CENTER);
			et_vip_weixin.setEnabled(true);
			et_vip_weixin.setBackgroundResource(R.drawable.input_line);
			et_vip_weixin.setGravity(Gravity.CENTER);
			et_vip_major.setEnabled(true);
			et_vip_card.setEnabled(true);
			et_vip_card.setBackgroundResource(R.drawable.input_line);
			et_vip_card.setGravity(Gravity.CENTER);
			et_vip_major.setEnabled(true);
			et_vip_education.setEnabled(true);
			et_vip_graduation_date.setEnabled(true);
			et_vip_nation.setEnabled(true);
			et_vip_nation.setBackgroundResource(R.drawable.input_line);
			et_vip_nation.setGravity(Gravity.CENTER);
		}

	}

	/* 请求识别码 */
	private static final int PHOTO_CARMERA = 1;
	/**
	 * The three request codes must differ so onActivityResult can tell the camera, gallery and
	 * crop returns apart.
	 */
	private static final int PHOTO_PICK = 2;
	private static final int PHOTO_CUT = 3;
	/* 头像名称 */
	private static final String PHOTO_FILE_NAME = "photo.png";

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'PNG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	/**
	 * Endpoint that upload posts the cropped avatar to.
	 */
	private String URL = "http://203.0.113.1/index.php/home/useraccount/editicon";
	/**
	 * The order matters: dialogListener treats index 0 as the camera and index 1 as the gallery.
	 */
	private String[] items_img = new String[] { "拍照", "相册" };
	private String title = "选择照片";
	// 使用系统当前日期加以调整作为照片的名称
	/* 文件 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	/**
	 * 显示选择对话框
	 */
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Any other index does nothing and leaves the dialog open.
			switch (which) {
			case 0:
				/* 调用相机 */
				startCamera(dialog);
				break;
			case 1:
				/* 调用相册 */
				startPick(dialog);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 调用相机
	 * 
	 * @param dialog
	 */
	protected void startCamera(DialogInterface dialog) {
		// EXTRA_OUTPUT asks the camera to write the picture to tempFile. The PHOTO_CARMERA branch
		// then crops from that file instead of reading the returned intent.
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2);
		intent.putExtra("autofocus", true); // 自动对焦
		intent.putExtra("fullScreen", false); // 不全屏
		intent.putExtra("showActionIcons", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_CARMERA);
	}

	/**
	 * 调用相册
	 * 
	 * @param dialog
	 */
	protected void startPick(DialogInterface dialog) {
		dialog.dismiss();
		// The pick returns the chosen image's content Uri, which onActivityResult passes straight
		// to the crop.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three returns chain: camera or gallery leads to a crop request, and the crop result
		// is shown, saved and uploaded.
		switch (requestCode) {
		case PHOTO_CARMERA:
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile), 300);
			}
			break;
		case PHOTO_PICK:
			if (data != null) {
				// Only the presence of data is checked here, not resultCode as in the camera
				// branch.
				startPhotoZoom(data.getData(), 300);
			}
			break;
		case PHOTO_CUT:
			// The crop was asked for return-data, so the bitmap comes back in the "data" extra.
			// Without it, nothing is saved or uploaded.
			if (data != null && data.getParcelableExtra("data") != null) {
				setPicToView(data);
				// upload runs after setPicToView so the file already holds the new crop. Its
				// exceptions are printed and do not reach the caller.
				try {
					upload();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a crop with a 1:1 aspect ratio and an output of size by size pixels, 300 by 300
		// for both callers. The result returns under PHOTO_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 图片的输出大小
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// Shows the bitmap on the avatar at once, before the upload result is known, and then
		// writes it to tempFile.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");
			img_change.setImageBitmap(bitmap);
			this.saveCropPic(bitmap);
			Log.i("MainActivity", tempFile.getAbsolutePath());
		}
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param bitmap
	 */
	private void saveCropPic(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole PNG is encoded in memory first and then written in one call. This overwrites
		// tempFile, so a camera shot there is replaced by the crop.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(tempFile);
			os.write(baos.toByteArray());
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed even when the write fails, and a close failure is only
			// printed.
			try {
				if (baos != null) {
					baos.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/************************************
	 * 当选择照相的时候选择图片进行上传
	 */
	/**
	 * 获取图片进行上传网络操作
	 * 
	 * @throws Exception
	 ************************************/
	protected void upload() throws Exception {
		// The same path as tempFile is sent as "photo", together with the sid the other requests
		// use.
		File file = new File(tempFile.getAbsolutePath());

		RequestParams params = new RequestParams();
		Log.e("TAG", "" + file);
		params.put("photo", file);
		params.put("sid", U.U_SID);
		Https.web_access(Z_MyMineInformationActivity.this, URL, params,
				new Https.async() {
					@Override
					public void asy(String result) {
						IndataJSON(result);
					}
				});
	}

	// 处理json解析
	protected void IndataJSON(String json) {
		// Status "100" shows a success toast, and any other status shows the server's "mess" text.
		// A response that fails to parse shows nothing.
		JSONObject jo;
		try {
			jo = new JSONObject(json);
			String status = jo.getString("status");
			if (status.equals("100")) {
				U_Method.toast(Z_MyMineInformationActivity.this, "上传成功！");
			} else {
				String mess = jo.getString("mess");
				U_Method.toast(Z_MyMineInformationActivity.this, mess);
			}
		} catch (Exception e) {
		}
	}

}
