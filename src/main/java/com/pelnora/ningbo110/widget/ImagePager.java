/*
 * Shows images in pages, one ImageFragment per page, built from either a URL string or a Bitmap,
 * with optional wrap-around paging, zoomable cells and a loading placeholder. One of the public
 * init methods must run before paging. It creates ImageFragmentPagerAdapter over the data, records
 * the real item count and, in infinite mode, starts in the middle of an enlarged position range.
 * The adapter reads the pager's size, scale, infinite and zoom settings each time it builds a
 * fragment, and the fragment gets these only through its arguments bundle. Before loading a URL,
 * each fragment asks the host activity through PagerImageLoadListener for a preloaded image.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding.StyleableAttrs;
import com.pelnora.ningbo110.R;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syviza.PhotoViewAttacher;

public class ImagePager extends ViewPager {
	/**
	 * Id of the ImageView inside both cell layouts; each ImageFragment looks up its image view by
	 * this id.
	 */
	public static final int IMAGE_CELL_ID = R.id.exclusive_image_cell;

    private static final int OFF_SCREEN_PAGE_LIMIT = 2;
    /**
     * Gap in pixels between adjacent pages, applied in the private init.
     */
    private static final int PAGE_MARGIN = 160;

    private PagerAdapter adapter;
    private int mImageWidth;
    private int mImageHeight;
    private ImageView.ScaleType mScaleType;
    private boolean mImageCrop;
    private boolean mInfiniteMode;
    private boolean mZoomable;

    private Context mContext;
    /**
     * Number of real data items; getCurrentItem folds the adapter position back into 0 to
     * mRealCount-1 with it. It stays zero until an init method runs.
     */
    private int mRealCount;

    /**
     * Static, so a value set here applies to every ImageFragment of every pager, and each new
     * ImagePager resets it in its constructor; setDefaultImageId only sticks when called after
     * construction. ImageFragment uses it as the loading placeholder only when it is above zero.
     */
    private static int mDefaultImageId;
    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attribute indices: 0 crop, 1 height, 2 width, 3 infinite mode, 4 zoomable.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.imagePagerAttrs);
            mImageWidth = (int)a.getDimension(2, 0);
            mImageHeight = (int)a.getDimension(1, 0);
            mImageCrop = a.getBoolean(0, false);
            mInfiniteMode = a.getBoolean(3, false);
            mZoomable = a.getBoolean(4, false);
            a.recycle();
        }

        // The scale type is decided before the screen-size defaults below fill in zero dimensions.
        // Checked afterwards, width and height would never be zero, and every pager would crop.
        // With no size and no crop, mScaleType stays null and the cells keep their layout's scale
        // type.
        if (mImageWidth != 0 || mImageHeight != 0) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        }

        if (mImageCrop) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        }

        if (mImageWidth == 0) {
            mImageWidth = ScreenUtils.getScreenWidth();
        }

        if (mImageHeight == 0) {
            mImageHeight = ScreenUtils.getScreenHeight();
        }

        mContext = context;

        mDefaultImageId = R.drawable.crime_my_clue_image_default;
    }
    public ImagePager(Context context) {
        this(context, null);
    }
    public void setDefaultImageId(int id) {
    	mDefaultImageId = id;
    }
    /**
     * Pages through image URLs using the activity's fragment manager, and does nothing when either
     * argument is null. Fewer than two URLs turn infinite mode off for this pager.
     */
    public void init(FragmentActivity activity, String[] realPagerUrls) {

		if (activity == null || realPagerUrls == null) {
			return;
		}
    	if (realPagerUrls != null && realPagerUrls.length < 2) {
    		mInfiniteMode = false;
    	}
    	this.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
    	adapter = new ImageFragmentPagerAdapter(activity.getSupportFragmentManager(), realPagerUrls);
    	this.setAdapter(adapter);
    	mRealCount = realPagerUrls != null ? realPagerUrls.length : 0;
    	init();
    }
    /**
     * Works like the URL variant but takes the parent fragment's child fragment manager. The array
     * may mix String and Bitmap entries; an entry of any other type gets no image data.
     */
    public void init(Fragment parent, Object[] bitmaps) {

		if (parent == null || bitmaps == null) {
			return;
		}
    	if (bitmaps != null && bitmaps.length < 2) {
    		mInfiniteMode = false;
    	}
    	adapter = new ImageFragmentPagerAdapter(parent.getChildFragmentManager(), bitmaps);
    	this.setAdapter(adapter);
    	mRealCount = bitmaps != null ? bitmaps.length : 0;
    	init();
    }

    /**
     * Bitmap variant on the activity's fragment manager. getCount reads mInfiniteMode on each
     * call, so building the adapter before settling infinite mode does not change the page count.
     */
    public void init(FragmentActivity activity, Bitmap[] bitmaps) {

		if (activity == null || bitmaps == null) {
			return;
		}
    	adapter = new ImageFragmentPagerAdapter(activity.getSupportFragmentManager(), bitmaps);
    	if (bitmaps != null && bitmaps.length < 2) {
    		mInfiniteMode = false;
    	}
    	this.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
    	this.setAdapter(adapter);
    	mRealCount = bitmaps != null ? bitmaps.length : 0;
    	init();
    }
    /**
     * Advances one adapter position and wraps to position 0 after the last one. With 3 images in
     * infinite mode the adapter has 300 positions, so the wrap comes only after position 299; with
     * infinite mode off it comes after position 2.
     */
    public void flipToNext() {
    	if (this.getAdapter() != null && this.getAdapter().getCount() > 0) {
    		int cur = getCurrentItemEx();
    		if (cur < this.getAdapter().getCount() - 1) {
    			this.setCurrentItem(cur + 1, true);
    		} else {
    			this.setCurrentItem(0, true);
    		}
    	}
    }
    /**
     * Steps back one adapter position and stops at position 0 without wrapping.
     */
    public void flipToPrev() {
    	int cur = getCurrentItemEx();
    	if (cur > 0) {
    		this.setCurrentItem(cur - 1, true);
    	}
    }
    /**
     * index is an adapter position, not a data index; in infinite mode it lies in the same range
     * as getCurrentItemEx.
     */
    public void flipToPage(int index) {
    	this.setCurrentItem(index, true);
    }
    /**
     * Needs an init method to have run first, because adapter is assigned only there.
     */
    public void notifyDataSetChanged() {
    	adapter.notifyDataSetChanged();
    }
    @Override
    public int getCurrentItem() {
    	// Maps the adapter position to a data index. With 3 images starting at the middle position
    	// 150, this returns 150 % 3 = 0, and position 151 returns 1. It returns 0 when there is no
    	// data.
    	return mRealCount == 0 ? 0 : super.getCurrentItem() % mRealCount;
    }
    /**
     * Raw adapter position, up to 100 times the data count in infinite mode; 0 when there is no
     * data.
     */
    public int getCurrentItemEx() {
    	return mRealCount == 0 ? 0 : super.getCurrentItem();
    }
    private void init() {
    	this.setPageMargin(PAGE_MARGIN);
    	this.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
    	// Starting at count / 2 leaves room to swipe both ways: 3 images give 300 positions and a
    	// start at 150, which is data index 0.
    	if (mInfiniteMode) {
    		this.setCurrentItem(adapter.getCount() / 2);
    	}
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Exceptions from ViewPager's touch handling are printed, and the event is reported as
    	// unhandled instead of propagating.
    	try {
    		 return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
    		e.printStackTrace();
    	}
        return false;
    }
    private int tolerance = 50;
    private float mPointX;
    private float mPointY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	try {
    		 
	        // getAction is compared without masking, so extra fingers' pointer-down and pointer-up
	        // events fall through to ViewPager.
	        switch (ev.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	mPointX = ev.getX();
		        	mPointY = ev.getY();
		            break;
		
		        // Intercepts when the finger lifts more than tolerance pixels from the down point
		        // on either axis. Down at (100, 100) and up at (160, 120): 160 exceeds 100 + 50,
		        // so the gesture is taken from the children. Up at (130, 120) moves less than 50
		        // on both axes and is left to ViewPager.
		        case MotionEvent.ACTION_UP:
		        	boolean conditionX = false;
		        	boolean conditionY = false;
		        	conditionX = mPointX + tolerance < ev.getX()
		        	|| mPointX - tolerance > ev.getX();
		        	conditionY = mPointY + tolerance < ev.getY()
		        	|| mPointY - tolerance > ev.getY();
		            if (conditionX || conditionY) {
		                return true;
		            }
		            break;
	        }
	        return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			System.out.println("error in intercept touch event : " + e);
			e.printStackTrace();
		}
    	return false;
    }

    /**
     * Positions may exceed the data size, and each one maps to an entry by modulo, so in infinite
     * mode the same entries repeat 100 times.
     */
    private class ImageFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private Object[] mDatas;
        public ImageFragmentPagerAdapter(FragmentManager fm, Object[] datas) {
            super(fm);
            mDatas = datas;
        }
        @Override
        public int getCount() {
        	// Reads the outer mInfiniteMode on every call, so the count follows that flag at the
        	// moment of the call.
        	if (mInfiniteMode) {
        		return mDatas.length * 100;
        	}
        	return mDatas.length;
        }
        @Override
        public Fragment getItem(int position) {

            // Position 151 with 3 entries gives entry 1. The same index becomes the fragment's
            // position, which PagerImageLoadListener receives.
            final int realposition = position % mDatas.length;
            return ImageFragment.newInstance(realposition, mDatas[realposition],
            		mImageWidth, mImageHeight, mScaleType, mZoomable);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Releases the page's bitmap and image view reference before the state adapter removes
            // the fragment.
            ImageFragment fragment = ((ImageFragment) object);

            fragment.clear();
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

    }
    /**
     * One page. Its data, size, scale name and zoom flag arrive only through the arguments bundle,
     * which survives fragment recreation where plain fields do not. It binds tap handling in
     * onCreateView and loads the image in onActivityCreated.
     */
    public static class ImageFragment extends Fragment {
        public final static String IMAGE_POSITION = "image_position";
        public final static String IMAGE_DATA = "image_data";
        public final static String IMAGE_WIDTH = "image_width";
        public final static String IMAGE_HEIGHT = "image_height";
        public final static String IMAGE_SCALE = "image_scale";
        public final static String IMAGE_ZOOM = "image_zoom";
        private Object mData;
        private int mPosition;
        private String mScaleType;
        private int mWidth;
        private int mHeight;
        
        private ImageView mImageView;
        private DisplayImageOptions mOptions;
        private boolean mZoomable;

        /**
         * Strings and Bitmaps share the IMAGE_DATA key; any other data type is left out, and a
         * null scale type leaves IMAGE_SCALE absent.
         */
        public static ImageFragment newInstance(int position, Object data, int width, int height,
        		ImageView.ScaleType type, boolean zoomable) {
            final ImageFragment f = new ImageFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt(IMAGE_POSITION, position);
            bundle.putInt(IMAGE_WIDTH, width);
            bundle.putInt(IMAGE_HEIGHT, height);
            bundle.putBoolean(IMAGE_ZOOM, zoomable);
            if (type != null) {
                bundle.putString(IMAGE_SCALE, type.name());
            }
            if (data instanceof String) {
            	 bundle.putString(IMAGE_DATA, (String) data);
     		} else if (data instanceof Bitmap) {
     			 bundle.putParcelable(IMAGE_DATA, (Bitmap) data);
     		}
            f.setArguments(bundle);
            return f;
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments give -1 for position and size; a missing scale name comes back as
            // null from getString.
            mPosition = getArguments() != null ? getArguments().getInt(IMAGE_POSITION, -1) : -1;
            mWidth = getArguments() != null ? getArguments().getInt(IMAGE_WIDTH, -1) : -1;
            mHeight = getArguments() != null ? getArguments().getInt(IMAGE_HEIGHT, -1) : -1;
            mScaleType = getArguments() != null ? getArguments().getString(IMAGE_SCALE) : "";
            mZoomable = getArguments() != null ? getArguments().getBoolean(IMAGE_ZOOM) : false;
            if (getArguments() != null) {
            	// getString returns null when IMAGE_DATA holds a Bitmap, so the check falls
            	// through to getParcelable.
            	if (getArguments().getString(IMAGE_DATA) != null) {
            		mData = getArguments().getString(IMAGE_DATA);
            	} else if (getArguments().getParcelable(IMAGE_DATA) != null) {
            		mData = getArguments().getParcelable(IMAGE_DATA);
            	}
            }
            // EXACTLY has the loader scale the decoded image down to the target size; loaded files
            // are also cached on disk.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.imageScaleType(ImageScaleType.EXACTLY)
            	.cacheOnDisk(true);
            
            if (mDefaultImageId > 0) {
            	builder.showImageOnLoading(mDefaultImageId);
            }
            mOptions = builder.build();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        	View v;
        	// Zoomable pages use a separate cell layout; both layouts need a view with
        	// IMAGE_CELL_ID.
        	if (mZoomable) {
        		v = inflater.inflate(R.layout.image_cell_zoomable, container, false);
        	} else {
        		v = inflater.inflate(R.layout.image_cell, container, false);
        	}
            // Tap handling takes the first match in this order: the activity as PhotoTapListener
            // when the cell is a ZoomImageView, then the parent fragment as click listener, then
            // the activity as click listener. With no match, the image gets no listener.
            mImageView = (ImageView) v.findViewById(IMAGE_CELL_ID);
            //bind listener
            if (mImageView instanceof ZoomImageView 
            		&& PhotoViewAttacher.PhotoTapListener.class.isInstance(getActivity())) {
            	((ZoomImageView) mImageView)
            		.setOnViewTapListener((PhotoViewAttacher.PhotoTapListener) getActivity());
            } else if (getParentFragment() != null 
            		&& View.OnClickListener.class.isInstance(getParentFragment())) {
            	mImageView.setOnClickListener((View.OnClickListener) getParentFragment());
            } else if (View.OnClickListener.class.isInstance(getActivity())) {
            	mImageView.setOnClickListener((View.OnClickListener) getActivity());
            }

            try {
				// A null or unknown scale name makes valueOf throw, and the empty catch leaves the
				// layout's scale type in place.
				ImageView.ScaleType type = ImageView.ScaleType.valueOf(mScaleType);
				  if (type != null) {
		              mImageView.setScaleType(type);
		          }
			} catch (Exception e) {
				
			}
          
            return v;
        }
       

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        	boolean ret = false;
            // The host activity may draw a preloaded image itself; when it returns true, it is
            // told at once that this position has finished loading.
            if (PagerImageLoadListener.class.isInstance(getActivity())) {
            	ret = ((PagerImageLoadListener) getActivity())
            			.renderPreloadImage(mPosition, mImageView);
            	if (ret) {
            		 
            		((PagerImageLoadListener) getActivity())
            			.onImageLoadComplete(mPosition);
            	}
            }
            
            // The rebuilt options leave out the loading placeholder, so the image the activity
            // drew stays visible while the URL loads over it.
            if (ret) {
            	mOptions = new DisplayImageOptions.Builder()
            		.imageScaleType(ImageScaleType.EXACTLY)
		        	.cacheOnDisk(true)
		        	.build();
            }
            // A URL loads only with a positive width and height, which holds unless the arguments
            // were missing. An empty URL shows the bundled default drawable instead.
            if (mData instanceof String 
            		&& mWidth > 0 && mHeight > 0) {
            	if (!TextUtils.isEmpty((String) mData)) {
            		ImageUtils.displayImage((String) mData,
            			mImageView, mOptions);
				} else {
					mImageView.setImageDrawable(getResources().getDrawable(R.drawable.crime_my_clue_image_default));
				}
            } else if (mData instanceof Bitmap) {
            	mImageView.setImageBitmap((Bitmap) mData);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        /**
         * Called from the adapter's destroyItem; getImageView then returns null until onCreateView
         * runs again.
         */
        public void clear() {
            if (mImageView != null) {
                mImageView.setImageBitmap(null);
                mImageView = null;
            }
        }

        public ImageView getImageView() {
            return mImageView;
        }
    } 
    /**
     * Optional interface for the host activity, which each ImageFragment checks with isInstance.
     * renderPreloadImage returns true when it has drawn into the view itself.
     */
    public interface PagerImageLoadListener {
        boolean renderPreloadImage(int position, ImageView view);
        void onImageLoadComplete(int position);
    }
}
