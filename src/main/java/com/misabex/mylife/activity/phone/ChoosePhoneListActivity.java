/*
 * Shows the device contacts as an alphabetical list with floating letter headers, a letter slide
 * bar, a search box and a checkbox on each row, and sends the checked contacts back as one string.
 * Contacts are read in initView. doData then adds pinyin to each contact and sorts them, filling
 * the adapter and the keys and letterIndexes maps that the header decoration and slide bar read.
 * Search swaps in a filtered list. mShowModels holds the rows in view (the full list or the search
 * result), and select-all and confirm act only on it. Confirm posts the picks on EventBus and
 * closes the screen.
 */
package com.misabex.mylife.activity.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.address.xiaolei.addressselect.utils.PinyinUtil;
import com.address.xiaolei.addressselect.utils.RxUtils;
import com.address.xiaolei.addressselect.utils.UiUtils;
import com.address.xiaolei.addressselect.view.FloatingItemDecoration;
import com.address.xiaolei.addressselect.view.SlideBar;
import com.misabex.mylife.R;
import com.misabex.mylife.adapter.ChoosePhonedapter;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.MyPhoneBean;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.EventConfig;
import com.misabex.mylife.utils.ToastHelper;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoosePhoneListActivity extends BaseActivity {

    @BindView(R.id.et_city_name)
    SearchView etCityName;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.slideBar)
    SlideBar slideBar;
    private ChoosePhonedapter pickCityAdapter;
    private List<MyPhoneBean> myPhoneList = new ArrayList<>();
    private FloatingItemDecoration floatingItemDecoration;
    private LinearLayoutManager llm;
    /**
     * Maps an upper-cased first pinyin letter to the adapter position where its group starts; the
     * slide bar scrolls to that position.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    /**
     * Maps an adapter position to the header text the floating decoration draws there; rebuilt by
     * sortData and searchData.
     */
    private HashMap<Integer, String> keys;
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.tv_right)
    TextView right_tv;
    @BindView(R.id.sure_tv)
    TextView sure_tv;
    /**
     * Select-all state: false means the next tap on right_tv checks every shown row, true means it
     * unchecks them.
     */
    private boolean flag;
    /**
     * The rows that select-all and confirm work on: the full list, or the last search result. Both
     * hold the same bean objects, so check marks made during a search stay on the full list.
     */
    private List<MyPhoneBean> mShowModels = myPhoneList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosephone;
    }

    @Override
    protected void initData() {
        // initSearch and doData use the adapter and decoration created in initView, so they must
        // exist before this runs.
        super.initData();
        initSearch();
        doData(myPhoneList);
        listener();
    }

    @Override
    protected void initView() {
        pickCityAdapter = new ChoosePhonedapter();
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setAdapter(pickCityAdapter);
        if(ContextCompat.checkSelfPermission(ChoosePhoneListActivity.this,
                Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(ChoosePhoneListActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},1);
        }else {
            // The list is loaded only when READ_CONTACTS is already granted. After a fresh
            // request, myPhoneList and mShowModels stay empty until the screen is opened again,
            // because no permission result is handled here.
            myPhoneList = AppTools.phoneContactsList(getApplicationContext());
            mShowModels=myPhoneList;
        }
        floatingItemDecoration = new FloatingItemDecoration(this, getResources().getColor(R.color.divider_normal), 100.0f, 1.0f);
        floatingItemDecoration.setmTitleHeight(UiUtils.dp2px(this, 27f));
        floatingItemDecoration.setShowFloatingHeaderOnScrolling(true);
        rvCity.addItemDecoration(floatingItemDecoration);
        // llm replaces the layout manager set above, and it is the one the slide bar listener
        // scrolls.
        llm = new LinearLayoutManager(this);
        rvCity.setLayoutManager(llm);
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int offset) {
                // A letter with no group in the list gives -1 instead of a null unboxing error.
                int position = letterIndexes.get(s) == null ? -1 : letterIndexes.get(s);
                llm.scrollToPositionWithOffset(position, offset);
            }
        });
    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .titleBar(R.id.toolbar)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.basecolor)
                .init();
    }
    private void initSearch() {
        SearchView.SearchAutoComplete textView = etCityName
                .findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(0, 3, 3, 0);
        // Both calls keep the search box expanded and editable from the start rather than showing
        // only an icon.
        etCityName.setIconified(false);
        etCityName.onActionViewExpanded();
        etCityName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchData(query);
                // Returning false leaves the submit to the default handling; the list was already
                // filtered as the text changed.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // The slide bar is hidden while a query is shown, because letterIndexes holds
                // positions in the full sorted list, not in the search result.
                slideBar.setVisibility(newText.length() > 0 ? View.GONE : View.VISIBLE);
                if (newText.length() > 0) {
                    searchData(newText);
                } else {
                    // An empty query restores the full list and runs doData again, which rebuilds
                    // the adapter rows and the headers.
                    mShowModels = myPhoneList;
                    doData(myPhoneList);
                }
                return true;
            }
        });
    }
    @SuppressLint("CheckResult")
    private void doData(List<MyPhoneBean> cityVoList) {
        Observable.just(cityVoList)
                .doOnNext(new Consumer<List<MyPhoneBean>>() {
                    @Override
                    public void accept(List<MyPhoneBean> cityVoList) throws Exception {
                        setPingyin(cityVoList);
                    }
                })
                .doOnNext(new Consumer<List<MyPhoneBean>>() {
                    @Override
                    public void accept(List<MyPhoneBean> cityVoList) throws Exception {
                        sortData(cityVoList);
                    }
                }).subscribe(new Consumer<List<MyPhoneBean>>() {
            @Override
            public void accept(List<MyPhoneBean> cityVoList) throws Exception {
                // The subscriber does no work; the two doOnNext steps above hold all the effects.
                Log.d("aaaaa", "aaaa");
            }
        });
    }

    /**
     * Sets each contact's pinyin in place from its name and returns the same list.
     */
    private List<MyPhoneBean> setPingyin(List<MyPhoneBean> cityVoList) {
        for (MyPhoneBean cityVo : cityVoList) {
            cityVo.setPinYin(PinyinUtil.getPingYin(cityVo.getName()));
        }
        return cityVoList;
    }

    @SuppressLint("CheckResult")
    private void sortData(List<MyPhoneBean> cityVoList) {
        // Header keys start fresh on each sort. letterIndexes is only added to, so a letter's
        // later entry overwrites its earlier one.
        keys = new HashMap<>();
        Observable.fromIterable(cityVoList)
                .toSortedList(new Comparator<MyPhoneBean>() {
                    @Override
                    public int compare(MyPhoneBean o1, MyPhoneBean o2) {
                        String pinyin1 = o1.getPinYin();
                        String pinyin2 = o2.getPinYin();
                        // Rows compare by pinyin ignoring case, as the header letters are
                        // upper-cased, so "Tom" and "tina" share the group T.
                        return pinyin1.compareToIgnoreCase(pinyin2);
                    }
                })
                .subscribe(new Consumer<List<MyPhoneBean>>() {
                    @Override
                    public void accept(List<MyPhoneBean> cityVoList) throws Exception {
                        pickCityAdapter.setNewData(cityVoList);
                        if (!cityVoList.isEmpty()) {
                            // The first row always opens a group, so it gets a header even though
                            // the loop below only compares neighbouring rows.
                            keys.put(0, cityVoList.get(0).getPinYin().substring(0, 1).toUpperCase());
                            letterIndexes.put(cityVoList.get(0).getPinYin().substring(0, 1).toUpperCase(), 0);
                        }
                        for (int i = 0; i < cityVoList.size(); i++) {
                            // Stops one row early, because each step compares row i with row i+1.
                            if (i < cityVoList.size() - 1) {
                                String pre = cityVoList.get(i).getPinYin().substring(0, 1).toUpperCase();
                                String next = cityVoList.get(i + 1).getPinYin().substring(0, 1).toUpperCase();
                                if (!pre.equals(next)) {
                                    keys.put(i + 1, next);
                                    letterIndexes.put(next, i + 1);
                                }
                            }
                        }
                        floatingItemDecoration.setKeys(keys);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void searchData(final String searchKey) {
        Observable.fromIterable(myPhoneList)
                .filter(new Predicate<MyPhoneBean>() {
                    @Override
                    public boolean test(MyPhoneBean cityVo) throws Exception {
                        // Filters myPhoneList, not mShowModels, so each query starts again from
                        // every contact rather than from the last result.
                        return cityVo.getPinYin().contains(searchKey.trim()) || cityVo.getName().contains(searchKey.trim());
                    }
                })
                .compose(RxUtils.<MyPhoneBean>schedulersTransformer())
                .toList()
                .subscribe(new Consumer<List<MyPhoneBean>>() {
                    @Override
                    public void accept(List<MyPhoneBean> cityVoList) throws Exception {
                        keys = new HashMap<>();
                        keys.put(0, searchKey.trim().toUpperCase());
                        pickCityAdapter.removeAllHeaderView();
                        pickCityAdapter.setNewData(cityVoList);
                        // Select-all and confirm now act only on the matches.
                        mShowModels = cityVoList;
                        floatingItemDecoration.setKeys(keys);
                    }
                });
    }
    private void listener() {
        pickCityAdapter.setCallClickListener(new ChoosePhonedapter.OnCallListener() {
            @Override
            public void onClick(MyPhoneBean item) {
                // Without CALL_PHONE this tap only asks for the permission, and the user must tap
                // again after granting it. It uses request code 1, the same as the contacts
                // request.
                if(ContextCompat.checkSelfPermission(ChoosePhoneListActivity.this,
                        Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(ChoosePhoneListActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},1);
                }else {
                    AppTools.dail(item.getPhone(), ChoosePhoneListActivity.this);
                }

            }
        });
        pickCityAdapter.setOnCheckBoxClickListener(new ChoosePhonedapter.OnCheckboxListener(){
            @Override
            public void onClick(View view, MyPhoneBean item) {
                // The checkbox state is copied into the bean so it survives row rebinding and can
                // be read by confirm.
                if (((CheckBox) view).isChecked()) {
                    item.setCheck(true);
                }else if (!((CheckBox) view).isChecked()) {
                    item.setCheck(false);
                }
            }
        });
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag==false){
                    flag=true;
                    right_tv.setText("全不选");
                    //设置当前所有状态
                    for (int i = 0; i <mShowModels.size() ; i++) {
                        mShowModels.get(i).setCheck(true);
                    }
                    //更新界面
                    pickCityAdapter.notifyDataSetChanged();
                }else {
                    flag=false;
                    right_tv.setText("全选");
                    //设置当前所有状态
                    for (int i = 0; i <mShowModels.size() ; i++) {
                        mShowModels.get(i).setCheck(false);
                    }
                    //更新界面
                    pickCityAdapter.notifyDataSetChanged();
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked rows in display order from mShowModels only. Checked
                // contacts that the current search hides are left out.
                List<MyPhoneBean> dataList=new ArrayList<>();
                for (int i = 0; i < mShowModels.size(); i++) {
                    if(mShowModels.get(i).isCheck()){
                        dataList.add(mShowModels.get(i));
                    }
                }
                if(dataList.size()>0){
                    StringBuilder sb=new StringBuilder();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Each pick adds "phone,name;", so two picks A and B give "111,A;222,B;".
                        sb.append(dataList.get(i).getPhone()).append(",").append(dataList.get(i).getName()).append(";");
                    }
                    // The string is posted under the REFRESH_ADDRESS_ADD_LIST tag for a subscriber
                    // elsewhere to read, and the screen closes only after a non-empty selection.
                    EventBus.getDefault().post(new EventConfig("REFRESH_ADDRESS_ADD_LIST",sb.toString()));
                    finish();
                }else {
                    // With nothing checked the screen stays open and a short toast is shown.
                    ToastHelper.showShortToast(getApplicationContext(),"请选择用户");
                }

            }
        });

    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back) {
            finish();
        }
    }
}
