/*
 * Shows the contacts filed under one tag, loaded from a server, as a list sorted by pinyin with
 * floating letter headers, a letter side bar and a search box. getPeopleData stores the server
 * result in phoneList, and doData then gives each contact its pinyin and sorts them in
 * sortDataPhone, which fills the adapter and builds the keys and letterIndexes maps read by the
 * header decoration and the side bar. Searching filters phoneList into the adapter with one
 * header, and clearing the query runs doData again on phoneList. Adding, editing and deleting each
 * call the server and, on success, fetch the whole list again instead of patching it locally.
 */
package com.misabex.mylife.activity.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.address.xiaolei.addressselect.sqlutil.DBManager;
import com.address.xiaolei.addressselect.utils.PinyinUtil;
import com.address.xiaolei.addressselect.utils.RxUtils;
import com.address.xiaolei.addressselect.utils.UiUtils;
import com.address.xiaolei.addressselect.view.FloatingItemDecoration;
import com.address.xiaolei.addressselect.view.SlideBar;
import com.misabex.mylife.R;
import com.misabex.mylife.adapter.UserPhoneAdapter;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.MyPhoneBean;
import com.misabex.mylife.bean.UpPhoneBean;
import com.misabex.mylife.bean.UserPhoneList;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.EventConfig;
import com.misabex.mylife.utils.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contact list screen for one tag, whose id and name arrive as the "tagId" and "tagName" intent
 * extras.
 */
public class PhoneListNewActivity extends BaseActivity {

