/*
 * Lists the current user's orders in a RecyclerView. initView sets up a floating section-header
 * decoration, a vertical linear layout and an OrderAdapter over orderData, then requests the
 * orders with the stored token. A successful response appends its entries to orderData and
 * refreshes the adapter. A failed request shows a toast.
 */
package com.misabex.mylife.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.address.xiaolei.addressselect.utils.UiUtils;
import com.address.xiaolei.addressselect.view.FloatingItemDecoration;
import com.misabex.mylife.R;
import com.misabex.mylife.adapter.OrderAdapter;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.OrderListBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity {
  @BindView(R.id.rv_city)
  RecyclerView rvCity;
  private FloatingItemDecoration floatingItemDecoration;
  private LinearLayoutManager llm;
  /**
   * The list handed to the adapter; only getOrderList adds to it.
   */
  private List<OrderListBean.DataBean> orderData = new ArrayList<>();
  private OrderAdapter adapter;
  @BindView(R.id.toolbar_back)
  ImageView title_back_img;
  @BindView(R.id.toolbar_title)
  TextView toolbar_title;

  @Override protected int getLayoutId() {
    return R.layout.activity_orderlist;
  }

  @Override protected void initData() {
    super.initData();
  }

  @Override protected void initView() {
    floatingItemDecoration = new FloatingItemDecoration(this,
        getResources().getColor(R.color.divider_normal), 100, 1);
    // The title height is given in dp and converted to pixels with UiUtils.dp2px, so it keeps its
    // size across screen densities.
    floatingItemDecoration.setmTitleHeight(UiUtils.dp2px(this, 27));
    // Keeps the current section header pinned at the top while the list scrolls.
    floatingItemDecoration.setShowFloatingHeaderOnScrolling(true);
    rvCity.addItemDecoration(floatingItemDecoration);
    llm = new LinearLayoutManager(this);
    rvCity.setLayoutManager(llm);
    // The adapter is attached before the request, so the response only has to append to orderData
    // and notify.
    adapter = new OrderAdapter(orderData);
    rvCity.setAdapter(adapter);
    getOrderList();
    title_back_img.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    toolbar_title.setText("订单列表");
  }

  /*
   * 获取订单列表
   * */
  private void getOrderList() {
    Map<String, String> map = new HashMap<>();
    map.put("token", sharedHelper.getToken());//string	token
    RequestUtils.orderList(map, getApplicationContext(), new Observer<OrderListBean>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(OrderListBean orderBean) {
        // Entries are appended, not replaced, so a second call would list each order twice. A
        // response with isResult false changes nothing and shows no message.
        if (orderBean.isResult()) {
          orderData.addAll(orderBean.getData());
          adapter.notifyDataSetChanged();
        }
      }

      @Override public void onError(Throwable e) {
        Toast.makeText(getApplicationContext(), "获取失败请重新尝试", Toast.LENGTH_LONG).show();
      }

      @Override public void onComplete() {

      }
    });
  }

  @Override public void initImmersionBar() {
    super.initImmersionBar();
    // The toolbar is found by id and treated as the title bar. The library's keyboard handling is
    // turned off, and the layout fits the system windows.
    ImmersionBar.with(this)
        .keyboardEnable(false)
        .titleBar(R.id.toolbar)
        .fitsSystemWindows(true)
        .navigationBarColor(R.color.basecolor)
        .init();
  }
}
