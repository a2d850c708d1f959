/*
 * A bottom sheet listing the departments that can accept a chosen item, with the item's name in
 * the heading. The caller sets the title, the rows and a click listener before showing it, and
 * onCreateDialog builds the view from those fields. Each row shows the value under its "orgName"
 * key. A tap on a row goes straight to the caller's listener, and only the cancel button closes
 * the sheet.
 */
package com.alibaba.gov.android.search.twidget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alibaba.gov.android.search.R;

import java.util.List;
import java.util.Map;

// 受理部门选择dialog
public class SelectCategoryDialog extends DialogFragment {
    TextView titleTv;
    ListView departmentListLv;
    List<Map<String, String>> mData;
    private AdapterView.OnItemClickListener mListener;
    private String title;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        // Recreated by the system (a rotation) without the rows and listener the search set: it
        // closes, and the user picks the matter again.
        if (mData == null) {
            dismiss();
            return dialog;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.search_select_cotegory_bottom_dialog, null, false);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        titleTv = contentView.findViewById(R.id.tv_title);
        titleTv.setText("\"" + title + "\"有以下受理部门可选");
        departmentListLv = contentView.findViewById(R.id.lv_search_select_department_list);
        // setOnItemClickListener must be called before showing, because each tap is passed on to
        // mListener unchecked; position is an index into mData.
        departmentListLv.setOnItemClickListener((adapterView, view, position, id) -> {
            mListener.onItemClick(adapterView, view, position, id);
        });
        // Binds only each map's "orgName" value to the row's TextView; SimpleAdapter shows empty
        // text for a row without that key.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), mData, R.layout.dialog_search_select_category_bottom,
                new String[]{"orgName"}, new int[]{R.id.ep_gov_department_name_tv});
        departmentListLv.setAdapter(adapter);
        //将自定义布局加入dialog
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width with bottom gravity makes the dialog sit as a sheet along the bottom edge.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * The setters are read only in onCreateDialog, so they take effect only when called before the
     * dialog is created.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(List<Map<String, String>> array) {
        this.mData = array;
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
