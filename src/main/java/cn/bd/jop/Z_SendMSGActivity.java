/*
 * Shows a chat-style conversation held only in memory. The list starts with five fixed received
 * and sent entries, and each non-empty message the user sends is appended as a sent entry. The
 * header title comes from the launching intent. Nothing is sent over the network or saved, so the
 * conversation resets each time the screen opens.
 */
package cn.bd.jop;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.Adapter.MsgAdapter;
import cn.bd.jop.bean.Msg;
import cn.bd.jop.ui.DragListView;

import java.util.ArrayList;
import java.util.List;

public class Z_SendMSGActivity extends BaseActivity {
    DragListView dv_send;//消息接收列表
    private EditText msg;//输入的消息内容，是一个EditText
    private Button send;//发送
    private MsgAdapter msgAdapter;
    ImageView iv_back;
    private List<Msg> msglist = new ArrayList<Msg>();
    TextView tv_title;
    /**
     * This default is overwritten in initWidet by the intent extra, which is null if the extra is
     * absent.
     */
    String title = "JOCK";

    @Override
    public void initWidet() {
        // Pans the window instead of resizing it when the keyboard opens, which keeps the input
        // row visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_z_send_msg_layout);
        title = getIntent().getStringExtra("JOCK");
        // ini must run before the adapter is attached, because it assigns dv_send, and after title
        // is read, because it shows title in the header.
        ini();
        inimsg();
        msgAdapter = new MsgAdapter(Z_SendMSGActivity.this, R.layout.msg_item, msglist);
        dv_send.setAdapter(msgAdapter);
        // The send listener is set again in Listener; the second call replaces this one with the
        // same target.
        send.setOnClickListener(this);
    }

    @Override
    public void Listener() {
        send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Z_SendMSGActivity.this.finish();
                break;
            case R.id.send:
                String content = msg.getText().toString().trim();
                // Blank or whitespace-only input is ignored, and the box keeps its text in that
                // case.
                if (!"".equals(content)) {
                    Msg msgs = new Msg(content, Msg.TYPE_SENT);
                    msglist.add(msgs);
                    msgAdapter.notifyDataSetChanged();
                    dv_send.setSelection(msglist.size());// 将listview定位到最后一行
                    msg.setText("");
                }
                break;
        }
    }


    /**
     * Seeds the conversation with fixed sample entries before the adapter is created.
     */
    private void inimsg() {
        Msg msg1 = new Msg("Hello  xiaoming", Msg.TYPE_RECEIVED);
        msglist.add(msg1);
        Msg msg2 = new Msg("在么", Msg.TYPE_RECEIVED);
        msglist.add(msg2);
        Msg msg3 = new Msg("在啊，怎么了", Msg.TYPE_SENT);
        msglist.add(msg3);
        Msg msg4 = new Msg("没事 ，就看你在么", Msg.TYPE_RECEIVED);
        msglist.add(msg4);
        Msg msg5 = new Msg("有病啊", Msg.TYPE_SENT);
        msglist.add(msg5);
    }

    private void ini() {
        dv_send = (DragListView) findViewById(R.id.dv_send);
        msg = (EditText) findViewById(R.id.input_text);
        send = (Button) findViewById(R.id.send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
    }
}
