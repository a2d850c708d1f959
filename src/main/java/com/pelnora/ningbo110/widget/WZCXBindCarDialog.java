/*
 * Lists cars as tappable rows, each showing the item's hphm field, and lets the user pick a subset
 * to return when OK is pressed. Every row starts selected, so mSelectItems begins holding all
 * items. Each tap toggles both the row's selected state and its membership in mSelectItems. The
 * result goes to onSelect, which does nothing here, so a caller receives it only by overriding
 * that method.
 */
package com.pelnora.ningbo110.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.WZCXCarList.WZCXCarItem;

import java.util.ArrayList;

public class WZCXBindCarDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mContainer;
    /**
     * Filled in the constructor with addAll, so a null items list throws there; an empty list
     * gives a dialog with no rows.
     */
    private ArrayList<WZCXCarItem> mItems = new ArrayList<WZCXCarItem>();
    private ArrayList<WZCXCarItem> mSelectItems = new ArrayList<WZCXCarItem>();

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WZCXCarItem item = (WZCXCarItem) v.getTag();
            // contains and remove compare, by WZCXCarItem.equals, against the item stored as this
            // row's tag.
            if(mSelectItems.contains(item)) {
                mSelectItems.remove(item);
                v.setSelected(false);
            } else {
                mSelectItems.add(item);
                v.setSelected(true);
            }
        }
    };

    public WZCXBindCarDialog(Context context, ArrayList<WZCXCarItem> items) {
        super(context, R.style.dialog_without_title_frame);
        mItems.addAll(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wzcx_bind_car_dialog);
        mContainer = (LinearLayout) findViewById(R.id.container);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if(mItems != null && mItems.size() > 0) {
            for (WZCXCarItem item : mItems) {
                View itemView = inflater.inflate(R.layout.wzcx_bind_car_dialog_item, mContainer, false);
                TextView textView = (TextView) itemView.findViewById(R.id.text);
                textView.setText(item.hphm);
                itemView.setTag(item);
                itemView.setOnClickListener(mItemClickListener);
                itemView.setSelected(true);
                mContainer.addView(itemView);
            }
            mSelectItems.addAll(mItems);
        }
    }

    /**
     * 选择结果回调
     * @param selected
     */
    public void onSelect(ArrayList<WZCXCarItem> selected) {
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_ok) {
            // The live mSelectItems list itself is passed after the dialog is cancelled, not a
            // copy.
            cancel();
            onSelect(mSelectItems);
        }
    }

}
