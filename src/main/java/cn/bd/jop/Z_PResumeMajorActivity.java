/*
 * Form for adding or editing one professional-skill entry of a resume; the DC extra sets op to
 * "edit" or another value such as "add". initWidet reads JIANID and DC, binds the views, queues
 * message 2 on the handler and requests the option lists. inidata fills the paired arrays
 * skill/skillid and ing/ingid, which the two picker dialogs index by the same position. In edit
 * mode the handler reads ID and P, and indata copies the entry at index P from the resume's data
 * into the form. Saving posts name, the picked skill and ing ids and longtime; on status "100" it
 * reopens Z_PResumeMajorF with CLEAR_TOP and finishes.
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Z_PResumeMajorActivity extends BaseActivity {
    TextView tv_title;
    ImageView iv_back;
    ImageView img_insert;
    TextView tv_start, tv_end;
    String jianid, id;
    /**
     * Holds the DC extra. "edit" sends the save with id, and any other value is sent as the op
     * together with jianli_id.
     */
    String op = "";
    EditText et1, et2;
    /**
     * The P extra as text, together with its parsed form. entryIndex selects which element of the
     * view response's data array fills the form.
     */
    String entryPosition;
    int entryIndex;

    /**
     * The skill/skillid pair and the ing/ingid pair are allocated from the same JSON array, so
     * entry i of a name array always matches entry i of its id array.
     */
    String[] skill;
    String[] skillid;
    /**
     * Ids picked in the dialogs. They stay null until a choice is made and are sent as-is on save.
     */
    String  skills, ings;
    String zzhiwei, department, content, edate, com_name, position, sdate;
    String[] ingid;
    String[] ing;
    /**
     * Message 2 is queued in initWidet and handled only after initWidet returns, so et1, et2,
     * tv_start and tv_end are bound by the time the handler uses them.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 2) {

                if (op.equals("edit")) {
                    id = getIntent().getStringExtra("ID");
                    entryPosition = getIntent().getStringExtra("P");
                    // P is parsed as a decimal number. For example, "2" gives entryIndex 2, which
                    // is the third element of the data array.
                    entryIndex =Integer.parseInt(entryPosition);
                    indata();
                } else {
                    // In add mode the form is reset to empty text fields and the placeholder
                    // labels.
                    et1.setText("");
                    et2.setText("");
                    tv_end.setText("请选择");
                    tv_start.setText("请选择");
                }

            }
        }

    };

    @Override
    public void initWidet() {
        setContentView(R.layout.activity_z_presume_major);
        jianid = getIntent().getStringExtra("JIANID");
        op = getIntent().getStringExtra("DC");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("专业技能");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        img_insert = (ImageView) findViewById(R.id.img_insert);
        img_insert.setVisibility(View.VISIBLE);
        img_insert.setImageResource(R.drawable.img_save);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        // sendMessage only queues the message; the edit or add branch runs after the view lookups
        // above and after inidata has started.
        handler.sendMessage(handler.obtainMessage(2));
        // Loads the options used by both dialogs, using op "option".
        inidata();
    }

    private void inidata() {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_skill";
        RequestParams params = new RequestParams();
        params.add("op", "option");
        params.add("sid", U.U_SID);
        Https.web_access(this, url, params, new Https.async() {

            @Override
            public void asy(String ret) {
                try {
                    JSONObject object = new JSONObject(ret);
                    JSONArray jo = object.getJSONArray("skill");
                    JSONArray jo1 = object.getJSONArray("ing");
                    // Arrays are allocated before filling, so their lengths match the JSON arrays
                    // exactly. A missing "skill" or "ing" key throws before this line and leaves
                    // all four arrays unset.
                    skill = new String[jo.length()];
                    skillid = new String[jo.length()];
                    ing = new String[jo1.length()];
                    ingid = new String[jo1.length()];
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject obj = jo.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        skill[i] = name;
                        skillid[i] = id;

                    }

                    for (int i = 0; i < jo1.length(); i++) {
                        JSONObject obj = jo1.getJSONObject(i);
                        String name = obj.getString("name");
                        String id = obj.getString("id");
                        ing[i] = name;
                        ingid[i] = id;

                    }


                } catch (Exception e) {

                }
            }
        });
    }

    private void indata() {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_skill";
        RequestParams params = new RequestParams();
        params.add("op", "view");
        params.add("jianli_id", jianid);
        params.add("sid", U.U_SID);
        Https.web_access(this, url, params, new Https.async() {
            @Override
            public void asy(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jo = object.getJSONArray("data");
                    for (int i = 0; i < jo.length(); i++) {
                        // Each pass reads the element at entryIndex. With three entries and P "1",
                        // the second entry is written into the form three times. An index past the
                        // end throws JSONException, the catch prints it, and the form keeps its
                        // current text.
                        JSONObject obj = jo.getJSONObject(entryIndex);
                        String name = obj.getString("name");
                        String skill = obj.getString("skill");
                        String ing = obj.getString("ing");
                        String longtime = obj.getString("longtime");
                        et1.setText(name);
                        et2.setText(longtime);
                        // In edit mode the labels show the stored skill and ing text. The ids in
                        // skills and ings change only when the user picks from a dialog.
                        tv_end.setText(ing);
                        tv_start.setText(skill);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    public void Listener() {
        iv_back.setOnClickListener(this);
        img_insert.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                // The dialog's which indexes both skill and skillid, so the shown label and the id
                // sent on save stay paired.
                new AlertDialog.Builder(this).setTitle("请点击选择").setItems(skill, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        tv_start.setText(skill[which]);
                        skills = skillid[which];
                    }
                }).show();
                break;
            case R.id.tv_end:
                new AlertDialog.Builder(this)
                        .setTitle("请点击选择")

                        .setItems(ing,
                                new DialogInterface.OnClickListener() {


                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The same pairing applies here: ing[which] is displayed
                                        // and ingid[which] is what gets saved.
                                        tv_end.setText(ing[which]);
                                        ings = ingid[which];
                                    }
                                })
                        .show();
                break;
            case R.id.img_insert:
                // et1 is sent as name and et2 as longtime; the field names com_name and department
                // are reused to hold them.
                com_name = et1.getText().toString();
                department = et2.getText().toString();
                String url = "http://203.0.113.10/index.php/home/useraccount/jianli_skill";
                RequestParams params = new RequestParams();
                // Edit updates the existing entry by id, while other ops attach a new entry to the
                // resume through jianli_id.
                if (op.equals("edit")) {
                    params.add("op", op);
                    params.add("id", id);
                } else {
                    params.add("op", op);
                    params.add("jianli_id", jianid);
                }
                params.add("name", com_name);
                params.add("skill", skills);
                params.add("ing", ings);
                params.add("longtime", department);
                params.add("sid", U.U_SID);
                Https.web_access(this, url, params, new Https.async() {
                    @Override
                    public void asy(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only status "100" counts as success. Any other status leaves the
                            // form open and shows no message.
                            if (object.getString("status").equals("100")) {
                                U_Method.toast(Z_PResumeMajorActivity.this, "保存成功");
                                Intent it3 = new Intent(Z_PResumeMajorActivity.this,
                                        Z_PResumeMajorF.class);
                                it3.putExtra("JIANID", jianid);
                                // CLEAR_TOP removes activities above an existing list instance. In
                                // add mode the list has already finished itself, so a new one
                                // starts and reloads from the server in its initWidet.
                                it3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(it3);
                                // Closes the form so going back does not return to the saved
                                // entry.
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
