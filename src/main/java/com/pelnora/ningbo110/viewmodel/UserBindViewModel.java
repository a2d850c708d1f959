/*
 * Shows which QQ, WeChat and Weibo accounts are linked to the user and lets each one be linked or
 * unlinked. request fetches the binding list from the server and keeps at most one item per
 * platform in the private item fields. refreshUI then copies those items into the observable flags
 * and names that the layout binds to. Each click handler reads its flag: when it is set, it
 * confirms and unbinds that item, then fetches the list again; when it is clear, it starts that
 * platform's login through helper, whose activity results must be forwarded through
 * onActivityResult.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.UserBindActivity;
import com.pelnora.ningbo110.entity.bean.UserBindListBean;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.http.SuccessListener;
import app.api.PelnoRaApi;
import app.link.ThirdPartyLogin;

import java.util.List;

public class UserBindViewModel extends ActivityViewModel<UserBindActivity> {
    /**
     * True when the matching item field is non-null; written only by refreshUI and read by the
     * click handlers to choose between unbinding and logging in.
     */
    public ObservableBoolean wb = new ObservableBoolean();
    public ObservableBoolean qq = new ObservableBoolean();
    public ObservableBoolean wx = new ObservableBoolean();

    /**
     * Nickname of the bound account, or null when that platform has no binding.
     */
    public ObservableField<String> wbName = new ObservableField<>();
    public ObservableField<String> qqName = new ObservableField<>();
    public ObservableField<String> wxName = new ObservableField<>();

    private UserBindListBean.Item qqItem;
    public ThirdPartyLogin helper;
    private UserBindListBean.Item wxItem;
    private UserBindListBean.Item wbItem;


    public UserBindViewModel(UserBindActivity activity) {
        super(activity);

        helper = new ThirdPartyLogin(activity, false);
        // Runs from the constructor, so until the first response arrives every flag stays false
        // and a click starts a login rather than an unbind.
        request();
    }


    public void request() {
        PelnoRaApi.getInstance().getUserBindList(new SuccessListener<UserBindListBean>() {
            @Override
            public void onSuccess(UserBindListBean bean) {
                List<UserBindListBean.Item> bindings = bean.bindings;
                if (bindings == null || bindings.size() <= 0) {
                    qqItem = null;
                    wxItem = null;
                    wbItem = null;
                } else {
                    boolean setQQ = false;
                    boolean setWX = false;
                    boolean setWB = false;
                    // Each platform test is independent, so if several items match the same
                    // platform, the last one in the list wins.
                    for (UserBindListBean.Item item : bean.bindings) {
                        if (item.isQQ()) {
                            setQQ = true;
                            qqItem = item;
                        }
                        if (item.isWeChat()) {
                            setWX = true;
                            wxItem = item;
                        }
                        if (item.isWeibo()) {
                            setWB = true;
                            wbItem = item;
                        }
                    }
                    // Platforms missing from this response are cleared, so a binding removed since
                    // the last request no longer shows as bound.
                    if (!setQQ) qqItem = null;
                    if (!setWX) wxItem = null;
                    if (!setWB) wbItem = null;
                }

                refreshUI();
            }
        });
    }


    private void refreshUI() {
        wb.set(wbItem != null);
        wx.set(wxItem != null);
        qq.set(qqItem != null);

        wbName.set(wbItem != null ? wbItem.nickname : null);
        wxName.set(wxItem != null ? wxItem.nickname : null);
        qqName.set(qqItem != null ? qqItem.nickname : null);
    }

    public void onClickQQ() {
        if (qq.get()) {
            unbind(qqItem);
        } else {
            helper.loginWithQQ();
        }
    }


    public void onClickWeChat() {
        if (wx.get()) {
            unbind(wxItem);
        } else {
            helper.loginWithWeChat();
        }
    }


    public void onClickWeibo() {
        if (wb.get()) {
            unbind(wbItem);
        } else {
            helper.loginWithWeibo();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.onActivityResult(requestCode, resultCode, data);
    }


    private void unbind(final UserBindListBean.Item item) {
        DialogUtils.showConfirmDialog(activity, resources.getString(R.string.unbind_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PelnoRaApi.getInstance().unbindAccount(result -> {
                    ToastUtils.getInstance().showToastRes(R.string.unbind_sucess);
                    // Fetches the list again so the flags and names reflect the removed binding.
                    request();
                }, item.bind_id);
            }
        });
    }
}
