/*
 * Wraps one Retrofit endpoint, a form POST to api/{method}, behind one typed static method per
 * server call. Each call passes its map to the private post. post sends the request on the io
 * scheduler, reads the body as text, has Gson turn it into the given bean class, and delivers the
 * result or any error to the observer on the Android main thread. The Retrofit service and Gson
 * are built once when the class loads and are shared by every call.
 */
package com.misabex.mylife.httputils;

import android.content.Context;

import com.google.gson.Gson;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.FileListBean;
import com.misabex.mylife.bean.LoginBean;
import com.misabex.mylife.bean.OrderListBean;
import com.misabex.mylife.bean.PhoneCountBean;
import com.misabex.mylife.bean.RegisterBean;
import com.misabex.mylife.bean.SpaceListBean;
import com.misabex.mylife.bean.SpaceSizeBean;
import com.misabex.mylife.bean.TagBean;
import com.misabex.mylife.bean.UpDataBean;
import com.misabex.mylife.bean.UpPhoneBean;
import com.misabex.mylife.bean.UserInfoBean;
import com.misabex.mylife.bean.UserPhoneList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Calls of the server: each posts its params as a form to api/<name> and hands the parsed answer
 * to the observer on the main thread.
 */
public class RequestUtils {

    /**
     * The method name fills the path segment and params become form fields. The raw ResponseBody
     * is returned so that post can pick the bean class at run time.
     */
    interface Api {
        /**
         * Retrofit rejects a null map, or a null key or value inside it, with
         * IllegalArgumentException; each value is sent as its string form.
         */
        @FormUrlEncoded
        @POST("api/{method}")
        Observable<ResponseBody> post(@Path("method") String method, @FieldMap Map<String, Object> params);
    }

    /**
     * No converter factory is added, which is why Api returns ResponseBody. Retrofit requires
     * BASE_URL to end with '/'; a failure while building this field surfaces as
     * ExceptionInInitializerError on first use of RequestUtils.
     */
    private static final Api api = new Retrofit.Builder()
            .baseUrl(Urls.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api.class);

    private static final Gson gson = new Gson();

    /**
     * The cast is unchecked but holds at run time because erasure leaves a plain Map, so both
     * Map<String, String> and Map<String, Object> pass through unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T> void post(String method, Map<String, ?> params, final Class<T> type, Observer<T> observer) {
        // subscribeOn puts the request and the map step on an io thread, where body.string() reads
        // and closes the body. An I/O or JSON error becomes onError on the main thread. Gson
        // returns null for an empty body, which RxJava 2's map rejects with a
        // NullPointerException, also delivered as onError. No Disposable is kept here; the
        // observer gets it in onSubscribe and must dispose it itself to stop a late answer.
        api.post(method, (Map<String, Object>) params)
                .map(body -> gson.fromJson(body.string(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Example: params posted to BASE_URL plus "api/login", with the body parsed as LoginBean.
     */
    public static void login(Map<String, String> params, Context context, Observer<LoginBean> observer) {
        post("login", params, LoginBean.class, observer);
    }

    public static void getCode(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("getCode", params, BaseBean.class, observer);
    }

    public static void register(Map<String, String> params, Context context, Observer<RegisterBean> observer) {
        post("register", params, RegisterBean.class, observer);
    }

    public static void resetPassword(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("resetPassword", params, BaseBean.class, observer);
    }

    public static void update(Map<String, String> params, Context context, Observer<UpDataBean> observer) {
        post("update", params, UpDataBean.class, observer);
    }

    public static void getTag(Map<String, String> params, Context context, Observer<TagBean> observer) {
        post("getTag", params, TagBean.class, observer);
    }

    public static void addTag(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("addTag", params, BaseBean.class, observer);
    }

    public static void delTag(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("delTag", params, BaseBean.class, observer);
    }

    public static void updateTag(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("updateTag", params, BaseBean.class, observer);
    }

    public static void getFileList(Map<String, String> params, Context context, Observer<FileListBean> observer) {
        post("getFileList", params, FileListBean.class, observer);
    }

    /**
     * The only call that takes Map<String, Object>; each value goes into the form body as its
     * string form, not as a file part.
     */
    public static void upDoc(Map<String, Object> params, Context context, Observer<BaseBean> observer) {
        post("upDoc", params, BaseBean.class, observer);
    }

    public static void updateFileName(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("updateFileName", params, BaseBean.class, observer);
    }

    public static void delFile(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("delFile", params, BaseBean.class, observer);
    }

    public static void getFilesize(Map<String, String> params, Context context, Observer<SpaceSizeBean> observer) {
        post("getFilesize", params, SpaceSizeBean.class, observer);
    }

    public static void getUserPhone(Map<String, String> params, Context context, Observer<UserPhoneList> observer) {
        post("getUserPhone", params, UserPhoneList.class, observer);
    }

    public static void addUserPhone(Map<String, String> params, Context context, Observer<UpPhoneBean> observer) {
        post("addUserPhone", params, UpPhoneBean.class, observer);
    }

    public static void delUserPhone(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("delUserPhone", params, BaseBean.class, observer);
    }

    public static void updateUserPhone(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("updateUserPhone", params, BaseBean.class, observer);
    }

    /**
     * Parsed as PhoneCountBean, with one entry per city.
     */
    public static void getCountUserPhone(Map<String, String> params, Context context, Observer<PhoneCountBean> observer) {
        post("getCountUserPhone", params, PhoneCountBean.class, observer);
    }

    public static void getUserInfo(Map<String, String> params, Context context, Observer<UserInfoBean> observer) {
        post("getUserInfo", params, UserInfoBean.class, observer);
    }

    public static void updateUserInfo(Map<String, String> params, Context context, Observer<BaseBean> observer) {
        post("updateUserInfo", params, BaseBean.class, observer);
    }

    public static void spaceList(Map<String, String> params, Context context, Observer<SpaceListBean> observer) {
        post("spaceList", params, SpaceListBean.class, observer);
    }

    /**
     * order and orderList both parse their answers as OrderListBean.
     */
    public static void order(Map<String, String> params, Context context, Observer<OrderListBean> observer) {
        post("order", params, OrderListBean.class, observer);
    }

    public static void orderList(Map<String, String> params, Context context, Observer<OrderListBean> observer) {
        post("orderList", params, OrderListBean.class, observer);
    }
}
