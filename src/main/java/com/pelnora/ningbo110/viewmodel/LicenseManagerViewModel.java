/*
 * Manages the list of saved licenses. The constructor fetches the current user's list, and setList
 * refills items, marking as selected the entry whose name matches the stored one. Tapping a row
 * selects only that row, stores its qid and name, and opens the point detail screen. A long press
 * asks for confirmation, and once the server confirms it removes the row. If the removed license
 * was the current one, the first remaining entry becomes current; when no entries remain, the home
 * and query screens are opened.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.LicensePointDetailActivity;
import com.pelnora.ningbo110.activity.QueryPointActivity;
import com.pelnora.ningbo110.entity.bean.LicenseListBean;
import com.pelnora.ningbo110.entity.event.LicenseFreshEvent;
import com.pelnora.ningbo110.viewholder.LicenseManagerItemViewHolder;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;

import app.adapter.BaseHolder;
import app.adapter.LongClickAdapter;
import app.adapter.LongClickListener;
import app.user.UserManager;
import app.api.PelnoRaApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LicenseManagerViewModel extends ActivityViewModel implements LongClickListener, AdapterProvider{

    public List<LicenseListBean.Item> items = new ArrayList<>();
    /**
     * Field initializers run in order, so items already exists when the adapter is built over it;
     * the list must be refilled in place, never reassigned.
     */
    public RecyclerView.Adapter adapter = new LongClickAdapter<>(items, this);

    public LicenseManagerViewModel(Activity activity) {
        super(activity);
        refreshList();
    }

    private void setList(LicenseListBean bean) {
        items.clear();
        items.addAll(bean.lics);
        // The stored license name decides the selection; when no entry has that name, no row is
        // selected.
        String name = AppSettings.getLicenseItemId();
        for (int i = 0; i < bean.lics.size(); i++) {
            items.get(i).selected =  items.get(i).name.equals(name);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        return LicenseManagerItemViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int position) {
        // Exactly one row ends up selected, the tapped one.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = (i == position);
        }
        adapter.notifyDataSetChanged();
        // Both the qid and the name are stored: setList matches on the name and onDeleteLicense
        // matches on the qid.
        saveQid(items.get(position).qid);
        AppSettings.setLicenseItemId(items.get(position).name);
        LicensePointDetailActivity.Companion.start(context, items.get(position).qid);
    }

    private void refreshList(){
        PelnoRaApi.getInstance().getLicenseList(LicenseManagerViewModel.this::setList, UserManager.readUserId(context));
    }

    @Override
    public void recyclerViewItemOnLongClick(View view, int position) {
        onDeleteLicense(items.get(position).qid, position);
    }

    private void onDeleteLicense(String qid, int position) {
        // Nothing is removed until the user confirms and checkQid reports success; on failure the
        // list stays as it is.
        DialogUtils.showConfirmDialog(activity, resources.getString(R.string.license_his_delete), (dialog, which)->{
            PelnoRaApi.getInstance().checkQid( o -> {
                // Removes by the position captured at long-press time.
                items.remove(position);
                adapter.notifyDataSetChanged();
                if(qid.equals(AppSettings.getLicenseQid())){
                    // The deleted license was the current one: select the first remaining
                    String saveQid = items.size() > 0 ? items.get(0).qid : null;
                    // For example, deleting B from [A, B, C] while B is current leaves [A, C],
                    // saves A's qid and selects A. Emptying the list saves null instead.
                    saveQid(saveQid);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = (i == 0);
                    }
                    adapter.notifyDataSetChanged();
                    // The event carries the new current qid, which is null when the list is empty.
                    EventBus.getDefault().post(new LicenseFreshEvent(saveQid));
                }
                // Runs whether or not the deleted license was the current one.
                if(items.size() <= 0){
                    HomeActivity.start(activity);
                    QueryPointActivity.start(activity);
                }
            }, qid);
        });
    }

    private void saveQid(String qid) {
        AppSettings.setLicenseQid(qid);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
