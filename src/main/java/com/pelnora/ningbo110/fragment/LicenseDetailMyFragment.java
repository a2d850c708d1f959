/*
 * Shows a license's holder details in a ListView header and its point items as rows, with a footer
 * that expands and collapses the list. The list starts empty. The footer button copies
 * licenseDetail.list into pointItems, and the header's up button clears them and brings the footer
 * back. onCreate reads the detail, onViewCreated finds the ListView, and onActivityCreated builds
 * the header, footer and adapter and starts the arrow animation. onDestroyView stops the animation
 * and drops the header and footer so a new view gets fresh ones. updateDetail swaps in new data
 * and keeps the current expanded or collapsed state.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.LicenseDetail;
import com.pelnora.ningbo110.model.LicenseInfo;
import com.pelnora.ningbo110.model.LicensePointItem;
import com.pelnora.util.CommonUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class LicenseDetailMyFragment extends BaseEventFragment {
    /**
     * Comes from the "info" argument and is replaced by updateDetail. While null, the header stays
     * unbound and the footer stays hidden.
     */
    private LicenseDetail licenseDetail;
    /**
     * Adapter backing list. An empty list means the collapsed state, and updateDetail uses that to
     * decide whether to refill it.
     */
    private ArrayList<LicensePointItem> pointItems;

    private View headerView;
    private View footerView;
    /**
     * The inner "footer" view that is shown and hidden; footerView itself stays attached to the
     * list.
     */
    private View footerLayout;
    private View btnUp;
    private View footerBtn;
    private ListView listView;
    private PointAdapter adapter;
    /**
     * Kept so onDestroyView can cancel the endlessly repeating arrow pulse.
     */
    private AnimatorSet arrowAnimator;

    /**
     * onCreate restores the detail from the "info" key.
     */
    public static LicenseDetailMyFragment newInstance(LicenseDetail info) {
        LicenseDetailMyFragment fragment = new LicenseDetailMyFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("info", info);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            licenseDetail = (LicenseDetail) argument.getSerializable("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.license_detail_my_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);
    }

    @Override
    public void onDestroyView() {
        // The pulse repeats forever, so it must be cancelled or it keeps running on the destroyed
        // footer.
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
            arrowAnimator = null;
        }
        // Cleared so setupViews inflates a new header and footer for the next ListView instead of
        // reusing views from the destroyed one.
        headerView = null;
        footerView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Existing items survive a recreated view, because onDestroyView does not reset this list.
        if (pointItems == null) {
            pointItems = new ArrayList<>();
        }
        setupViews();
    }

    /**
     * If the list is expanded (3 rows shown) and the new detail has 0 items, the list is cleared
     * and the up button hidden. If collapsed and the new detail has 2 items, only the footer
     * appears, and the rows stay empty until its button is pressed. A null detail changes nothing.
     */
    public void updateDetail(LicenseDetail detail) {
        if (detail == null) {
            return;
        }
        licenseDetail = detail;
        if (headerView != null) {
            bindHeader(headerView);
        }
        // has_data describes the new detail; has_show reports whether rows are currently expanded.
        boolean has_data = licenseDetail != null && licenseDetail.list != null && licenseDetail.list.size() > 0;
        boolean has_show = pointItems.size() > 0;
        if (has_show) {
            pointItems.clear();
            if (has_data) {
                pointItems.addAll(licenseDetail.list);
            } else {
                if (btnUp != null) {
                    btnUp.setVisibility(View.GONE);
                }
            }
            // Reached only when rows were showing, which means setupViews has already created the
            // adapter.
            adapter.notifyDataSetChanged();
        } else {
            if (footerLayout != null) {
                footerLayout.setVisibility(has_data ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setupViews() {
        if (headerView == null) {
            // Inflated against listView for layout params but not attached; addHeaderView attaches
            // it. The null checks keep one header and footer per fragment view.
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.license_detail_my_header, listView, false);
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.license_detail_my_footer, listView, false);
        }
        // Bound before the header is added to the list, so the first layout shows the data.
        bindHeader(headerView);

        footerLayout = footerView.findViewById(R.id.footer);
        footerLayout.setVisibility(View.GONE);

        btnUp = headerView.findViewById(R.id.btn_up);
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapse: hide the up button, offer the footer again and empty the rows.
                btnUp.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                clearItems();
            }
        });

        footerBtn = footerView.findViewById(R.id.footer_btn);
        footerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expand: refreshItems does nothing when the detail or its list is null, so the
                // footer still hides.
                btnUp.setVisibility(View.VISIBLE);
                refreshItems();
                footerLayout.setVisibility(View.GONE);
            }
        });

        // The header and footer are not selectable as items. They are added before setAdapter, the
        // order older ListView versions require.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);

        adapter = new PointAdapter();
        listView.setAdapter(adapter);
        if (licenseDetail != null) {
            if (licenseDetail.list != null && licenseDetail.list.size() > 0) {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }

        View arrow1 = footerView.findViewById(R.id.arrow_1);
        View arrow2 = footerView.findViewById(R.id.arrow_2);

        // Alpha goes 1 → 0.5 → 1 over 1000 ms and repeats. The second arrow starts 250 ms later,
        // so the two arrows pulse out of step.
        ObjectAnimator an1 = ObjectAnimator.ofFloat(arrow1, "alpha", 1, 0.5f, 1).setDuration(1000);
        an1.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator an2 = ObjectAnimator.ofFloat(arrow2, "alpha", 1, 0.5f, 1).setDuration(1000);
        an2.setStartDelay(250);
        an2.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(an1, an2);

        arrowAnimator = set;
        set.start();
    }

    /**
     * When the detail or its info is null, the views keep whatever text they already had.
     */
    private void bindHeader(View header) {
        if (header == null) {
            return;
        }
        TextView name = (TextView) header.findViewById(R.id.name);
        TextView fileNum = (TextView) header.findViewById(R.id.file_num);
        TextView id = (TextView) header.findViewById(R.id.id);
        TextView carType = (TextView) header.findViewById(R.id.car_type);
        TextView carPoint = (TextView) header.findViewById(R.id.car_point);
        TextView clearTime = (TextView) header.findViewById(R.id.clear_time);
        TextView changeTime = (TextView) header.findViewById(R.id.change_time);
        TextView changeTimeRemind = (TextView) header.findViewById(R.id.change_time_remind);
        View changeTimeLayout = header.findViewById(R.id.change_time_layout);
        View outTimeTip = header.findViewById(R.id.out_time_tip);
        if (licenseDetail != null && licenseDetail.info != null) {
            LicenseInfo info = licenseDetail.info;
            name.setText(info.name);
            fileNum.setText(info.dabh);
            id.setText(info.jszh);
            carType.setText(info.zjcx);
            // String.valueOf turns the value into text before it is set.
            carPoint.setText(String.valueOf(info.syjf));
            clearTime.setText(info.zero_time);
            // The change section is hidden only when both the change time and the status are
            // empty. With status "X" and no time, it shows an empty time and the reminder "(X)".
            if (TextUtils.isEmpty(info.change_time)&&TextUtils.isEmpty(info.status)){
                changeTimeLayout.setVisibility(View.GONE);
            }else{
                changeTimeLayout.setVisibility(View.VISIBLE);
                changeTime.setText(info.change_time);
                if (!TextUtils.isEmpty(info.status)){
                    changeTimeRemind.setText(String.format("(%s)",info.status));
                }else {
                    // Cleared explicitly because updateDetail can rebind a header that showed an
                    // earlier status.
                    changeTimeRemind.setText("");
                }

            }
            outTimeTip.setVisibility(info.is_out_time ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the whole list, so rows always mirror licenseDetail.list; a null list leaves the rows
     * unchanged.
     */
    private void refreshItems() {
        if (licenseDetail != null && licenseDetail.list != null) {
            pointItems.clear();
            pointItems.addAll(licenseDetail.list);
            adapter.notifyDataSetChanged();
        }
    }

    private void clearItems() {
        pointItems.clear();
        adapter.notifyDataSetChanged();
    }

    private class PointAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe count, so a missing list shows zero rows.
            return pointItems != null ? pointItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (pointItems != null && position >= 0 && position < pointItems.size()) {
                return pointItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions and change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LicensePointItem item = (LicensePointItem) getItem(position);
            // An out-of-range position yields a null row.
            if (item == null) {
                return null;
            }

            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.license_detail_my_item, parent, false);
                holder = new ItemViewHolder();
                holder.idNum = (TextView) convertView.findViewById(R.id.id_num);
                holder.point = (TextView) convertView.findViewById(R.id.point);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.reason = (TextView) convertView.findViewById(R.id.reason);
                holder.topLine = convertView.findViewById(R.id.top_line);
                holder.violateTime = (TextView) convertView.findViewById(R.id.violate_time);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Set on every bind because rows are recycled; only the first row draws the top line.
            holder.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.reason.setText(item.reason);
            holder.idNum.setText(item.car_number);
            // A zero point value hides the field. Visibility is set in both branches because a
            // recycled row may carry the other state.
            if (item.point == 0){
                holder.point.setVisibility(View.GONE);
            }else {
                holder.point.setVisibility(View.VISIBLE);
                holder.point.setText(getString(R.string.license_item_point, item.point));
            }
            // Both timestamps go through CommonUtil.formatTime with the same year-month-day
            // pattern.
            holder.violateTime.setText(CommonUtil.formatTime(item.violate_time, "yyyy年MM月dd日"));
            holder.time.setText(CommonUtil.formatTime(item.time, "yyyy年MM月dd日"));
            return convertView;
        }
    }

    /**
     * Holds one row's child views, stored as the row's tag, so recycled rows skip findViewById.
     */
    private static class ItemViewHolder {
        public TextView idNum;
        public TextView point;
        public TextView time;
        public TextView reason;
        public View topLine;
        public TextView violateTime;
    }
}
