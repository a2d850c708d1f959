/*
 * Renders a mixed discovery feed. Each entity's item type selects a layout, and convert casts the
 * entity to the bean class matching its view type. Every card loads its cover image or images
 * through ImageUtils and sets the title, the visit count and an ad marker. Types 0 and 8 share the
 * bottom layout and fall to the default branch, so they bind no data. Each bean's cover list must
 * hold as many entries as the card reads, or List.get throws IndexOutOfBoundsException.
 */
package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.DiscoverBigPicBean;
import com.pelnora.ningbo110.entity.bean.DiscoverOnePicBean;
import com.pelnora.ningbo110.entity.bean.DiscoverThreePicBean;
import com.pelnora.ningbo110.entity.bean.DiscoverVideoBean;
import com.pelnora.util.ImageUtils;

import java.util.List;

public class DiscoverFeedAdaper extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public DiscoverFeedAdaper(@Nullable List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.discover_bottom);
        addItemType(1, R.layout.discover_one_pic);
        addItemType(3, R.layout.discover_three_pic);
        addItemType(4, R.layout.discover_video);
        addItemType(5, R.layout.discover_big_pic);
        addItemType(8, R.layout.discover_bottom);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The switch uses the view type, so an entity reporting type 1 must be a
        // DiscoverOnePicBean, type 5 a DiscoverBigPicBean, and so on, or the cast throws
        // ClassCastException.
        switch (helper.getItemViewType()) {
            case 1:
                final DiscoverOnePicBean discoverOnePicBean = (DiscoverOnePicBean) item;
                ImageView ivCover = helper.getView(R.id.discovery_item_cover);
                TextView tvTitle = helper.getView(R.id.discovery_item_title);
                TextView tvBrowse = helper.getView(R.id.discovery_item_browse);
                TextView tvAd = helper.getView(R.id.discovery_item_ad);
                ImageUtils.displayImage(discoverOnePicBean.cover.get(0), ivCover);
                tvTitle.setText(discoverOnePicBean.title);
                tvBrowse.setText(discoverOnePicBean.visit_count);
                // INVISIBLE rather than GONE keeps the card's layout the same whether or not it is
                // an ad.
                tvAd.setVisibility(discoverOnePicBean.isAd() ? View.VISIBLE : View.INVISIBLE);
                break;
            case 5:
                final DiscoverBigPicBean dbpData = (DiscoverBigPicBean) item;
                ImageView ivCover11 = helper.getView(R.id.discovery_item_cover);
                TextView tvTitle11 = helper.getView(R.id.discovery_item_title);
                TextView tvBrowse11 = helper.getView(R.id.discovery_item_browse);
                TextView tvAd11 = helper.getView(R.id.discovery_item_ad);
                ImageView ivPlay11 = helper.getView(R.id.discovery_item_play);
                TextView tvDuration11 = helper.getView(R.id.discovery_item_duration);
                ImageUtils.displayImage(dbpData.cover.get(0), ivCover11);
                tvTitle11.setText(dbpData.title);
                tvBrowse11.setText(dbpData.visit_count);
                tvAd11.setVisibility((dbpData.isAd() ? View.VISIBLE : View.INVISIBLE));
                // The big-picture layout also has play and duration views, and they are hidden for
                // this type.
                ivPlay11.setVisibility(View.INVISIBLE);
                tvDuration11.setVisibility(View.INVISIBLE);
                break;
            case 3:
                final DiscoverThreePicBean dtpData = (DiscoverThreePicBean) item;
                ImageView ivCover1 = helper.getView(R.id.discovery_cover1);
                ImageView ivCover2 = helper.getView(R.id.discovery_cover2);
                ImageView ivCover3 = helper.getView(R.id.discovery_cover3);
                TextView tvTitle1 = helper.getView(R.id.discovery_item_title);
                TextView tvBrowse1 = helper.getView(R.id.discovery_item_browse);
                TextView tvAd1 = helper.getView(R.id.discovery_item_ad);
                // Three cover entries are read, indexes 0 to 2, so the list needs at least three.
                ImageUtils.displayImage(dtpData.cover.get(0), ivCover1);
                ImageUtils.displayImage(dtpData.cover.get(1), ivCover2);
                ImageUtils.displayImage(dtpData.cover.get(2), ivCover3);
                tvTitle1.setText(dtpData.title);
                tvBrowse1.setText(dtpData.visit_count);
                tvAd1.setVisibility((dtpData.isAd() ? View.VISIBLE : View.INVISIBLE));
                break;
            case 4:
                final DiscoverVideoBean videoBean = (DiscoverVideoBean) item;
                ImageView ivVideoCover = helper.getView(R.id.discovery_item_cover);
                TextView tvTitle2 = helper.getView(R.id.discovery_item_title);
                TextView tvBrowse2 = helper.getView(R.id.discovery_item_browse);
                TextView tvAd2 = helper.getView(R.id.discovery_item_ad);
                TextView tvDuration = helper.getView(R.id.discovery_item_duration);
                ImageUtils.displayImage(videoBean.cover.get(0), ivVideoCover);
                tvTitle2.setText(videoBean.title);
                tvBrowse2.setText(videoBean.visit_count);
                tvAd2.setVisibility((videoBean.isAd() ? View.VISIBLE : View.INVISIBLE));
                // Only the video card fills the duration text. Its play icon is left as the layout
                // defines it.
                tvDuration.setText(videoBean.video_duration);
                break;
            // Types 0 and 8 land here and show the layout unchanged.
            default:
                break;
        }
    }
}
