/*
 * Resume-creation form. On setup it loads six option categories from the server into paired label
 * and id arrays. Tapping a field opens a list dialog that writes the chosen label into that
 * field's TextView and keeps the matching id. The district list is built in locally instead of
 * fetched. Tapping save posts message 2 to the handler, which sends the kept ids together with
 * fixed province and city values, and the screen closes only when the reply has status 100.
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建简历
 */
public class Z_AddJianLiActivity extends BaseActivity {
	/**
	 * Option-list endpoint, used only by inidata; the save request builds its own URL.
	 */
	String url="http://203.0.113.10/index.php/home/useraccount/getallclass";
	ImageView iv_back,img_insert1;
	/**
	 * For each category, name[i] and id[i] come from the same JSON element. All arrays stay null
	 * until a reply with status 100 is parsed.
	 */
	String[] hangye,zhiwei,xinzi,xingzhi,daogang,zhuangtai,hangyeid,zhiweiid,xinziid,xingzhiid,daogangid,zhuangtaiid;
	TextView tv_title, tv_name,tv_business, tv_jop, tv_adress, tv_prise, tv_nature, tv_dutytime, tv_state;
	/**
	 * Selected ids, each null until the user picks from its dialog; zhangye holds the chosen
	 * hangye id and name is read at save time.
	 */
	String zhangye,name,zzhiwei,zxinzi,zcity,zxingzhi,zdaogang,zzhuangtai;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z__add_jian_li_layout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("创建简历");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		img_insert1=(ImageView)findViewById(R.id.img_insert1);
		// img_insert1 is turned into the visible save button for this screen.
		img_insert1.setImageResource(R.drawable.img_save);
		img_insert1.setVisibility(View.VISIBLE);
		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_jop = (TextView) findViewById(R.id.tv_jop);
		tv_adress = (TextView) findViewById(R.id.tv_adress);
		tv_prise = (TextView) findViewById(R.id.tv_prise);
		tv_nature = (TextView) findViewById(R.id.tv_nature);
		tv_dutytime = (TextView) findViewById(R.id.tv_dutytime);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_name=(TextView)findViewById(R.id.tv_name);
		// Called last, after all views are bound, because the reply handling only fills arrays and
		// does not touch views.
		inidata();
	}

	/**
	 * city and cityid are parallel with 18 entries each: picking index 2, 海淀区, stores 502 as the
	 * district id.
	 */
	String[] city = { "东城区", "西城区", "海淀区", "朝阳区", "崇文区", "宣武区", "丰台区", "石景山区", "房山区", "门头沟区",
			"通州区", "顺义区", "昌平区", "怀柔区", "平谷区", "大兴区", "密云县", "延庆县" };
	String[] cityid = { "500", "501", "502", "503", "504", "505", "506", "507", "508", "509", "510",
			"511", "512", "513", "514", "515", "516", "517" };

	private void inidata() {
		RequestParams params=new RequestParams();
		// The sid comes from U.U_SID, which the splash screen sets when its own request succeeds.
		params.add("sid",U.U_SID);
		Https.web_access(this, url ,params, new Https.async() {
			@Override
			public void asy(String result) {
				try {
					JSONObject object=new JSONObject(result);
					String status=object.getString("status");
					if (status.equals("100")) {
						JSONArray jo=object.getJSONArray("hangye");
						JSONArray jo1=object.getJSONArray("zhiwei");
						JSONArray jo2=object.getJSONArray("xinzi");
						JSONArray jo3=object.getJSONArray("xingzhi");
						JSONArray jo4=object.getJSONArray("daogang");
						JSONArray jo5=object.getJSONArray("zhuangtai");
						// All twelve arrays are sized only after the six getJSONArray calls
						// succeed, so a missing key leaves every array unset. A bad element inside
						// a loop leaves later arrays allocated but with null entries.
						hangye=new String[jo.length()];
						hangyeid=new String[jo.length()];
						zhiwei=new String[jo1.length()];
						zhiweiid=new String[jo1.length()];
						xinzi=new String[jo2.length()];
						xinziid=new String[jo2.length()];
						xingzhi=new String[jo3.length()];
						xingzhiid=new String[jo3.length()];
						daogang=new String[jo4.length()];
						daogangid=new String[jo4.length()];
						zhuangtai=new String[jo5.length()];
						zhuangtaiid=new String[jo5.length()];
						// Each loop copies name and id pairwise: the reply [{"name":"A","id":"7"}]
						// gives hangye {"A"} and hangyeid {"7"}.
						for (int i = 0; i < jo.length(); i++) {
							JSONObject obj=jo.getJSONObject(i);
							String name=obj.getString("name");
							String id=obj.getString("id");
							hangye[i]=name;
							hangyeid[i]=id;
						}
						for (int i1 = 0; i1 < jo1.length(); i1++) {
							JSONObject obj1=jo1.getJSONObject(i1);
							String name1=obj1.getString("name");
							String id1=obj1.getString("id");
							zhiwei[i1]=name1;
							zhiweiid[i1]=id1;
						}
						for (int i2 = 0; i2 < jo2.length(); i2++) {
							JSONObject obj2=jo2.getJSONObject(i2);
							String name2=obj2.getString("name");
							String id2=obj2.getString("id");
							xinzi[i2]=name2;
							xinziid[i2]=id2;
						}
						for (int i3 = 0; i3 < jo3.length(); i3++) {
							JSONObject obj3=jo3.getJSONObject(i3);
							String name3=obj3.getString("name");
							String id3=obj3.getString("id");
							xingzhi[i3]=name3;
							xingzhiid[i3]=id3;
						}
						for (int i4 = 0; i4 < jo4.length(); i4++) {
							JSONObject obj4=jo4.getJSONObject(i4);
							String name4=obj4.getString("name");
							String id4=obj4.getString("id");
							daogang[i4]=name4;
							daogangid[i4]=id4;
						}
						for (int i5 = 0; i5 < jo5.length(); i5++) {
							JSONObject obj5=jo5.getJSONObject(i5);
							String name5=obj5.getString("name");
							String id5=obj5.getString("id");
							zhuangtai[i5]=name5;
							zhuangtaiid[i5]=id5;
						}
					}
				} catch (Exception e) {
				
				}
			}
		});
		
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		tv_business.setOnClickListener(this);
		tv_jop.setOnClickListener(this);
		tv_adress.setOnClickListener(this);
		tv_prise.setOnClickListener(this);
		tv_nature.setOnClickListener(this);
		tv_dutytime.setOnClickListener(this);
		tv_state.setOnClickListener(this);
		img_insert1.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.img_insert1:
			// Save is routed through message 2, so the request is built in the handler on the main
			// looper.
			handler.sendMessage(handler.obtainMessage(2));
			break;
		case R.id.tv_business:
			// The dialog's which index selects from both the label array and the id array, keeping
			// the shown text and the stored id in step.
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(hangye, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_business.setText(hangye[which]);
					zhangye=hangyeid[which];
				}
			}).show();
			break;
		case R.id.tv_jop:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(zhiwei, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_jop.setText(zhiwei[which]);
					zzhiwei=zhiweiid[which];
				}
			}).show();
			break;
		case R.id.tv_adress:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(city, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_adress.setText(city[which]);
					// The element is already a String, so toString returns that same value.
					zcity=cityid[which].toString();
				}
			}).show();
			break;
		case R.id.tv_prise:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(xinzi, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_prise.setText(xinzi[which]);
					zxinzi=xinziid[which];
				}
			}).show();
			break;
		case R.id.tv_nature:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(xingzhi, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_nature.setText(xingzhi[which]);
					zxingzhi=xingzhiid[which];
				}
			}).show();
			break;
		case R.id.tv_dutytime:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(daogang, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_dutytime.setText(daogang[which]);
					zdaogang=daogangid[which];
				}
			}).show();
			break;
		case R.id.tv_state:
			new AlertDialog.Builder(this).setTitle("请点击选择").setItems(zhuangtai, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_state.setText(zhuangtai[which]);
					zzhuangtai=zhuangtaiid[which];
				}
			}).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Message 1 does nothing; message 2 builds and sends the resume request from the current
	 * selections.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				
				break;
			case 2:
				// The name is taken from tv_name when save is pressed.
				name = tv_name.getText().toString();
				String url="http://"+"203.0.113.10"+"/index.php/home/useraccount/opjianli";
				RequestParams params = new RequestParams();
				params.add("sid",U.U_SID);
				params.add("op","1");
				params.add("name",name );
				params.add("hangye",zhangye);
				params.add("zhiye",zzhiwei);
				// sheng and shi are sent as fixed values; only qu changes, following the district
				// choice.
				params.add("sheng","2");
				params.add("shi","3838");
				params.add("qu",zcity);
				params.add("xinzi",zxinzi);
				params.add("xingzhi",zxingzhi);
				params.add("daogang",zdaogang);
				params.add("zhuangtai",zzhuangtai);
				Https.web_access(Z_AddJianLiActivity.this, url ,params, new Https.async() {
					@Override
					public void asy(String result) {
						try {
							JSONObject object=new JSONObject(result);
							String state=object.getString("status");
							// Only status 100 closes the form. Other statuses and unreadable
							// replies leave it open with no message.
							if (state.equals("100")) {
								finish();
							}
						} catch (Exception e) {
						
						}
					}
				});
				break;
			default:
				break;
			}
		}

	};
	
	
	
}
