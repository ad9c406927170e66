/*
 * Shows a list screen that fills a DragListView with five JoinUsBean items built locally, and
 * opens Z_CompanyActivity when any row is tapped. onCreateView inflates the layout, init binds the
 * views, switches off both pull gestures, builds the data and attaches the adapter, and then
 * listion installs the click handler. No network request is made, so the list never changes.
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
import android.widget.TextView;

import cn.bd.jop.Adapter.Z_Join_Us_Adapter;
import cn.bd.jop.R;
import cn.bd.jop.Z_CompanyActivity;
import cn.bd.jop.bean.JoinUsBean;
import cn.bd.jop.ui.DragListView;

import java.util.ArrayList;
import java.util.List;

public class P_RecruitFragment  extends Fragment {
    DragListView join_us;
    List<JoinUsBean> mList;
    Z_Join_Us_Adapter mAdapter;
    TextView tv_title;
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.p_fragment_recruit_layout, container, false);
        init();
        listion();
        return view;
    }
    private void listion() {
        join_us.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), Z_CompanyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        join_us = (DragListView) view.findViewById(R.id.join_us);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\ufffd\ufffd\u01b8");
        // Both pull gestures are off because the list is fixed and has nothing to load or refresh.
        join_us.setPullLoadEnable(false);
        join_us.setPullRefreshEnable(false);
        // inidata must run before the adapter is built, because the adapter receives mList; its
        // second argument is passed as null.
        inidata();
        mAdapter = new Z_Join_Us_Adapter(getActivity(),null,mList);
        join_us.setAdapter(mAdapter);

    }

    private void inidata() {
        mList = new ArrayList<>();
        // Builds five beans for indices 0 to 4, and each name is a constant prefix plus its index,
        // so the third item's name ends in "2".
        for (int i=0;i<5;i++){
            JoinUsBean bean = new JoinUsBean();
            bean.setName("\ufffd\ufffd\ufffd\u00a5\ufffd\ufffd"+String.valueOf(i));
            mList.add(bean);
        }
    }
}
