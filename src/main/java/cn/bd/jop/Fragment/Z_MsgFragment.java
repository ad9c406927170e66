/*
 * Builds a message list screen from local sample data: onCreateView inflates the page and a
 * separate header row, init attaches that header, turns off both pull actions and fills the list
 * through inidata, and listion makes a row tap open Z_SendMSGActivity with the row's R.id.msg tag
 * as the "JOCK" extra.
 */
package cn.bd.jop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_MSG_Adapter;
import cn.bd.jop.R;
import cn.bd.jop.Z_SendMSGActivity;
import cn.bd.jop.bean.MSGBean;
import cn.bd.jop.ui.DragListView;

import java.util.ArrayList;
import java.util.List;

//主消息界面
public class Z_MsgFragment extends Fragment {
    View view;
    DragListView dv_msg;
    TextView tv_title;
    LinearLayout head;
    Z_MSG_Adapter mAdapter;
    List<MSGBean> mList;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_msg, container, false);
        // Inflated with no parent because it is not placed in the layout directly but handed to
        // the list as a header view in init.
        head = (LinearLayout) inflater.inflate(R.layout.item_msg_head,null);
        init();
        listion();
        return view;
    }
    private void listion() {
        //listview 点击事件
        dv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View v,  int position, long id){

                // The tag is read under key R.id.msg from the tapped row; a missing tag yields
                // null, which is still sent as the extra, and a non-String tag would throw
                // ClassCastException at this cast.
                String value = (String)v.getTag(R.id.msg);
                Intent intent = new Intent(getActivity(), Z_SendMSGActivity.class);
                intent.putExtra("JOCK", value);
                startActivity(intent);
            }
        });

    }
    private void init() {
        dv_msg = (DragListView) view.findViewById(R.id.dv_msg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("消息");

        //添加headview
        dv_msg.addHeaderView(head);        //关闭下拉刷新和上拉加载
        dv_msg.setPullLoadEnable(false);
        dv_msg.setPullRefreshEnable(false);
        // Must run before the adapter is built, because mList is passed to its constructor and is
        // still null until inidata assigns it.
        inidata();
        mAdapter = new Z_MSG_Adapter(getActivity(), null,mList);
        dv_msg.setAdapter(mAdapter);


    }

    private void inidata() {
        mList = new ArrayList<MSGBean>();
        // Produces exactly five entries whose titles end in 0 through 4.
        for (int i = 0; i < 5; i++) {
            MSGBean m = new MSGBean();
            m.setM_Title("天机楼下"+String.valueOf(i));
            mList.add(m);
        }
    }
}
