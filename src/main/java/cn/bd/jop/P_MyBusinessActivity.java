/*
 * Shows a company profile form, loads it from the server and posts edits back. Work is routed
 * through message codes on `handler`, so fetching, icon refresh and saving run in queue order on
 * the main thread. On start, code 2 leads to code 3, which fetches the profile, fills the fields
 * and sends code 6 to refresh the status icons. The edit icon unlocks the fields; the save icon
 * locks them and sends code 4 to post them. Picking a photo runs capture or gallery pick, then a
 * square crop, then writes the result to `tempFile` and uploads it.
 */
package cn.bd.jop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler messages feed the fields shared below. Code 1 or 6 refreshes the icons, 2 chooses
 * between fetch and save, 3 fetches and fills the form, and 4 posts an edit.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class P_MyBusinessActivity extends BaseActivity {
	// true: uploading the company logo, false: uploading the business licence
	private Boolean uploadLogo;
	EditText ed_vip_name;
	EditText et_vip_sex;
	EditText et_vip_nation;
	EditText et_vip_education;
	EditText et_vip_major;
	EditText et_vip_card;
	EditText et_vip_weixin,et_vip_data,et_vip_phone,et_vip_qq,et_vip_cm;
	LinearLayout ll_vip_name;
	ImageView img_vip_style, img_vip_style1;
	ImageView img_vip_style2, img_vip_style3, img_vip_style4, img_vip_style5;
	ImageView img_vip_style6, img_vip_style7, img_vip_style8;
	ImageView img_vip_style9,img_vip_style10,img_vip_style11;
	EditText et_vip_graduation_date;
	CircleImageView img_change;
	// Snapshots of the field texts, overwritten on every message 1, 4 or 6; `edustring` and
	// `expstring` instead hold the ids that a save posts for the two picker fields.
	String name, sex, adress, card, weixin,datas,cm,phone,QQ,edustring,expstring;
	String experience, education,graduate,Post,major,Hobby,evaluate,CompanyType,money;
    // Message 2 tests this flag: true routes to a save (code 4), false to a fetch (code 3).
    Boolean endit=false;
    // Parallel arrays filled by `EduData`: `edu[i]` is shown in a pick list and `eduid[i]` is the
    // id stored on selection; likewise `exp`/`expid`. They stay null until a successful response
    // arrives.
    String[] edu,eduid,exp,expid;
    // `EduData` posts to this endpoint to get the two pick lists.
    String ed_url="http://203.0.113.1/index.php/home/Comaccount/getcomclass";
	// One endpoint serves every profile call; the `op` parameter picks the action: view, edit,
	// add_logo or add_check.
	private String URL = "http://203.0.113.1/index.php/home/Comaccount/opcom_info";
	// Request codes passed to `startActivityForResult` and matched in `onActivityResult` to step
	// from capture or pick to crop to upload.
	private static final int PHOTO_CARMERA = 1;// 拍摄
	private static final int PHOTO_PICK = 2;// 相册
	private static final int PHOTO_CUT = 3;// 裁剪
	// 头像名称
	private static final String PHOTO_FILE_NAME = "photo.png";
	// Built once per activity instance from the clock at construction. The camera writes to it,
	// the crop is saved over it, and `upload` sends it, so every photo in this screen reuses the
	// same path.
	private File tempFile = new File(
			Environment.getExternalStorageDirectory(), getPhotoFileName());
	ImageView iv_back, img_insert,img_insert1;
	TextView tv_title;

	// 使用系统时间作为文件命名
	private String getPhotoFileName() {
		// The quoted `'PNG'` is a literal in the pattern, so the name is PNG, an underscore, the
		// date digits, an underscore, the time digits, then `.png`.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'PNG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	// Binds the views, makes the picker fields untappable for typing, then starts the profile load
	// and the pick-list request.
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_my_business_layout);
		// Pans the window rather than resizing it, so a focused field lifted by the keyboard stays
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		img_insert = (ImageView) findViewById(R.id.img_insert);
		img_insert1=(ImageView) findViewById(R.id.img_insert1);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("企业设置");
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
		// These fields are filled from dialogs or server data; with focus disabled, a tap reaches
		// the click listener instead of opening the keyboard.
		et_vip_sex.setFocusable(false);
		et_vip_nation.setFocusable(false);
		et_vip_education.setFocusable(false);
		et_vip_graduation_date.setFocusable(false);
		et_vip_major.setFocusable(false);
		// Queues the profile load first; `EduData` runs its request independently, so the two
		// responses may arrive in either order.
		dataorigin();
		EduData();
	}
	// Fetches the two pick lists. The "pr" array feeds `edu`/`eduid` and the "mun" array feeds
	// `exp`/`expid`. Only a status of "100" fills them, and any JSON error is swallowed, leaving
	// the arrays as they were.
	private void EduData() {
		RequestParams params = new RequestParams();
		params.add("sid", U.U_SID);
		Https.web_access(P_MyBusinessActivity.this, ed_url, params, new Https.async() {
			@Override
			public void asy(String response) {
				try {
				JSONObject	jobj = new JSONObject(response);
				String	status = jobj.getString("status");
					if (status.equals("100")) {
						JSONArray jo = jobj.getJSONArray("pr");
						JSONArray jo1 = jobj.getJSONArray("mun");
	                     // Each array is sized to its JSON array before the loop, so index `i` in
	                     // a name array always lines up with the same `i` in its id array.
	                     edu=new String[jo.length()];
	                     eduid=new String[jo.length()];
	                     exp=new String[jo1.length()];
	                     expid=new String[jo1.length()];
						 for (int i = 0; i < jo.length(); i++) {
		 						JSONObject job = jo.getJSONObject(i);
		 							String nn = job.getString("name");
		 							String id = job.getString("id");
		 							edu[i]=nn;
	 	 	 						eduid[i]=id;
		 					}
						 for (int i = 0; i < jo1.length(); i++) {
		 						JSONObject job = jo1.getJSONObject(i);
		 							String nn = job.getString("name");
		 							String id = job.getString("id");
		 							exp[i]=nn;
	 	 	 						expid[i]=id;
		 					} 
					}
				} catch (Exception e) {
				}
			}
		});
	}

	// Queues 2 then 1. Handling 2 appends 3 behind the waiting 1, so the order is 2, 1, 3. Message
	// 1 therefore refreshes the icons while the fields are still empty, and message 6 refreshes
	// them again once data arrives.
	private void dataorigin() {
		handler.sendMessage(handler.obtainMessage(2));	
		handler.sendMessage(handler.obtainMessage(1));
		
	}
	// Routes every listed view's clicks to `widgetClick`.
	@Override
	public void Listener() {
		img_insert.setOnClickListener(this);	
		img_insert1.setOnClickListener(this);
		et_vip_sex.setOnClickListener(this);		
		et_vip_data.setOnClickListener(this);	
		et_vip_education.setOnClickListener(this);
		et_vip_major.setOnClickListener(this);
		et_vip_nation.setOnClickListener(this);
		et_vip_graduation_date.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		img_change.setOnClickListener(this);
	}
	// Dialog item order matters: index 0 goes to the camera and index 1 to the gallery in
	// `dialogListener`.
	private String[] items_img = new String[] { "拍照", "相册" };// 选择照片
	private String title = "选择照片";// 标题

	// Dispatches clicks by view id. The two photo cases set `uploadLogo` before the dialog opens,
	// because `upload` reads it after the crop returns.
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			finish();
			break;
		case R.id.img_change:// 企业标志
			// Marks the next uploaded photo as the logo, so `upload` sends op "add_logo".
			uploadLogo = true;
			AlertDialog.Builder dialog10 = AndroidUtil.getListDialogBuilder(
					this, items_img, title, dialogListener);
			dialog10.show();
			break;
		// Offers the "mun" names. The chosen name is displayed and its id goes to `expstring`,
		// which message 4 posts as "mun".
		case R.id.et_vip_sex:
			new AlertDialog.Builder(this).setTitle("请点击选择")
					.setItems(exp, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							et_vip_sex.setText(exp[which]);
							expstring = expid[which];
						}
					}).show();
			break;
		// Same pattern with the "pr" list: the display text goes to `et_vip_nation` and the id to
		// `edustring`, which is posted as "pr".
		case R.id.et_vip_nation:
			new AlertDialog.Builder(this).setTitle("请点击选择")
					.setItems(edu, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							et_vip_nation.setText(edu[which]);
							edustring = eduid[which];
						}
					}).show();
			break;
		case R.id.et_vip_major:// 营业执照
			// False makes `upload` send op "add_check" for this photo.
			uploadLogo = false;
			AlertDialog.Builder dialog11 = AndroidUtil.getListDialogBuilder(
					this, items_img, title, dialogListener);
			dialog11.show();
			break;
		
		// Enters edit mode: it swaps the edit icon for the save icon, unlocks the fields, then
		// refreshes the icons.
		case R.id.img_insert:// 编辑
	        img_insert.setVisibility(View.GONE);
			img_insert1.setVisibility(View.VISIBLE);
	        recompose(false);
			handler.sendMessage(handler.obtainMessage(1));   	  
	  	  break;
		// `recompose(true)` runs now, while messages 1 and 4 run later from the queue. Locking the
		// fields does not change their text, so message 4 still posts what the user typed.
		case R.id.img_insert1:// 保存
			img_insert.setVisibility(View.VISIBLE);
			img_insert1.setVisibility(View.GONE);
			handler.sendMessage(handler.obtainMessage(1));
			handler.sendMessage(handler.obtainMessage(4));
			recompose(true);
			break;
		
		}
	}
	
	// True locks the form for display (disabled, `bg02` background, right-aligned); false unlocks
	// it for input (`input_line` background, centred) and focuses the name field. The picker
	// fields only toggle enabled, keeping their style.
	private void recompose(boolean b) {
			if (b) {
				ed_vip_name.setEnabled(false);
			    ed_vip_name.setBackgroundResource(R.drawable.bg02);
		        ed_vip_name.setGravity(Gravity.RIGHT);
		        et_vip_sex.setEnabled(false);
		        et_vip_data.setEnabled(false);
			    et_vip_data.setBackgroundResource(R.drawable.bg02);
			    et_vip_data.setGravity(Gravity.RIGHT);
			    et_vip_cm.setEnabled(false); 
			    et_vip_cm.setBackgroundResource(R.drawable.bg02);
			    et_vip_cm.setGravity(Gravity.RIGHT);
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
			}else {
				// Focus goes to the name field so editing starts there.
				ed_vip_name.requestFocusFromTouch();
				ed_vip_name.setEnabled(true);
			    ed_vip_name.setBackgroundResource(R.drawable.input_line);
		        ed_vip_name.setGravity(Gravity.CENTER);
			    et_vip_sex.setEnabled(true);
			    et_vip_data.setEnabled(true);
			    et_vip_data.setBackgroundResource(R.drawable.input_line);
			    et_vip_data.setGravity(Gravity.CENTER);
			    et_vip_cm.setEnabled(true);
			    et_vip_cm.setBackgroundResource(R.drawable.input_line);
			    et_vip_cm.setGravity(Gravity.CENTER);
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
			}
	}
	// Created as a field, so it is bound to the looper of the thread that constructs the activity.
	// All form state changes here, which keeps them ordered with the click handlers.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Code 1 reads each field and shows `icon_blank` when its trimmed text is empty,
			// otherwise `apply_ok`. The name and `sex` texts are not trimmed, so a space-only name
			// counts as filled.
			if (msg.what == 1) {
				//多项信息检查
				name = ed_vip_name.getText().toString();
				sex = et_vip_sex.getText().toString();			
				datas =et_vip_data.getText().toString().trim();
				cm = et_vip_cm.getText().toString().trim();
				phone = et_vip_phone.getText().toString().trim();
				QQ = et_vip_qq.getText().toString().trim();
				weixin = et_vip_weixin.getText().toString().trim();
				card = et_vip_card.getText().toString().trim();
				major = et_vip_major.getText().toString().trim();				
				education = et_vip_education.getText().toString().trim();
				graduate= et_vip_graduation_date.getText().toString().trim();
				Post = et_vip_nation.getText().toString().trim();	
				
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
				if (Post.equals("")) {
					img_vip_style11.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style11.setImageResource(R.drawable.apply_ok);
				}
			} else if (msg.what == 2) {
				// With `endit` at its initial false, this branch sends 3 and the screen loads the
				// profile rather than saving.
				if (endit) {
				handler.sendMessage(handler.obtainMessage(4));
				} else {
					handler.sendMessage(handler.obtainMessage(3));
				}
			} else if (msg.what == 3) {
				// Code 3 requests the profile with op "view" and fills the form from the nested
				// "data" object.
				RequestParams params = new RequestParams();
				params.add("op", "view");
				params.add("sid", U.U_SID);
				Https.web_access(P_MyBusinessActivity.this, URL, params,
						new Https.async() {
							@Override
							public void asy(String response) {
								try {
									JSONObject	jobj = new JSONObject(response);
									String	status = jobj.getString("status");
										// Any status other than "100", and any missing key, leaves
										// the form unchanged with no message, because the catch
										// below is empty.
										if (status.equals("100")) {
											JSONObject data = jobj.getJSONObject("data");
											data.getString("uid");
											String  name = data.getString("name");
											
											// "mun" and "pr" are objects holding a display name
											// and an id. The id is kept so that a save without a
											// new pick posts the current value.
											String	mun = jobj.getJSONObject("data").getJSONObject("mun").getString("name");
											String  munid = jobj.getJSONObject("data").getJSONObject("mun").getString("id");
										    expstring=munid;
											String	pr = jobj.getJSONObject("data").getJSONObject("pr").getString("name");
											String  prid = jobj.getJSONObject("data").getJSONObject("pr").getString("id");
										    edustring=prid;
											
											
											String  website = data.getString("website");
											
										    String address = data.getString("address");
											
											String  linktel = data.getString("linktel");
										    String  linkphone = data.getString("linkphone");
										   
										    String  linkmail = data.getString("linkmail");
										  
											String  check = data.getString("check");							
											
											String  logo = data.getString("logo");
											String  hao = data.getString("hao");
											
											// Field mapping: "linkphone" goes to the phone field,
											// "linktel" to the qq field, "linkmail" to the weixin
											// field and "hao" to the card field; message 4 posts
											// them back under the same keys.
											Utils.ImageLoper(logo, img_change);											
											ed_vip_name.setText(name);
											et_vip_sex.setText(mun);
											et_vip_nation.setText(pr);											
											et_vip_data.setText(website);
											et_vip_cm.setText(address);
											et_vip_phone.setText(linkphone);
											et_vip_qq.setText(linktel);
											et_vip_weixin.setText(linkmail);
											et_vip_card.setText(hao);
											// Only whether "check" is empty is shown: "无执照" when
											// it is empty, otherwise "有执照".
											if(check.equals("")){
												et_vip_major.setText("无执照");	
											}else{
												et_vip_major.setText("有执照");}
							            
										// Sent only after the fields are filled, so message 6 sees
										// the loaded values.
										handler.sendMessage(handler.obtainMessage(6));
									}
								} catch (Exception e) {
								}
							}
						});
			} else if (msg.what == 4) {
				// Code 4 re-reads the fields, because message 1 may have run before the user's
				// last changes.
				name = ed_vip_name.getText().toString();
				sex = et_vip_sex.getText().toString();	
				datas =et_vip_data.getText().toString().trim();
				cm = et_vip_cm.getText().toString().trim();
				phone = et_vip_phone.getText().toString().trim();
				QQ = et_vip_qq.getText().toString().trim();
				weixin = et_vip_weixin.getText().toString().trim();
				card = et_vip_card.getText().toString().trim();
				major = et_vip_major.getText().toString().trim();				
				education = et_vip_education.getText().toString().trim();
				graduate= et_vip_graduation_date.getText().toString().trim();
				Post = et_vip_nation.getText().toString().trim();		
				RequestParams params = new RequestParams();
			    params.add("op", "edit");
				params.add("sid", U.U_SID);
				params.add("com_name", name);
				// The picker fields post the stored ids, not the text shown in the field.
				params.add("mun", expstring);		
				params.add("pr", edustring);
				params.add("website", datas);
				params.add("address", cm);
				params.add("linkphone", phone);	
				params.add("linktel", QQ);	
				params.add("linkmail", weixin);
				params.add("hao", card);
				// On status "100" it toasts success and sends 3 to reload the form from the
				// server. Otherwise it toasts the server's "mess" text; a JSON error is swallowed
				// silently.
				Https.web_access(P_MyBusinessActivity.this, URL,
						params, new Https.async() { 
					@Override
					public void asy(String response) {
						try {
						JSONObject	jobj = new JSONObject(response);							
						String	status = jobj.getString("status");
						if (status.equals("100")) {
							 U_Method.toast(P_MyBusinessActivity.this, "更新成功");
							 handler.sendMessage(handler.obtainMessage(3));
						}else{
							String mess = jobj.getString("mess");
							U_Method.toast(P_MyBusinessActivity.this, mess);
						}
						} catch (Exception e) {
						}
					}						
				});
			} else if (msg.what == 6) {
				//多项信息检查
				name = ed_vip_name.getText().toString();
				// Code 6 repeats the icon refresh of code 1 and is sent after a successful profile
				// load.
				sex = et_vip_sex.getText().toString();			
				datas =et_vip_data.getText().toString().trim();
				cm = et_vip_cm.getText().toString().trim();
				phone = et_vip_phone.getText().toString().trim();
				QQ = et_vip_qq.getText().toString().trim();
				weixin = et_vip_weixin.getText().toString().trim();
				card = et_vip_card.getText().toString().trim();
				major = et_vip_major.getText().toString().trim();				
				education = et_vip_education.getText().toString().trim();
				graduate= et_vip_graduation_date.getText().toString().trim();
				Post = et_vip_nation.getText().toString().trim();				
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
				if (Post.equals("")) {
					img_vip_style11.setImageResource(R.drawable.icon_blank);
				} else {
					img_vip_style11.setImageResource(R.drawable.apply_ok);
				}
			} 
		}
	};

	// 对话框监听
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

		// `which` is the item index in `items_img`; any other value does nothing.
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				startCamera(dialog);
				break;
			case 1:
				startPick(dialog);
				break;
			}
		}
	};

	// 拍照插入图片
	protected void startCamera(DialogInterface dialog) {
		// The camera writes its full image to `tempFile` through `EXTRA_OUTPUT`, so the result
		// intent is not needed to find the photo.
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2);
		intent.putExtra("autofocus", true); // 自动对焦
		intent.putExtra("fullScreen", false); // 全屏
		intent.putExtra("showActionIcons", false);
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		// The result returns to `onActivityResult` under `PHOTO_CARMERA`.
		startActivityForResult(intent, PHOTO_CARMERA);

	}

	// 从相册插入图片
	protected void startPick(DialogInterface dialog) {
		// The picked image's URI comes back as the result intent's data and is handed on to the
		// crop step.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTO_PICK);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Chains capture or pick into crop, then crop into save and upload. `super` is called for
		// every code after the switch.
		switch (requestCode) {
		case PHOTO_CARMERA:// 拍照
			// The camera case checks `RESULT_OK` because its image is in `tempFile`; the pick case
			// checks instead for a returned intent carrying the URI.
			if (resultCode == RESULT_OK)
				startPhotoZoom(Uri.fromFile(tempFile), 300);
			break;
		case PHOTO_PICK:
			if (data != null)// 读取相册缩放图片
				startPhotoZoom(data.getData(), 300);
			break;
		case PHOTO_CUT:
			// The cropped bitmap comes back as the "data" extra because the crop asked for
			// "return-data"; nothing happens without it.
			if (data != null && data.getParcelableExtra("data") != null) {
				// 处理结果
				setPicToView(data);
				// Runs only after the crop has been saved to `tempFile`. Any exception from
				// building or sending the request is printed and not shown to the user.
				try {
					upload(uploadLogo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 裁切图片方法实现
	private void startPhotoZoom(Uri uri, int size) {
		// Starts the crop with a 1:1 frame and an output of `size` by `size` pixels (300 here).
		// The bitmap is returned inside the result intent rather than written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true); // crop=true 有这句才能出来最后的裁剪页面.
		intent.putExtra("aspectX", 1); // 这两项为裁剪框的比例.
		intent.putExtra("aspectY", 1); // x:y=1:1
		intent.putExtra("outputX", size); // 图片输出大小
		intent.putExtra("outputY", size);
		// Returning the bitmap in the intent is what makes `setPicToView` find it under "data".
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}

	// 保存裁剪之后的图片数据
	private void setPicToView(Intent picdata) {
		// Writes the cropped bitmap over `tempFile`; no view is updated here.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			saveCropPic(photo);
		}
	}

	// 将裁剪好的图片保存到SD卡
	private void saveCropPic(Bitmap bitmap) {				
		// The bitmap is encoded to memory first and then written in one call, replacing any
		// earlier contents of `tempFile`.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		FileOutputStream fos = null;
		try {
			// A write failure is only printed, so `upload` may still send an older file or an
			// incomplete one.
			fos = new FileOutputStream(tempFile);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	// 上传照片
	protected void upload(Boolean isLogo) throws Exception {
		// Sends `tempFile` as the "photo" part. `isLogo` picks op "add_logo" or "add_check", and
		// the response is handled by `IndataJSON`.
		String path = tempFile.getAbsolutePath();
		File file=new File(path);
		// 上传到服务器 
		RequestParams params = new RequestParams();	
	    if (isLogo) {
	    	 params.put("op",  "add_logo");
	    }else{
	    	 params.put("op",  "add_check");
	    }
		params.put("photo",  file);  
		params.put("sid", U.U_SID);
		
		// The logo in `img_change` is not reloaded here; it changes only when message 3 runs
		// again.
		Https.web_access(P_MyBusinessActivity.this, URL, params, new Https.async() {
			@Override
			public void asy(String response) {
				IndataJSON(response);
			}
		});	
     }
   // Toasts "上传成功！" on status "100" and otherwise the server's "mess" text. A parse error or
   // missing key is swallowed, so the user sees nothing.
   protected void IndataJSON(String response) {
	try {
		JSONObject jobj =new JSONObject(response);
		String	status = jobj.getString("status");
		if (status.equals("100")) {
			U_Method.toast(P_MyBusinessActivity.this, "上传成功！");
		}else{
			String mess = jobj.getString("mess");
			U_Method.toast(P_MyBusinessActivity.this, mess);
		}
		
	} catch (Exception e) {
	}
  }
}
