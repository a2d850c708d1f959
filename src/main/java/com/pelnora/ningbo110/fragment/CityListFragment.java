/*
 * Shows a city picker: cities grouped into sections with pinned section headers, an extra top row
 * meaning "all", and a narrow index list beside them. City sections are read from CityListDb
 * through AsyncExecutor2. That one sections list then feeds CityPinnedAdapter, IndexAdapter and
 * the index touch handler, so an index row, its section and its block of city rows share one
 * section number. Picking a row finishes the host activity with RESULT_OK: the top row sends an
 * Intent with no extras, and a city row sends its name under "key_data". The arguments set by
 * newInstance must be present before onCreate reads them.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.PinnedSectionAdapter;
import com.pelnora.ningbo110.model.CityListContract;
import com.pelnora.ningbo110.model.CityListSection;
import com.pelnora.ningbo110.widget.PinnedHeaderListViewEx;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import app.storage.CityListDb;

import java.util.ArrayList;

/**
 * Acts as the touch listener of the index list, so dragging over that list scrolls the city list.
 */
public class CityListFragment extends Fragment implements View.OnTouchListener {

    private ListView indexListView;
    private PinnedHeaderListViewEx cityListView;
    private View loadingView;

    private CityPinnedAdapter adapter;
    private ArrayList<CityListSection> sections;
    /**
     * Name of the currently chosen city. Null or empty checks the top "all" row; otherwise the
     * city row with an equal name shows the check mark.
     */
    private String selectedCity;
    /**
     * Chooses the label of the top row between the census wording and the place wording.
     */
    private boolean census;

