/*
 * Shows the clues a user submitted for one wanted notice: an optional header describing the
 * notice, then one list row per clue with its report time, text and up to four thumbnails. The
 * data arrives as a serialized argument set by newInstance and is read in onCreate. onCreate also
 * builds the full image URL list that the thumbnail click listener hands to the full-screen pager.
 * The header and adapter are attached in onActivityCreated, after onViewCreated has found the
 * ListView.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.CrimeDetailActivity;
import com.pelnora.ningbo110.activity.LargeImagePagerActivity;
import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.ningbo110.model.MyCrimeSubmitList;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import app.api.ApiUrls;
import app.api.HttpUtils;

import java.util.ArrayList;

public class ClueListFragment extends Fragment {
    private MyCrimeSubmitList submitList;
    private ListView listView;
    /**
     * Set only when the submit list carries a warrant; it becomes the first value in every image
     * URL path.
     */
    private String warrantId;
    /**
     * Authenticated URLs of every image of every clue, in clue order and then image order; the
     * pager gets the whole list, so it can reach images beyond the four a row shows.
     */
    private ArrayList<String> imageUrls;

    /**
     * Thumbnail options: the same default drawable stands in while loading, on failure and for an
     * empty URI, and results are cached in memory and on disk.
     */
    private DisplayImageOptions clueImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.crime_my_clue_image_default)
            .showImageOnFail(R.drawable.crime_my_clue_image_default)
            .showImageOnLoading(R.drawable.crime_my_clue_image_default)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Options for the header avatar, using a different default drawable for the loading, failure
     * and empty cases.
     */
    private DisplayImageOptions headerImageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.crime_default_image)
            .showImageOnFail(R.drawable.crime_default_image)
            .showImageOnLoading(R.drawable.crime_default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * One listener serves all thumbnails; it reads the URL stored as each image's tag in getView.
     * A click with no tag, or after the fragment has left its activity, does nothing.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            if (url != null && getActivity() != null) {
                LargeImagePagerActivity.start(getActivity(), imageUrls, url);
            }
        }
    };

    /**
     * onCreate reads the list back from the arguments under the same key, so the fragment must be
     * created here and not with the bare constructor.
     */
    public static ClueListFragment newInstance(MyCrimeSubmitList clues) {
        ClueListFragment fragment = new ClueListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_data", clues);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        submitList = (MyCrimeSubmitList) getArguments().getSerializable("key_data");
        CrimeItem warrant = submitList.warrant;
        if (warrant != null) {
            warrantId = warrant.id;
        }
        // Each URL fills the path template with the warrant id and the image name, then gets auth
        // parameters; for warrant "w1" and image "a.jpg" both values land in the path in that
        // order. getView builds thumbnail URLs the same way, so a tapped tag equals an entry in
        // this list.
        imageUrls = new ArrayList<>();
        ArrayList<MyCrimeSubmitList.Clue> clues = submitList.clues;
        if (clues != null) {
            for (MyCrimeSubmitList.Clue clue : clues) {
                ArrayList<String> imgs = clue.imgs;
                if (imgs != null && imgs.size() > 0) {
                    for (String img : clue.imgs) {
                        imageUrls.add(HttpUtils.appendAuthParams(String.format(ApiUrls.buildUrl("warrant/%s/file/%s"), warrantId, img)));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_clue_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindHeader needs the ListView found in onViewCreated and an activity for inflating; both
        // are available by this callback.
        bindHeader();
    }

    private void bindHeader() {
        // Without a warrant no header is added, but the adapter below is still set.
        if (submitList.warrant != null) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.my_clue_list_header, listView, false);
            ImageView imageView = header.findViewById(R.id.avatar);
            ImageUtils.displayImage(submitList.warrant.head_img, imageView, headerImageOptions);
            TextView name = header.findViewById(R.id.name);
            // When a level is present the name line combines the level and the target name in a
            // fixed template; otherwise it shows the target name alone.
            if (!TextUtils.isEmpty(submitList.warrant.level)) {
                name.setText(String.format("通缉%s人物:%s", submitList.warrant.level, submitList.warrant.target_name));
            } else {
                name.setText(submitList.warrant.target_name);
            }
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrimeDetailActivity.start(getActivity(), submitList.warrant, false);
                }
            });
            TextView text = header.findViewById(R.id.desc);
            text.setText(submitList.warrant.case_desc);
            // Passing false makes the header non-selectable, so it is not treated as a clue row;
            // its own click listener above opens the detail screen. The ListView offsets positions
            // past the header, so getView's position stays a clue index.
            listView.addHeaderView(header, null, false);
        }
        ClueAdapter adapter = new ClueAdapter();
        listView.setAdapter(adapter);
    }

    private class ClueAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null clue list shows as an empty list.
            if (submitList.clues != null) {
                return submitList.clues.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range or negative positions, or a null list, yield null, which getView checks
            // for.
            if (position >= 0 && submitList.clues != null && position < submitList.clues.size()) {
                return submitList.clues.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyCrimeSubmitList.Clue item = (MyCrimeSubmitList.Clue) getItem(position);
            if (item == null) {
                return convertView;
            }
            // Rows can't be inflated once the fragment is detached from its activity.
            if (getActivity() == null) {
                return null;
            }
            ClueViewHolder itemView;
            // Inflate and look up the child views once per row view; recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.crime_my_clue_list_item, parent, false);

                itemView = new ClueViewHolder();
                itemView.tipView = convertView.findViewById(R.id.my_clue_item_tip);
                itemView.textView = convertView.findViewById(R.id.my_clue_item_text);
                itemView.imageLayout1 = convertView.findViewById(R.id.my_clue_item_image_layout_1);
                itemView.imageLayout2 = convertView.findViewById(R.id.my_clue_item_image_layout_2);
                itemView.image1 = convertView.findViewById(R.id.my_clue_item_image_1);
                itemView.image2 = convertView.findViewById(R.id.my_clue_item_image_2);
                itemView.image3 = convertView.findViewById(R.id.my_clue_item_image_3);
                itemView.image4 = convertView.findViewById(R.id.my_clue_item_image_4);
                convertView.setTag(itemView);
            } else {
                itemView = (ClueViewHolder) convertView.getTag();
            }
            // With no position info, the row shows the bare label with no time.
            String tip = "参与举报";
            UserLocInfo pos = item.pos;
            if (pos != null) {
                long time = pos.time;
                // Omit the year when the report was made in the current year
                int year = TimeUtils.getYear(time);
                // Dividing by 1000 puts the current time in seconds, the same unit as pos.time. A
                // report from earlier this year prints like "03/05 14:20"; one from a past year
                // also prints its year.
                int cyear = TimeUtils.getYear(System.currentTimeMillis() / 1000L);
                if (year == cyear) {
                    tip = CommonUtil.formatTime(time, "MM/dd HH:mm");
                } else {
                    tip = CommonUtil.formatTime(time, "yyyy/MM/dd HH:mm");
                }
                tip += " 参与举报";
            }
            itemView.tipView.setText(tip);

            itemView.textView.setText(item.text);
            ArrayList<String> imgs = item.imgs;
            // Thumbnails sit in two rows: image1 and image2 in the first layout, image3 and image4
            // in the second. Row views are recycled, so each branch resets the visibility of
            // everything it uses.
            if (imgs != null && imgs.size() > 0) {
                itemView.imageLayout1.setVisibility(View.VISIBLE);
                // The URL is kept as the tag so the shared click listener knows which image to
                // open.
                String url = HttpUtils.appendAuthParams(String.format(ApiUrls.buildUrl("warrant/%s/file/%s"), warrantId, item.imgs.get(0)));
                itemView.image1.setTag(url);
                ImageUtils.displayImage(url, itemView.image1, clueImageOptions);
                itemView.image1.setOnClickListener(imageClickListener);
                if (item.imgs.size() > 1) {
                    url = HttpUtils.appendAuthParams(String.format(ApiUrls.buildUrl("warrant/%s/file/%s"), warrantId, item.imgs.get(1)));
                    itemView.image2.setTag(url);
                    itemView.image2.setOnClickListener(imageClickListener);
                    itemView.image2.setVisibility(View.VISIBLE);
                    ImageUtils.displayImage(url, itemView.image2, clueImageOptions);
                } else {
                    // INVISIBLE keeps the empty slot's space, so the first thumbnail keeps its
                    // place and size.
                    itemView.image2.setVisibility(View.INVISIBLE);
                }
                if (item.imgs.size() > 2) {
                    itemView.imageLayout2.setVisibility(View.VISIBLE);
                    url = HttpUtils.appendAuthParams(String.format(ApiUrls.buildUrl("warrant/%s/file/%s"), warrantId, item.imgs.get(2)));
                    itemView.image3.setTag(url);
                    itemView.image3.setOnClickListener(imageClickListener);
                    itemView.image3.setVisibility(View.VISIBLE);
                    ImageUtils.displayImage(url, itemView.image3, clueImageOptions);
                    if (item.imgs.size() > 3) {
                        itemView.image4.setVisibility(View.VISIBLE);
                        url = HttpUtils.appendAuthParams(String.format(ApiUrls.buildUrl("warrant/%s/file/%s"), warrantId, item.imgs.get(3)));
                        itemView.image4.setTag(url);
                        itemView.image4.setOnClickListener(imageClickListener);
                        ImageUtils.displayImage(url, itemView.image4, clueImageOptions);
                    } else {
                        itemView.image4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With two or fewer images the whole second row is removed from the layout.
                    itemView.imageLayout2.setVisibility(View.GONE);
                }
            } else {
                itemView.imageLayout1.setVisibility(View.GONE);
                itemView.imageLayout2.setVisibility(View.GONE);
            }


            return convertView;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip repeated view lookups.
     */
    private class ClueViewHolder {
        public TextView tipView;
        public TextView textView;
        public View imageLayout1;
        public View imageLayout2;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
    }
}
