/*
 * Lists either the level or the bonus filter choices, taken from a string array resource, and
 * marks the preselected row. Tapping a row hands its index back to the hosting activity as an OK
 * result and finishes that activity. newInstance sets which list to show and which row is marked.
 * onCreate reads both, and onActivityCreated fills the list and attaches the adapter once the
 * ListView has been found in onViewCreated.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;

import java.util.ArrayList;

public class FilterBonusLevelFragment extends Fragment implements AdapterView.OnItemClickListener {

    private boolean isLevel;
    private int selected;
    private ArrayList<String> items;
    private ListView listView;

    /**
     * is_level picks between the level array and the bonus array. default_selected is the index of
     * the row that shows the selected sign.
     */
    public static FilterBonusLevelFragment newInstance(boolean is_level, int default_selected) {
        FilterBonusLevelFragment fragment = new FilterBonusLevelFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_level", is_level);
        args.putInt("selected", default_selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // If a key is missing, the level list with row 0 marked is used.
        isLevel = arg.getBoolean("is_level", true);
        selected = arg.getInt("selected", 0);
        items = new ArrayList<String>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.crime_filter_bonus_level_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle state) {
        super.onViewCreated(root, state);
        listView = (ListView) root.findViewById(R.id.list_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle state) {
        super.onActivityCreated(state);
        String[] text;
        // Rows keep the order of the string array, so a row's index is its index in the resource
        // array.
        if (isLevel) {
            text = getResources().getStringArray(R.array.crime_filter_level);
        } else {
            text = getResources().getStringArray(R.array.crime_filter_bonus);
        }

        for (String key : text) {
            items.add(key);
        }

        StringListAdapter adapter = new StringListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The adapter's getItemId returns the position, so id equals the tapped row index. Tapping
        // the third row sends 2.
        int clickedIndex = (int) id;
        Activity a = getActivity();
        if (a != null) {
            Intent intent = new Intent();
            // The index goes back under "key_data" with RESULT_OK. The calling activity reads it
            // there after this activity finishes.
            intent.putExtra("key_data", clickedIndex);
            a.setResult(Activity.RESULT_OK, intent);
            a.finish();
        }
    }

    /**
     * Backed directly by the fragment's items list and selected index.
     */
    private class StringListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            // Out-of-range positions return null instead of throwing.
            if (pos < 0 || pos >= items.size()) {
                return null;
            }
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            String text = (String) getItem(pos);
            ItemViewHolder viewHolder;
            // Rows are inflated only when there is no recycled view. A recycled row reuses the
            // holder stored in its tag, which skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.crime_filter_list_item, viewGroup, false);
                viewHolder = new ItemViewHolder();
                viewHolder.text = (TextView) convertView.findViewById(R.id.text);
                viewHolder.selectedSign = (ImageView) convertView.findViewById(R.id.selected_sign);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            viewHolder.text.setText(text);
            // Only the row whose index equals selected shows the sign. A tap does not move it,
            // because the activity finishes right away.
            viewHolder.selectedSign.setVisibility((pos == selected) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    private class ItemViewHolder {
        public TextView text;
        public ImageView selectedSign;
    }
}
