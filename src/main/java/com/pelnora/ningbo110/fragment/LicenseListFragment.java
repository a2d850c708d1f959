/*
 * Shows saved license records, passed in as a parcelable list argument, and lets the user open or
 * delete them inside a QueryPointActivity. onCreate reads the list. onViewCreated builds the list
 * view with a blank header, a footer holding an add button, and the inner adapter. The click
 * listeners map the adapter id back to an index in licenses. A long press asks for confirmation;
 * deleteItem then removes the record from the local database and sends a delete request, and on
 * success the activity reloads its data and the item leaves both the activity and this list.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.QueryPointActivity;
import com.pelnora.ningbo110.activity.QueryPointResultActivity;
import com.pelnora.ningbo110.model.LicenseHistoryData;
import com.pelnora.ningbo110.widget.DonutProgress;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.LicenseDeleteRequest;
import app.storage.LicenseHistoryDb;

import java.util.ArrayList;
import java.util.List;

public class LicenseListFragment extends BaseEventFragment implements AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Shared by the adapter and the click handlers; it stays null when no arguments were given,
     * and the adapter then shows no rows.
     */
    public List<LicenseHistoryData> licenses;

    /**
     * The list travels in the arguments bundle under the key "list", which onCreate reads back.
     */
    public static LicenseListFragment newInstance(ArrayList<LicenseHistoryData> list) {
        LicenseListFragment myFragment = new LicenseListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.licenses = bundle.getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_license_allinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.license_list_view);
        // A blank header and a footer are added before setAdapter. With them in place, ListView
        // wraps the adapter, so row positions shift by one, while the id passed to listeners is
        // the adapter's own position, or -1 for the header and footer.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ScreenUtils.dpToPx(15F), ViewGroup.LayoutParams.MATCH_PARENT);
        View mView = new View(getActivity());
        mView.setLayoutParams(layoutParams);
        listView.addHeaderView(mView);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.license_all_info_footer, listView, false);
        footer.findViewById(R.id.btn_add).setOnClickListener(this);
        // The false argument makes the footer non-selectable, so only its add button reacts,
        // through onClick.
        listView.addFooterView(footer, null, false);
        adapter = new LicenseListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index into licenses comes from id, not position. For example, the first
                // record has position 1 but id 0, and the header's id of -1 fails the id >= 0
                // check.
                if (licenses != null && id >= 0 && id <= licenses.size()) {
                    QueryPointResultActivity.start(getActivity(), licenses.get((int) id).mQid, 1);
                }
            }
        });


        listView.setOnItemLongClickListener(this);

    }

    public LicenseListAdapter adapter;

    /**
     * Uses the same id-to-index mapping as the item click; returning true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.licenses != null && id >= 0 && id <= licenses.size()) {
            LicenseHistoryData item = this.licenses.get((int) id);
            confirmDelete(item);
            return true;
        }
        return false;
    }

    private void confirmDelete(final LicenseHistoryData item) {
        // deleteItem runs from the dialog's click listener, with the record captured when the
        // dialog was shown.
        DialogUtils.showDialogWithCancelButton(getActivity(), getString(R.string.license_his_delete), getString(R.string.ok), (dialog, which) -> deleteItem(item));
    }

    /**
     * Removes the record locally first, then asks the server to delete it. The host must be a
     * QueryPointActivity, because the cast and the callback use its showLoading,
     * requestDataFromService and removeItem.
     */
    public void deleteItem(final LicenseHistoryData item) {
        if (item == null) {
            return;
        }

        final QueryPointActivity activity = (QueryPointActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The local database entry is removed before the request is sent, so it is gone even if
        // the server delete later fails.
        LicenseHistoryDb.getInstance().deleteLicense(item.mQid);
        // Only one delete request is kept: a still-running earlier one is cancelled before
        // deleteTask is replaced.
        if (deleteTask != null && deleteTask.isRunning()) {
            deleteTask.cancel();
        }
        deleteTask = new LicenseDeleteRequest(activity, item.mQid);
        deleteTask.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                // The activity is fetched again because the fragment may have been detached while
                // the request ran; getActivity then returns null and the result is ignored.
                QueryPointActivity activity = (QueryPointActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // The loading that was shown at the end of deleteItem is hidden for both success
                // and failure.
                activity.showLoading(false);
                // A result of 0 counts as success; any other value goes to ToastUtils together
                // with the delete-failed text.
                if (result == 0) {
                    activity.requestDataFromService(false);
                    activity.removeItem(item.mQid);
                    // The record removed here is the same object taken from licenses when the long
                    // press happened.
                    licenses.remove(item);
                    if (licenses.isEmpty()) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.license_his_delete_fail));
                }
            }
        });
        deleteTask.execute();
        // execute is called before showLoading(true); the listener hides the loading again when
        // the request reports back.
        activity.showLoading(true);
    }

    @Override
    public void onClick(View v) {
        // Triggered by the footer's add button; any activity other than QueryPointActivity is
        // ignored.
        Activity parentActivity = getActivity();
        if (parentActivity != null && parentActivity instanceof QueryPointActivity) {
            QueryPointActivity queryPointActivity = (QueryPointActivity) parentActivity;
            queryPointActivity.showAddFragment();
        }
    }

    /**
     * Binds licenses to rows. Positions here are plain indexes into licenses, without the header
     * offset.
     */
    class LicenseListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (licenses == null || licenses.isEmpty()) {
                return 0;
            }
            return licenses.size();
        }

        @Override
        public Object getItem(int position) {
            if (licenses == null || position < 0 || position >= licenses.size()) {
                return null;
            }
            return licenses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the position makes the id given to the list's click listeners equal to the
            // index into licenses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // getItem returns null for out-of-range positions. Inflated rows are reused through
            // the ViewHolder stored as each row's tag.
            final LicenseHistoryData item = (LicenseHistoryData) getItem(position);
            if (item == null) {
                return null;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.querypoint_list_item, parent, false);
                holder.nameView = convertView.findViewById(R.id.license_name);
                holder.scoreView = convertView.findViewById(R.id.left_score);
                holder.progressView = convertView.findViewById(R.id.donut_progress);

                holder.updateTimeView = convertView.findViewById(R.id.update_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getString(R.string.license_list_item_name, item.mName));
            holder.scoreView.setText(item.mLeftScore);//剩余分数
            // mLeftScore is a string that is shown as text and also parsed as an int for the
            // donut; for example "8" shows 8 and sets the progress to 8.
            int progress = Integer.parseInt(item.mLeftScore);
            holder.updateTimeView.setText(getString(R.string.license_list_item_update_time, item.mUpdateTime));
            holder.progressView.setProgress(progress);

            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView nameView;
            TextView scoreView;
            DonutProgress progressView;
            TextView updateTimeView;
        }
    }

    /**
     * The most recent delete request, kept so that a new delete can cancel one still running.
     */
    private LicenseDeleteRequest deleteTask;
}
