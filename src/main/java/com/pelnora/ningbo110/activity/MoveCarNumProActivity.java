/*
 * Lets the user pick a plate prefix from the car_num_pro string array, laid out four cells to a
 * list row. Each entry's first character is shown in one text view and the rest in another, and
 * entries starting with the "def" extra are marked selected. Tapping a cell sends that first
 * character both as an EventBus ProChangeEvent and as the activity result under DATA_KEY, then
 * finishes.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.ProChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class MoveCarNumProActivity extends BaseActivity implements View.OnClickListener {
    public static final String DATA_KEY = "data_key";

    public static int REQUEST_PRO = 100;

    private ListView mListView;
    private ArrayList<String> mProList;
    private String mDef;

    public static void startForPro(Activity activity, int request_id, String def) {
        activity.startActivityForResult(new Intent().setClass(activity, MoveCarNumProActivity.class)
                .putExtra("def", def), request_id);
    }

    /**
     * The Fragment variant delivers the result to that fragment's onActivityResult rather than to
     * its activity.
     */
    public static void startForPro(Fragment fragment, int request_id, String def) {
        fragment.startActivityForResult(new Intent().setClass(fragment.getActivity(), MoveCarNumProActivity.class)
                .putExtra("def", def), request_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car_num_pro);

        // Used as a prefix in getView: every entry starting with it is drawn selected.
        mDef = getIntent().getStringExtra("def");

        findViewById(R.id.btn_back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_view);
        mProList = new ArrayList<>();
        // The array order is the display order, read left to right and row by row.
        Collections.addAll(mProList, getResources().getStringArray(R.array.car_num_pro));
        mListView.setAdapter(new MyAdapter());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private class MyAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            if (mProList != null) {
                // Rounds up so a partial last row still counts; for example 10 entries give (10 +
                // 3) / 4 = 3 rows, the last holding entries 8 and 9.
                return (mProList.size() + 3) / 4;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mProList == null) {
                return null;
            }
            ItemView itemView;
            // View-holder pattern: lookups run once per inflated row and are reused through the
            // tag when the list recycles rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(MoveCarNumProActivity.this).inflate(R.layout.item_move_car_num_pro,
                        parent, false);
                itemView = new ItemView();
                itemView.item0 = convertView.findViewById(R.id.item_0);
                itemView.item1 = convertView.findViewById(R.id.item_1);
                itemView.item2 = convertView.findViewById(R.id.item_2);
                itemView.item3 = convertView.findViewById(R.id.item_3);

                itemView.name0 = (TextView) convertView.findViewById(R.id.name_0);
                itemView.name1 = (TextView) convertView.findViewById(R.id.name_1);
                itemView.name2 = (TextView) convertView.findViewById(R.id.name_2);
                itemView.name3 = (TextView) convertView.findViewById(R.id.name_3);

                itemView.pro0 = (TextView) convertView.findViewById(R.id.pro_0);
                itemView.pro1 = (TextView) convertView.findViewById(R.id.pro_1);
                itemView.pro2 = (TextView) convertView.findViewById(R.id.pro_2);
                itemView.pro3 = (TextView) convertView.findViewById(R.id.pro_3);

                itemView.line0 = convertView.findViewById(R.id.line_0);
                itemView.line1 = convertView.findViewById(R.id.line_1);
                itemView.line2 = convertView.findViewById(R.id.line_2);

                convertView.setTag(itemView);

            } else {
                itemView = (ItemView) convertView.getTag();
            }

            // Row position maps to four consecutive entries; row 2 covers indices 8 to 11.
            int start = position * 4;

            //------- 0 ---------
            String pro = mProList.get(start);
            // The full entry is stored as the tag so onClick can read it back; cell 0 always has
            // an entry because getCount only counts rows that start inside the list.
            itemView.item0.setTag(pro);
            itemView.item0.setSelected(pro.startsWith(mDef));
            itemView.name0.setText(pro.substring(0, 1));
            itemView.pro0.setText(pro.substring(1));
            itemView.item0.setOnClickListener(this);

            //--------- 1 ----------
            start += 1;
            if (start < mProList.size()) {
                pro = mProList.get(start);
                // Visibility and selection are set on every bind because a recycled row may carry
                // hidden cells or selection state from its last use.
                itemView.item1.setVisibility(View.VISIBLE);
                itemView.line0.setVisibility(View.VISIBLE);
                itemView.item1.setTag(pro);
                itemView.name1.setText(pro.substring(0, 1));
                itemView.pro1.setText(pro.substring(1));
                itemView.item1.setOnClickListener(this);
                itemView.item1.setSelected(pro.startsWith(mDef));
            } else {
                // A missing trailing cell is hidden together with the divider before it. Cell
                // 0 has no divider before it.
                itemView.item1.setVisibility(View.INVISIBLE);
                itemView.line0.setVisibility(View.INVISIBLE);
            }

            //---------- 2 ---------
            start += 1;
            if (start < mProList.size()) {
                pro = mProList.get(start);
                itemView.item2.setVisibility(View.VISIBLE);
                itemView.line1.setVisibility(View.VISIBLE);
                itemView.item2.setTag(pro);
                itemView.name2.setText(pro.substring(0, 1));
                itemView.pro2.setText(pro.substring(1));
                itemView.item2.setOnClickListener(this);
                itemView.item2.setSelected(pro.startsWith(mDef));
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the last row's cells
                // stay aligned with the columns above.
                itemView.item2.setVisibility(View.INVISIBLE);
                itemView.line1.setVisibility(View.INVISIBLE);
            }

            //------------ 3 -------
            start += 1;
            if (start < mProList.size()) {
                pro = mProList.get(start);
                itemView.item3.setVisibility(View.VISIBLE);
                itemView.line2.setVisibility(View.VISIBLE);
                itemView.item3.setTag(pro);
                itemView.name3.setText(pro.substring(0, 1));
                itemView.pro3.setText(pro.substring(1));
                itemView.item3.setOnClickListener(this);
                itemView.item3.setSelected(pro.startsWith(mDef));
            } else {
                itemView.item3.setVisibility(View.INVISIBLE);
                itemView.line2.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            String pro = (String) v.getTag();
            // Only non-empty tags are returned, since the result is the entry's first character.
            if (pro.length() > 0) {
                String data = pro.substring(0, 1);
                // The character goes out twice: as an event for any subscriber and as the result
                // for the activity or fragment that started this screen.
                EventBus.getDefault().post(new ProChangeEvent(data));

                final Intent intent = new Intent();
                intent.putExtra(DATA_KEY, data);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private class ItemView {

        public View item0;
        public View item1;
        public View item2;
        public View item3;

        public TextView name0;
        public TextView name1;
        public TextView name2;
        public TextView name3;

        public TextView pro0;
        public TextView pro1;
        public TextView pro2;
        public TextView pro3;

        public View line0;
        public View line1;
        public View line2;
    }
}
