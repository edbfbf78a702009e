/*
 * Shows a map of where users are, with one marker per place returned by the user-count request.
 * initMap creates the MapView and then starts the request. initData fetches the AMap, registers
 * this activity for map-loaded and info-window events, and sets the starting style and zoom. The
 * response fills listLat with the marker positions, and onMapLoaded fits the camera to those
 * points. The lifecycle overrides pass resume, pause and destroy on to the MapView.
 */
package com.misabex.mylife.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.PhoneCountBean;
import com.misabex.mylife.httputils.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapActivity extends BaseActivity
    implements AMap.OnMapLoadedListener, AMap.OnInfoWindowClickListener {
  /**
   * Taken from mapView only while still null; the check in initData keeps the listeners from being
   * registered twice.
   */
  private AMap aMap;
  @BindView(R.id.mapView)
  MapView mapView;
  @BindView(R.id.toolbar_back)
  ImageView mToolbarBack;
  @BindView(R.id.toolbar_title)
  TextView toolbar_title;

  /**
   * Holds only the last marker added, which is the one whose info window is opened after a
   * response.
   */
  private Marker marker;
  private MarkerOptions markerOption;
  /**
   * Positions of the markers from the latest response, read by onMapLoaded to fit the camera.
   */
  private List<LatLng> listLat = new ArrayList<>();
  private String type;

  @Override protected int getLayoutId() {
    return R.layout.activity_doc_map;
  }

  @Override protected void initMap(Bundle savedInstanceState) {
    super.initMap(savedInstanceState);
    // The MapView gets onCreate with the saved state before its map is used, and only then does
    // the request that adds markers start.
    mapView.onCreate(savedInstanceState);
    getPhonrCountList();
  }

  @Override protected void initData() {
    super.initData();
    type = getIntent().getStringExtra("type");
    mToolbarBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    toolbar_title.setText("人员分布");
    if (aMap == null) {
      aMap = mapView.getMap();
      aMap.setOnInfoWindowClickListener(this);
      aMap.setOnMapLoadedListener(this);
    }
    // Hides the location accuracy circle: the stroke is transparent and the fill is fully
    // transparent.
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    //修改定位点外部轨迹圈的颜色
    myLocationStyle.strokeColor(Color.TRANSPARENT);
    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
    //修改定位点外部轨迹圈的宽度
    myLocationStyle.strokeWidth(1f);
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.getUiSettings().setMyLocationButtonEnabled(true);   // 是否显示默认的定位按钮
    // A wide zoom level that holds until onMapLoaded moves the camera to the markers.
    aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
  }

  /*
   * 根据人员统计地方的人数
   * */
  public void getPhonrCountList() {
    showProgressDialog("加载中...");
    Map<String, String> map = new HashMap<>();
    map.put("token", sharedHelper.getToken());
    // Both branches put the same tagId, so the request is the same whatever type holds.
    if (type != null && type.equals("fragment")) {
      map.put("tagId", "");
    } else {
      map.put("tagId", "");
    }
    RequestUtils.getCountUserPhone(map, getApplicationContext(), new Observer<PhoneCountBean>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(PhoneCountBean msgInfo) {
        dismissProgressDialog();
        // listLat is cleared on every response, before isResult is checked, so positions from an
        // earlier response are never reused.
        listLat.clear();
        if (msgInfo.isResult()) {
          for (int i = 0; i < msgInfo.getData().size(); i++) {
            PhoneCountBean.DataBean bean = msgInfo.getData().get(i);
            // Latitude and longitude arrive as strings and are parsed here; the title joins city
            // and count, so a city A with count 12 gives A12人.
            LatLng lat = new LatLng(Double.parseDouble(bean.getLatitude()),
                Double.parseDouble(bean.getLongitude()));
            markerOption = new MarkerOptions().icon(
                BitmapDescriptorFactory.defaultMarker(210.0f))
                .icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.mark)))
                .position(lat)
                .title(bean.getContact_city() + bean.getCounta() + "人")
                .draggable(true);
            marker = aMap.addMarker(markerOption);
            listLat.add(lat);
          }
          // Posting to the view's queue runs the info-window call after the current work, and the
          // null check covers a response that added no marker.
          mapView.post(new Runnable() {
            @Override public void run() {
              if (marker != null) {
                marker.showInfoWindow();
              }
            }
          });
        }
      }

      @Override public void onError(Throwable e) {
        dismissProgressDialog();
      }

      @Override public void onComplete() {
      }
    });
  }

  @Override public void onInfoWindowClick(Marker marker) {
  }

  /**
   * Includes every stored point and moves the camera to those bounds with 10 pixels of padding; it
   * uses whatever listLat holds at the moment the map finishes loading.
   */
  @Override public void onMapLoaded() {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (int i = 0; i < listLat.size(); i++) {
      builder.include(listLat.get(i));
    }
    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // 在activity执行onDestroy时必须调用mapView.onDestroy()
    if (null != mapView) {
      mapView.onDestroy();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // 在activity执行onResume时必须调用mapView.onResume()
    if (null != mapView) {
      mapView.onResume();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // 在activity执行onPause时必须调用mapView.onPause()
    if (null != mapView) {
      mapView.onPause();
    }
  }
}
