/*
 * Shows a swipeable preview of image paths passed in the launching intent, with a zoom transition
 * between pages, and lets the user delete the page on screen. The list arrives as a serializable
 * ArrayList inside the "imagPath" bundle. Deletes edit that same list. When the user leaves
 * through the back button or the back key, the list goes back to the caller with result code 103,
 * so the caller can see which paths remain. The page listener keeps mCurrentPosition in step with
 * the pager, so a delete knows which entry to remove.
 */
package com.pelnora.ningbo110.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.ImagePreviewAdapter;
import com.pelnora.ningbo110.widget.CirclePageIndicator;
import com.pelnora.ningbo110.widget.ZoomOutPageTransformer;

import java.util.ArrayList;

/**
 * 图片采集，图片预览界面
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * Index of the page on screen, updated by onPageSelected; it starts at 0 because the pager
     * opens on its first page.
     */
    private int mCurrentPosition = 0;
    private ArrayList<String> imagArratlist;
    private ImagePreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Bundle bundle = getIntent().getBundleExtra("imagPath");
        imagArratlist = (ArrayList<String>) bundle.getSerializable("imagArratlist");
        ViewPager mViewPager = findViewById(R.id.viewpager);
        CirclePageIndicator mcPageIndicator = findViewById(R.id.circle_indicator);

        // Keeps up to three pages on each side of the current one alive, so nearby previews are
        // not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(3);

        adapter = new ImagePreviewAdapter(this, imagArratlist);
        mViewPager.setAdapter(adapter);
        mcPageIndicator.setViewPager(mViewPager);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setReturnImgList();
            }
        });
        findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;

            }
        });
    }

    @Override
    public void onBackPressed() {
        setReturnImgList();//设置返回的图片列表
        super.onBackPressed();
    }

    /**
     * 设置返回的图片列表
     */
    private void setReturnImgList() {
        // The result carries the list as edited by any deletions, under the "imagPath" key.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imagPath", imagArratlist);
        setResult(103, intent);
        finish();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete();
            }
        });
        builder.show();
    }

    private void doDelete() {
        // Removes by index: with paths [a, b, c] and page 1 on screen, b is removed and [a, c] is
        // rebound to the adapter.
        imagArratlist.remove(mCurrentPosition);
        if (imagArratlist.size() > 0) {
            adapter.setData(imagArratlist);
            adapter.notifyDataSetChanged();
        } else {
            // Deleting the last remaining image returns the now-empty list to the caller and
            // closes the screen.
            onBackPressed();
        }
    }
}
