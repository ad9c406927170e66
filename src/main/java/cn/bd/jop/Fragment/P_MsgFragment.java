/*
 * Shows a fixed list of five locally built JoinUsBean rows with pulling disabled. init builds the
 * data and binds the adapter, and tapping any row opens Z_CompanyActivity without extras.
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

public class P_MsgFragment extends Fragment {

    View view;
    DragListView dv_msg;
    TextView tv_title;
    List<JoinUsBean> mList;
    Z_Join_Us_Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        init();
        listion();
        return view;
    }

    private void listion() {
        dv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Neither the position nor the row data is used; every row opens the same screen.
                Intent intent = new Intent(getActivity(), Z_CompanyActivity.class);
                startActivity(intent);
            }
        });

    }

    private void init() {
        dv_msg = (DragListView) view.findViewById(R.id.dv_msg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The title is a fixed literal set in code.
        tv_title.setText("\ufffd\ufffd\u03e2");
        // Both pulls are off because the rows come from inidata rather than from a request.
        dv_msg.setPullLoadEnable(false);
        dv_msg.setPullRefreshEnable(false);
        // Must run before the adapter is created, because it assigns mList.
        inidata();
        mAdapter = new Z_Join_Us_Adapter(getActivity(), null, mList);
        dv_msg.setAdapter(mAdapter);

    }

    private void inidata() {
        mList = new ArrayList<>();
        // Five rows, each named with the same literal prefix followed by its index, 0 to 4.
        for (int i = 0; i < 5; i++) {
            JoinUsBean bean = new JoinUsBean();
            bean.setName("\ufffd\ufffd\ufffd\u00a5\ufffd\ufffd" + String.valueOf(i));
            mList.add(bean);
        }

    }

}
