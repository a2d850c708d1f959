/*
 * Renders menu entries into item_sbk with a name and detail text, and uses each entry's flags to
 * show or hide a spacer, the detail line and a small QR icon.
 */
package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.MenuBean;

/**
 * @description: SBK
 */
public class SbkAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public SbkAdapter() {
        super(R.layout.item_sbk, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        helper.setText(R.id.item_tv_name, item.menuValue);
        helper.setText(R.id.item_tv_detail, item.menuDetail);
        ImageView ivQr = helper.getView(R.id.iv_small_qr);
        helper.getView(R.id.view_space).setVisibility(item.isShowSpace ? View.VISIBLE : View.GONE);
        // The detail line is visible only for showType 2, although its text is set for every entry
        // above.
        helper.getView(R.id.item_tv_detail).setVisibility(item.showType == 2 ? View.VISIBLE : View.GONE);
        ivQr.setVisibility(item.isShowQrCode ? View.VISIBLE : View.GONE);
    }
}
