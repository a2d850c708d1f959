/*
 * Shows one image full screen with zoom, in two stages: a quick copy decoded to the view's size in
 * mainImage, then a full-size copy in newImage that replaces it once loaded. setDrawable and
 * setImageUrl must be called before the view is created, because loading starts in onCreateView. A
 * preset drawable is shown at once and skips the first network stage. A tap on either image closes
 * the hosting activity with an exit animation, and the progress bar stays until the full-size load
 * finishes or fails.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.ZoomImageView;
import com.pelnora.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syviza.PhotoViewAttacher;

public class ZoomImageFragment extends Fragment {
	private Drawable drawable;
	private View rootView = null;
	private String imageUrl = null;
	protected ZoomImageView mainImage;
	protected ZoomImageView newImage;
	private ProgressBar progressBar = null;
	private FrameLayout clickContainer = null;

	/**
	 * EXACTLY scaling has the loader decode the first stage down to the target view size, giving a
	 * light preview.
	 */
	DisplayImageOptions exactScaleOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true)
			.cacheInMemory(true)
			.build();

	/**
	 * NONE_SAFE keeps full resolution unless the bitmap is too large to display, which suits the
	 * zoomable second stage.
	 */
	DisplayImageOptions noneScaleOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.NONE_SAFE)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.cacheInMemory(true)
			.build();

	public ZoomImageFragment() {
		super();
	}

	public void setImageUrl(String imageURL) {
		imageUrl = imageURL;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		try {
			// An earlier root view still attached to a parent is removed before a fresh layout is
			// inflated.
			if ((rootView != null) && (rootView.getParent() != null))
				((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = inflater.inflate(R.layout.fragment_lost_children_image, container, false);
			initViews(rootView);
			loadMainImage();
			return rootView;
		} catch (Exception e) {
			return null;
		}
	}

	private void initViews(View curView) {
		mainImage = (ZoomImageView) curView.findViewById(R.id.image);
		newImage = (ZoomImageView) curView.findViewById(R.id.new_image);

		newImage.setZoomable(true);
		mainImage.setZoomable(true);

		clickContainer = (FrameLayout) curView.findViewById(R.id.layout);
		progressBar = (ProgressBar) curView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		mainImage.setVisibility(View.VISIBLE);
		newImage.setVisibility(View.GONE);

		// Photo taps are forwarded to the container's click, so both images close the screen the
		// same way.
		mainImage.setOnViewTapListener(new PhotoViewAttacher.PhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				clickContainer.performClick();
			}
		});
		newImage.setOnViewTapListener(new PhotoViewAttacher.PhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				clickContainer.performClick();
			}
		});
		clickContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isAdded guards against a tap arriving after detach, when getActivity would
				// return null.
				if (!isAdded())
					return;
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.tt_stay, R.anim.tt_image_exit);
			}
		});
	}

	private void loadMainImage() {
		// With a preset drawable and a URL, only the full-size load runs. With a drawable but no
		// URL, nothing loads and the progress bar stays visible.
		if ((drawable != null)) {
			mainImage.setImageDrawable(drawable);
			if (!TextUtils.isEmpty(imageUrl)) {
				loadNewImage();
				return;
			}
		}
		if (TextUtils.isEmpty(imageUrl))
			return;
        ImageUtils.displayImage(imageUrl, mainImage, exactScaleOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The URI comparison ties the callback to the current URL; after either failure or
                // success, the full-size load still follows.
                if ((imageUrl != null) && (imageUri.equals(imageUrl))) {
                    loadNewImage();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                onImageShown(mainImage);
                if ((imageUrl != null) && (imageUri.equals(imageUrl))) {
                    loadNewImage();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
	}

	private void loadNewImage() {
        ImageUtils.displayImage(imageUrl, newImage, noneScaleOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideProgressBar();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                onImageShown(newImage);
                showNewImage();
                hideProgressBar();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
	}

	private void onImageShown(ImageView iv) {
	}

	private void showNewImage() {
		// Skipped after detach, so a late callback does not switch the views of a gone screen.
		if (getActivity() == null) {
			return;
		}

		mainImage.setVisibility(View.GONE);
		newImage.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		// The isAdded check and the swallowed exception keep late loader callbacks from failing
		// after the fragment is gone.
		try {
			if(isAdded())
			progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// Drops the reference so the drawable is not held past the fragment's life.
		drawable = null;
		super.onDestroy();
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
}
