/*
 * Inflates the fragment's layout without attaching it and binds views against that view. It then
 * creates a SharedHelper from the host activity before init and initData run. Unlike BaseActivity
 * it never registers with EventBus itself; if a subclass registers, it is unregistered in
 * onDestroyView, which also dismisses the dialog and releases the bindings.
 */
package com.misabex.mylife.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tabs: inflates the layout, binds the views, then calls init and initData. When its
 * view goes, a tab stops receiving EventBus events.
 */
public abstract class BaseFragment extends Fragment {

    protected SharedHelper sharedHelper;
    private Unbinder unbinder;
    private MaterialDialog progressDialog;

    protected abstract int getLayoutID();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        sharedHelper = new SharedHelper(getActivity());
        init(savedInstanceState);
        initData();
        return view;
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    public void showProgressDialog(String content) {
        dismissProgressDialog();
        // Built on the host activity, so call this only while the fragment is attached.
        progressDialog = new MaterialDialog.Builder(getActivity()).content(content).progress(true, 0).show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Bindings are released together with the view, so the bound fields are null between
        // onDestroyView and the next onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }
}
