/*
 * Shows one level of site choices as RecyclerView rows, each row a name plus an icon on the right.
 * setData replaces the list and redraws it. onBindViewHolder styles each row from the SiteModel's
 * disable, isLeaf and isDefault flags. A row click goes to the listener given through
 * setOnItemListener, which must be set before any enabled row is tapped.
 */
package com.alibaba.gov.android.sitemid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.sitemid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址的单项  adapter
 */
public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {

    /**
     * Receives clicks on enabled rows and is called without a null check.
     */
    private OnItemClickListener mItemClickListener;
    private List<SiteModel> mSiteList = new ArrayList<>();

    /**
     * Null or empty input is ignored, so the old rows stay on screen; otherwise the caller's list
     * itself is stored, not a copy.
     */
    public void setData(List<SiteModel> data) {
        if (data != null && !data.isEmpty()) {
            this.mSiteList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ep_site_view_info_item, viewGroup, false);
        return new SiteViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SiteViewHolder siteViewHolder, int position) {
        final SiteModel infoItem = mSiteList.get(position);
        // A null entry returns before any text, icon or listener is set on the holder.
        if (infoItem == null) {
            return;
        }
        siteViewHolder.textTv.setText(infoItem.name);
        // Disabled sites are still shown, in the disable colour, but setListener drops their
        // clicks.
        if (infoItem.disable) {
            siteViewHolder.textTv.setTextColor(ApplicationAgent.getApplication().getResources().getColor(R.color.ep_site_mid_disable));
        } else {
            siteViewHolder.textTv.setTextColor(ApplicationAgent.getApplication().getResources().getColor(R.color.ep_site_mid_enable));
        }

        // 判断当前列表的item 是否是最底层
        if (!infoItem.isLeaf) {
            // Non-leaf rows show an arrow; leaf rows show the selected icon when isDefault is true
            // and the unselected icon otherwise.
            siteViewHolder.rightImg.setBackgroundResource(R.drawable.ep_site_ic_arrow_right);
        } else {
            siteViewHolder.rightImg.setBackgroundResource(infoItem.isDefault ? R.drawable.ic_site_item_selected : R.drawable.ic_site_location_unselect);
        }
        // A new click listener is set on every bind, so a recycled row always reports the model it
        // now shows.
        setListener(siteViewHolder, infoItem);
    }

    private void setListener(SiteViewHolder siteViewHolder, final SiteModel siteModel) {
        siteViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disable flag is read at click time from the model captured at bind.
                if (!siteModel.disable) {
                    mItemClickListener.onItemClicked(siteModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSiteList.size();
    }

    /**
     * Holds the row's text view and right icon, looked up once when a row is inflated.
     */
    class SiteViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;
        ImageView rightImg;

        SiteViewHolder(View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.tv_text);
            rightImg = itemView.findViewById(R.id.img_right_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(SiteModel siteModel);
    }

    public void setOnItemListener(OnItemClickListener itemListener) {
        this.mItemClickListener = itemListener;
    }

}
