/*
 * Loads the space packages once on setup into a three-column grid and keeps the user's pick as a
 * flag on the package beans. The pay button creates an order for the flagged package and passes
 * its number and amount to Billing.pay. spaceList is shared with the adapter, so each change to it
 * is followed by notifyDataSetChanged. Each request opens a progress dialog that both its onNext
 * and its onError close. A reply with a false result only shows the server's message.
 */
package com.misabex.mylife.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import billing.Billing;

import butterknife.BindView;

import com.misabex.mylife.R;
import com.misabex.mylife.adapter.SpaceListAdapter;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.OrderListBean;
import com.misabex.mylife.bean.SpaceListBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buys storage space: the packages on sale, one of them picked, an order made for it and paid.
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.recyclerView_space)
    RecyclerView recyclerView_space;
    @BindView(R.id.pay_btn)
    Button pay_btn;

    /**
     * The same list object is handed to the adapter and is only added to and flagged, never
     * reassigned, so the grid keeps showing it.
     */
    private List<SpaceListBean.DataBean> spaceList = new ArrayList<>();
    private SpaceListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("购买空间");
        toolbar_back.setOnClickListener(v -> finish());
        recyclerView_space.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SpaceListAdapter(this, spaceList);
        recyclerView_space.setAdapter(adapter);
        // Keeps at most one flag set: the clicked position becomes true and all others false. With
        // three packages and a click on position 1, the flags become false, true, false.
        adapter.setOnItemClickListener((a, view, position) -> {
            for (int i = 0; i < spaceList.size(); i++) {
                spaceList.get(i).setFlag(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        pay_btn.setOnClickListener(v -> order());
        // Runs once per setup; addAll below appends, so a second call would list each package
        // twice.
        getSpaceList();
    }

    private void getSpaceList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        showProgressDialog("获取中...");
        RequestUtils.spaceList(params, getApplicationContext(), new Observer<SpaceListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SpaceListBean spaceBean) {
                dismissProgressDialog();
                if (spaceBean.isResult()) {
                    spaceList.addAll(spaceBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), spaceBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "获取失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Makes an order for the picked package, then hands it to the billing service to be paid.
     */
    private void order() {
        // The loop keeps the last flagged bean, and the click handler leaves at most one, so
        // picked is that bean or null.
        SpaceListBean.DataBean picked = null;
        for (SpaceListBean.DataBean space : spaceList) {
            if (space.isFlag()) {
                picked = space;
            }
        }
        if (picked == null) {
            ToastHelper.showShortToast(getApplicationContext(), "请选择空间");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        // Concatenating with "" turns the id into a String for the params map.
        params.put("spaceId", picked.getId() + "");
        showProgressDialog("下单中...");
        RequestUtils.order(params, getApplicationContext(), new Observer<OrderListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OrderListBean orderBean) {
                dismissProgressDialog();
                if (orderBean.isResult()) {
                    // Only the first order in the reply's data is used.
                    OrderListBean.DataBean order = orderBean.getData().get(0);
                    // The boolean from Billing.pay only chooses the toast: true shows 支付成功, and
                    // false names the order number as unpaid. Nothing else on screen changes.
                    boolean paid = Billing.pay(PaymentActivity.this, order.getOrder_no(), order.getAmount());
                    ToastHelper.showShortToast(getApplicationContext(), paid ? "支付成功" : "支付未完成，订单" + order.getOrder_no() + "未支付");
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), orderBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "下单失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