    SQLiteDatabase sqLiteDatabase;
    DBManager dbManager;

    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.et_city_name)
    SearchView etCityName;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.slideBar)
    SlideBar slideBar;
    @BindView(R.id.toolbar_right)
    ImageView toolbar_right;
    private UserPhoneAdapter phoneAdapter;
    private FloatingItemDecoration floatingItemDecoration;
    private List<MyPhoneBean> myPhoneList;
    private LinearLayoutManager llm;
    /**
     * Adapter position to header text, passed to floatingItemDecoration; rebuilt on each sort and
     * replaced by a single entry while searching.
     */
    private HashMap<Integer, String> keys;
    /**
     * Upper-case first letter to the adapter position of the first contact with that letter, read
     * by the side bar to scroll.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    /**
     * Latest server result in the order it arrived. Sorting builds a new list for the adapter, so
     * this list keeps that order, but setPingyinPhone writes pinyin into its items, and search
     * relies on that.
     */
    private List<UserPhoneList.DataBean> phoneList = new ArrayList<>();
    /**
     * Sent with the fetch, add and delete requests; updatePeople does not send it.
     */
    private String tagId;
    private String tagName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phonelist;
    }

    /**
     * Builds the shared action-sheet dialog and its cancel button before the first fetch; the
     * long-press sheet and the toolbar sheet both use these two fields.
     */
    @Override
    protected void initData() {
        super.initData();
        initSearch();
        promptDialog = new PromptDialog(this);
        cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        // Uses tagId, which initView reads from the intent, so the fetch carries whatever extra
        // that read found.
        getPeopleData();
    }


    @Override
    protected void initView() {
        phoneAdapter = new UserPhoneAdapter();
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setAdapter(phoneAdapter);
        floatingItemDecoration = new FloatingItemDecoration(this, getResources().getColor(R.color.divider_normal), 100, 1);
        floatingItemDecoration.setmTitleHeight(UiUtils.dp2px(this, 27));
        floatingItemDecoration.setShowFloatingHeaderOnScrolling(true);
        rvCity.addItemDecoration(floatingItemDecoration);

        // Replaces the layout manager set a few lines earlier; llm has to be the one the list
        // uses, because the side bar scrolls through llm and a detached manager would not move the
        // list.
        llm = new LinearLayoutManager(this);
        rvCity.setLayoutManager(llm);

        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");

        // When a letter is touched, letterIndexes gives the first row for it; with keys {A:0, B:1,
        // C:3}, touching "C" scrolls row 3 to the given offset. A letter with no contacts gives
        // position -1.
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int offset) {
                int position;
                if (letterIndexes.get(s) == null) {
                    position = -1;
                } else {
                    position = letterIndexes.get(s);
                }
                llm.scrollToPositionWithOffset(position, offset);
            }
        });

        phoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
            }
        });
        // A long press opens a sheet with delete and edit; both act on the item at the pressed
        // position when a button is tapped.
        phoneAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                promptDialog.showAlertSheet("", true, cancle,
                        new PromptButton("删除", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // The numeric id is turned into a string for the request; after a
                                // successful delete the list is fetched again.
                                delPeople(phoneAdapter.getItem(position).getId() + "");
                            }
                        }), new PromptButton("修改", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                View textEntryView = LayoutInflater
                                        .from(PhoneListNewActivity.this)
                                        .inflate(R.layout.dialog_moreline, null);
                                final EditText editTextName = textEntryView.findViewById(R.id.editTextName);
                                final EditText editTextNumEditText = textEntryView.findViewById(R.id.editTextNum);

                                // The edit dialog starts filled with the current name and mobile,
                                // and reuses the layout of the add dialog.
                                editTextName.setText(phoneAdapter.getItem(position).getContact_name());
                                editTextNumEditText.setText(phoneAdapter.getItem(position).getContact_mobile());

                                AlertDialog.Builder ad1 = new AlertDialog.Builder(PhoneListNewActivity.this);
                                ad1.setTitle("修改联系人");
                                ad1.setView(textEntryView);
                                ad1.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        String name = editTextName.getText().toString();
                                        String phoneNumber = editTextNumEditText.getText().toString();
                                        // The name is checked before the number, so with both
                                        // empty only the name prompt is shown; either way the
                                        // dialog closes and nothing is sent unless both are
                                        // non-empty.
                                        if (!TextUtils.isEmpty(name)) {
                                            if (!TextUtils.isEmpty(phoneNumber)) {
                                                updatePeople(phoneAdapter.getItem(position).getId() + "", name, phoneNumber);
                                            } else {
                                                ToastHelper.showShortToast(getApplicationContext(), "请输入手机号");
                                            }
                                        } else {
                                            ToastHelper.showShortToast(getApplicationContext(), "请输入姓名");
                                        }
                                    }
                                });
                                ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                    }
                                });
                                ad1.show();
                            }
                        }));
                return true;
            }
        });

        // Dials only when CALL_PHONE is already granted; without it the tap only asks for the
        // permission, with request code 1, and nothing is dialled on that tap.
        phoneAdapter.setCallClickListener(new UserPhoneAdapter.OnCallListener() {
            @Override
            public void onClick(UserPhoneList.DataBean item) {
                if (ContextCompat.checkSelfPermission(PhoneListNewActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {//先判断有没有权限 ，没有就在这里进行权限的申请
                    ActivityCompat.requestPermissions(PhoneListNewActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    AppTools.dail(item.getContact_mobile(), PhoneListNewActivity.this);
                }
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
                .navigationBarColor(R.color.basecolor)  //指定导航栏背景颜色
                .init();
    }


    /**
     * Styles the search field's inner text view and keeps the field expanded so typing starts
     * without tapping an icon.
     */
    private void initSearch() {
        SearchView.SearchAutoComplete textView =
                etCityName.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(0, 3, 3, 0);
        etCityName.setIconified(false);
        etCityName.onActionViewExpanded();
        // 为该SearchView组件设置事件监听器
        etCityName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchDataPhone(s);
                // Returning false lets SearchView also run its default submit handling; the filter
                // itself already ran on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The side bar is hidden during a search because the results get one header and
                // letterIndexes no longer matches their rows.
                slideBar.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                if (s.length() > 0) {
                    searchDataPhone(s);
                } else if (phoneList != null && phoneList.size() > 0) {
                    doData(phoneList);
                }
                return true;
            }
        });

    }


    @SuppressLint("CheckResult")
    private void doData(List<UserPhoneList.DataBean> cityVoList) {
        Observable.just(cityVoList)
                .doOnNext(new Consumer<List<UserPhoneList.DataBean>>() {
                    @Override
                    public void accept(List<UserPhoneList.DataBean> cityVoList) throws Exception {
                        setPingyinPhone(cityVoList);
                    }
                })
                .doOnNext(new Consumer<List<UserPhoneList.DataBean>>() {
                    @Override
                    public void accept(List<UserPhoneList.DataBean> cityVoList) throws Exception {
                        sortDataPhone(cityVoList);
                    }
                })
                .subscribe(new Consumer<List<UserPhoneList.DataBean>>() {
                    @Override
                    public void accept(List<UserPhoneList.DataBean> cityVoList) throws Exception {
                        Log.d("aaaaa", "aaaa");
                    }
                });
    }

    /**
     * Writes each contact's pinyin, computed from its name, into the contact object itself, so the
     * change is visible through every list that holds the same items.
     */
    private List<UserPhoneList.DataBean> setPingyinPhone(List<UserPhoneList.DataBean> cityVoList) {
        for (UserPhoneList.DataBean cityVo: cityVoList) {
            cityVo.setPinYin(PinyinUtil.getPingYin(cityVo.getContact_name()));
        }
        return cityVoList;
    }

    @SuppressLint("CheckResult")
    private void sortDataPhone(List<UserPhoneList.DataBean> cityVoList) {
        // The floating headers and the letter positions are rebuilt from scratch on every sort, so
        // a letter whose contacts are gone maps to nothing.
        keys = new HashMap<>();
        letterIndexes = new HashMap<>();
        // toSortedList emits one new sorted list and leaves the input list in its order.
        Observable.fromIterable(cityVoList)
                .toSortedList(new Comparator<UserPhoneList.DataBean>() {
                    @Override
                    public int compare(UserPhoneList.DataBean o1, UserPhoneList.DataBean o2) {
                        String a = o1.getPinYin();
                        String b = o2.getPinYin();
                        // Sorting compares the full pinyin string, so a null pinyin would throw
                        // here. setPingyinPhone must run first, and doData orders the two doOnNext
                        // steps for that reason. Case is ignored, as in the upper-cased headers.
                        return a.compareToIgnoreCase(b);
                    }
                })
                .subscribe(new Consumer<List<UserPhoneList.DataBean>>() {
                    @Override
                    public void accept(List<UserPhoneList.DataBean> cityVoList) throws Exception {
                        phoneAdapter.setNewData(cityVoList);
                        // Row 0 always opens a section, so its first letter is added before the
                        // loop; this needs a non-empty list and a non-empty pinyin.
                        keys.put(0, cityVoList.get(0).getPinYin().substring(0, 1).toUpperCase());
                        letterIndexes.put(cityVoList.get(0).getPinYin().substring(0, 1).toUpperCase(), 0);
                        // A header goes wherever the first letter changes between neighbours. For
                        // pinyin an, bo, bu, chen this gives keys {0:A, 1:B, 3:C} and
                        // letterIndexes {A:0, B:1, C:3}; the last row is only compared as the next
                        // of the one before it.
                        for (int i = 0; i < cityVoList.size(); i++) {
                            if (i < cityVoList.size() - 1) {
                                String pre = cityVoList.get(i).getPinYin().substring(0, 1).toUpperCase();
                                String next = cityVoList.get(i + 1).getPinYin().substring(0, 1).toUpperCase();
                                if (!pre.equals(next)) {
                                    keys.put(i + 1, next);
                                    letterIndexes.put(next, (i + 1));
                                }
                            }
                        }
                        // The decoration gets the new map after the adapter already has the new
                        // rows.
                        floatingItemDecoration.setKeys(keys);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void searchDataPhone(final String searchKey) {
        Observable.fromIterable(phoneList)
                .filter(new Predicate<UserPhoneList.DataBean>() {
                    @Override
                    public boolean test(UserPhoneList.DataBean cityVo) throws Exception {
                        // A contact matches if its pinyin, name or mobile contains the trimmed
                        // query; the check is a plain case-sensitive substring test.
                        return cityVo.getPinYin().contains(searchKey.trim()) ||
                                cityVo.getContact_name().contains(searchKey.trim()) ||
                                cityVo.getContact_mobile().contains(searchKey.trim());
                    }
                })
                .compose(RxUtils.<UserPhoneList.DataBean>schedulersTransformer())
                .toList()
                .subscribe(new Consumer<List<UserPhoneList.DataBean>>() {
                    @Override
                    public void accept(List<UserPhoneList.DataBean> cityVoList) throws Exception {
                        // All results share one header at row 0 that shows the query in upper
                        // case, so "zh" is shown as "ZH"; letterIndexes is left as it is while the
                        // side bar is hidden.
                        keys = new HashMap<>();
                        keys.put(0, searchKey.trim().toUpperCase());
                        phoneAdapter.removeAllHeaderView();
                        phoneAdapter.setNewData(cityVoList);
                        floatingItemDecoration.setKeys(keys);
                    }
                });
    }

    private PromptDialog promptDialog;
    private PromptButton cancle;

    /**
     * Back closes the screen; the right toolbar button offers either picking entries from the
     * phone's contacts in ChoosePhoneListActivity or adding one contact by hand.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                PhoneListNewActivity.this.finish();
                break;
            case R.id.toolbar_right:
                promptDialog.showAlertSheet("", true, cancle,
                        new PromptButton("添加手机通讯录", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                Intent intent = new Intent(PhoneListNewActivity.this, ChoosePhoneListActivity.class);
                                startActivity(intent);
                            }
                        }), new PromptButton("单个添加", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                showAddDialog();
                            }
                        }));
                break;
        }
    }

    /**
     * Asks for a name and a number, and sends one contact as a string of number then name joined
     * by a comma: name "A" and number "123" give "123,A".
     */
    protected void showAddDialog() {
        View textEntryView = LayoutInflater
                .from(this).inflate(R.layout.dialog_moreline, null);
        final EditText editTextName = textEntryView
                .findViewById(R.id.editTextName);
        final EditText editTextNumEditText = textEntryView
                .findViewById(R.id.editTextNum);

        AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
        ad1.setTitle("增加联系人");
        ad1.setView(textEntryView);
        ad1.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                String name = editTextName.getText().toString();
                String phoneNumber = editTextNumEditText.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // The jsonStr parameter carries this joined string as it is; the refresh
                        // event handler sends its tips string through the same parameter.
                        addPeople(phoneNumber + "," + name);
                    } else {
                        ToastHelper.showShortToast(getApplicationContext(), "请输入手机号");
                    }
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), "请输入姓名");
                }
            }
        });
        ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        ad1.show();
    }

    /**
     * Fetches all contacts for the tag and replaces phoneList. A progress dialog is shown for the
     * request and is dismissed in both onNext and onError.
     */
    private void getPeopleData() {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("加载中...");
        RequestUtils.getUserPhone(params, getApplicationContext(), new Observer<UserPhoneList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(UserPhoneList phoneBean) {
                dismissProgressDialog();
                // phoneList is reset before the result flag is checked, so a failed result also
                // leaves it empty and a later search finds nothing until the next successful
                // fetch; the adapter keeps its old rows in that case.
                phoneList = new ArrayList<>();
                if (phoneBean.isResult()) {
                    if (phoneBean.getData() != null) {
                        phoneList.addAll(phoneBean.getData());
                        // The sort is queued through the side bar view's message queue, so it runs
                        // on the UI thread after the current callback returns.
                        slideBar.post(new Runnable() {
                            @Override
                            public void run() {
                                // doData needs at least one contact; an empty result
                                // empties the list, so deleting the last contact removes it.
                                if (phoneList.size() > 0) {
                                    doData(phoneList);
                                } else {
                                    phoneAdapter.setNewData(phoneList);
                                }
                            }
                        });
                    }
                } else {
                    // On a failed result only the server message is shown; a null data list also
                    // leaves the adapter untouched.
                    ToastHelper.showShortToast(getApplicationContext(), phoneBean.getMsg());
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
     * Sends the new contacts under the current tag and, on success, fetches the whole list again
     * so sorting and headers are rebuilt.
     */
    private void addPeople(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", sharedHelper.getUserId());
        params.put("jsonStr", json);
        params.put("tagId", tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("添加中...");
        RequestUtils.addUserPhone(params, getApplicationContext(), new Observer<UpPhoneBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpPhoneBean tagBean) {
                dismissProgressDialog();
                if (tagBean.isResult()) {
                    ToastHelper.showShortToast(getApplicationContext(), tagBean.getMsg());
                    // Refetching is the only way the screen shows the added contact; nothing is
                    // inserted into the adapter directly.
                    getPeopleData();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), tagBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes one contact by id within the tag, then fetches the list again; a failed result shows
     * the server message and keeps the list as it is.
     */
    private void delPeople(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("tagId", tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("删除中...");
        RequestUtils.delUserPhone(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                    getPeopleData();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the edited name and mobile for one id, with no tagId, then fetches the list again on
     * success.
     */
    private void updatePeople(String id, String contact_name, String contact_mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("contact_mobile", contact_mobile);
        params.put("contact_name", contact_name);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("更新中...");
        RequestUtils.updateUserPhone(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                    getPeopleData();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventConfig event) {
        // Only the "REFRESH_ADDRESS_ADD_LIST" action is handled: its tips string is sent as
        // jsonStr through addPeople, which then fetches the list again; any other action is
        // ignored.
        switch (event.getAction()) {
            case "REFRESH_ADDRESS_ADD_LIST":         //添加
                addPeople(event.getTips());
                break;
        }
    }

}