    /**
     * City may be null or empty, which marks the "all" row as selected.
     */
    public static CityListFragment newInstance(String city, boolean census) {
        CityListFragment fragment = new CityListFragment();
        Bundle data = new Bundle();
        data.putString("key_data", city);
        data.putBoolean("is_census", census);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was given arguments, as newInstance
        // does; a plain constructor would fail here.
        selectedCity = getArguments().getString("key_data");
        census = getArguments().getBoolean("is_census", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.crime_filter_city_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.cityListView = view.findViewById(R.id.city_list);
        this.indexListView = view.findViewById(R.id.index_list);
        this.loadingView = view.findViewById(R.id.loading);

        setupHeader();
    }

    private void setupHeader() {
        if (this.cityListView != null) {
            this.cityListView.setAdapter(null);
        }

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.crime_filter_list_item, this.cityListView, false);
        TextView textView = header.findViewById(R.id.text);
        textView.setText(this.census ? R.string.crime_filter_all_census : R.string.crime_filter_all_place);
        View checker = header.findViewById(R.id.selected_sign);
        // The check mark on the header shows only when selectedCity is null or empty.
        checker.setVisibility(TextUtils.isEmpty(this.selectedCity) ? View.VISIBLE : View.GONE);
        this.cityListView.addHeaderView(header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The result carries no "key_data" extra, so a caller reading it gets null, the
                // same state that checks this row.
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading view stays visible until the load result arrives.
        loadingView.setVisibility(View.VISIBLE);
        // The list must exist before loadCities, because onCitiesLoaded appends into it rather
        // than replacing it.
        sections = new ArrayList<>();
        loadCities();

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows built by getItemView carry a CityItemHolder tag; the list header has
                // no tag and section headers carry their TextView.
                Object holderObject = view.getTag();
                if (holderObject == null || !(holderObject instanceof CityItemHolder)) {
                    // 这里的view 是sectionHeader, 不管是header还是item 都会进入这里
                    return;
                }

                // 这里的view 是item,
                CityItemHolder itemHolder = (CityItemHolder) view.getTag();
                Activity activity = getActivity();
                if (itemHolder == null || activity == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("key_data", itemHolder.cityName);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    private void loadCities() {
        // run() reads sections from CityListDb and result() receives its return value; the loading
        // view is hidden even when that value is null.
        AsyncExecutor2.execute(new AsyncTask2<ArrayList<CityListSection>>() {
            @Override
            public ArrayList<CityListSection> run() {
                return CityListDb.getInstance().getCitySections();
            }

            @Override
            public void result(ArrayList<CityListSection> cityListSections) {
                loadingView.setVisibility(View.GONE);
                onCitiesLoaded(cityListSections);
            }
        });
    }

    /**
     * A null result leaves the list with no adapter and no index touch handling, which is why
     * onTouch checks adapter.
     */
    private void onCitiesLoaded(ArrayList<CityListSection> sections) {
        if (sections == null) {
            return;
        }

        // Copying into the shared list lets both adapters built next, and onTouch, see the same
        // sections by index.
        this.sections.addAll(sections);
        adapter = new CityPinnedAdapter();
        cityListView.setAdapter(adapter);
        indexListView.setAdapter(new IndexAdapter());
        // Index touch handling starts only now, after the sections exist.
        indexListView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter == null) {
            return false;
        }

        // pointToPosition yields -1 when the point is over no row, so that case and ACTION_UP both
        // leave pos at -1 and skip scrolling.
        int pos = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pos = indexListView.pointToPosition((int) event.getX(), (int) event.getY());
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                pos = indexListView.pointToPosition((int) event.getX(), (int) event.getY());
                break;
        }

        // Index rows map one to one to sections, because IndexAdapter has one row per section in
        // the same order.
        if (pos >= 0 && pos < sections.size()) {
            CityListSection section = sections.get(pos);
            if (section == null) {
                return false;
            }
            int secPos = getSectionPosition(section.indexName);
            if (secPos >= 0 && secPos < adapter.getCount()) {
                cityListView.setSelection(secPos);
            }
        }
        // Returning false lets the index list still process the event itself.
        return false;
    }

    /**
     * Flat position of a section's header row: every item of the sections before it, plus one row
     * per earlier section. Example: A (3 cities), B (2), C (4); for "C" the loop adds 3 and 2,
     * then breaks at position 2, giving 3 + 2 + 2 = 7. With no matching name the result is the
     * total item count alone. When names repeat, the first match wins.
     */
    public final int getSectionPosition(String indexName) {
        int base = 0;
        for (int position = 0; position < sections.size(); ++position) {
            CityListSection section = sections.get(position);
            if (section.indexName != null && section.indexName.contentEquals(indexName)) {
                base += position;
                break;
            }
            base += section.count;
        }
        return base;
    }

    /**
     * Serves the shared sections to the pinned list: a section number indexes sections, and a
     * position indexes that section's cityItems, bounded by section.count.
     */
    private class CityPinnedAdapter extends PinnedSectionAdapter {

        @Override
        public Object getSectionItem(int sep, int position) {
            if (sep < 0 || sep >= sections.size()) {
                return null;
            }

            CityListSection section = sections.get(sep);
            // Bounds come from section.count, not cityItems.size(), so the two are expected to
            // agree.
            if (position < 0 || position >= section.count) {
                return null;
            }
            return section.cityItems.get(position);
        }

        private CityListSection getSection(int sep) {
            if (sep >= 0 && sep < sections.size()) {
                return sections.get(sep);
            } else {
                return null;
            }
        }

        @Override
        public long getSectionItemId(int sep, int position) {
            // Ids are positions inside a section, so rows in different sections share ids.
            return position;
        }

        @Override
        public int getSectionCount() {
            return sections.size();
        }

        @Override
        public int getCountInSection(int sep) {
            if (sep < 0 || sep >= sections.size()) {
                return 0;
            }

            CityListSection section = sections.get(sep);
            return section.count;
        }

        @Override
        public View getItemView(int sep, int position, View convertView, ViewGroup parent) {
            CityListContract.CityItem item = (CityListContract.CityItem) getSectionItem(sep, position);
            if (item == null) {
                return null;
            }

            // Recycled rows reuse the holder stored in their tag. cityName is rewritten on each
            // bind, so the click handler reads the city currently shown.
            CityItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.crime_filter_city_list_item, parent, false);
                holder = new CityItemHolder();
                holder.textView = convertView.findViewById(R.id.text);
                holder.signView = convertView.findViewById(R.id.selected_sign);
                convertView.setTag(holder);
            } else {
                holder = (CityItemHolder) convertView.getTag();
            }
            holder.textView.setText(item.name);
            holder.cityName = item.name;
            // The check mark appears only on the row whose name equals selectedCity exactly.
            holder.signView.setVisibility(item.name.equals(selectedCity) ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int sep, View convertView, ViewGroup parent) {
            CityListSection section = getSection(sep);
            if (section == null) {
                return null;
            }

            TextView textView;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.crime_filter_city_section_header, parent, false);
                textView = convertView.findViewById(R.id.text);
                // Tagging with the TextView rather than a CityItemHolder keeps section headers out
                // of the item click result.
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText(section.indexName);

            return convertView;
        }
    }

    /**
     * One row per section, showing its indexName in the same order as sections; onTouch relies on
     * that order.
     */
    private class IndexAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < 0 || position >= sections.size()) {
                return null;
            }
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityListSection section = (CityListSection) getItem(position);
            if (section == null) {
                return null;
            }

            TextView textView;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.crime_filter_city_index_item, parent, false);
                textView = convertView.findViewById(R.id.text);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText(section.indexName);

            return convertView;
        }
    }

    /**
     * Stored as the tag of each city row; cityName is what a click returns.
     */
    private class CityItemHolder {
        public TextView textView;
        public ImageView signView;
        public String cityName;
    }
}
