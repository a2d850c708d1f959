package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.util.ImageUtils;

import java.util.List;

/**
 * Square photo tiles followed by an add tile while fewer than max photos are shown. A tap on a
 * photo reports its position; a tap on the add tile reports -1.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private final Context context;
    private final int max;
    private List<String> images;
    private OnPhotoClickListener listener;

    public PhotoAdapter(Context context, List<String> images, int max) {
        this.context = context;
        this.images = images;
        this.max = max;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size() < max ? images.size() + 1 : images.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / max : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout tile = new FrameLayout(context);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new PhotoHolder(tile);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        boolean add = position >= images.size();
        holder.photo.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        if (!add) {
            ImageUtils.displayImage(images.get(position), holder.photo);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                int at = holder.getAdapterPosition();
                listener.onPhotoClick(v, at >= images.size() ? -1 : at);
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView add;

        PhotoHolder(FrameLayout tile) {
            super(tile);
            photo = new ImageView(tile.getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            add = new TextView(tile.getContext());
            add.setText("+");
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
            tile.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(View view, int position);
    }
}
