/*
 * Bottom dialog that shows the strings from the "list" argument in a PickerScrollView and reports
 * the chosen one to a listener on confirm. bindContent wraps each string in a DatasBean and
 * preselects the first. The picker's select callback keeps typeName current. The confirm button
 * passes typeName to the listener, if one is set, and then dismisses; cancel only dismisses.
 */
package com.pelnora.ningbo110.fragment;

import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.GetConfigReq;
import com.pelnora.ningbo110.widget.PickerScrollView;
import com.pelnora.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardFragment extends BaseBottomDialogFragment {


    /**
     * Optional. Set it through setTypeListener before the user confirms; without it, confirm just
     * closes the dialog.
     */
    private TypeNameListener listener;
    /**
     * Reported on confirm only when the "list" argument is missing or empty.
     */
    private String typeName="aaa";

    public ChooseCardFragment() {
        String[] aa = {"ATM转账", "支付宝", "微信", "虚拟链接转账", "柜面转账", "银行卡转账", "网银转账"};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_card;
    }

    @Override
    public void bindContent(View view) {
        PickerScrollView address = view.findViewById(R.id.address);
        List<GetConfigReq.DatasBean> list = new ArrayList<>();
        // Arguments must be set before the dialog is shown. A null or empty list leaves the picker
        // with no items and leaves typeName as it was.
        List<String> typeNames = getArguments().getStringArrayList("list");
        DebugLog.logInfo("asfds",String.valueOf(typeNames));
        if (typeNames != null && !typeNames.isEmpty()) {
            // Matches the picker's preselected index 0, so confirming without scrolling reports
            // the first entry. For example, ["A","B"] confirmed untouched reports "A".
            typeName=typeNames.get(0);
            for (int i = 0; i < typeNames.size(); i++) {
                GetConfigReq.DatasBean item = new GetConfigReq.DatasBean();
                item.setCategoryName(typeNames.get(i));
                list.add(item);
            }
        }


        view.findViewById(R.id.tv_confrm).setOnClickListener(v -> {
            if (listener!=null){
                listener.setTypeName(typeName);
            }
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        address.setData(list);
        address.setSelected(0);
        address.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(GetConfigReq.DatasBean pickers) {
                DebugLog.logInfo("adsfd",pickers.toString());
                // The last selection wins; the confirm click reads this field when it fires.
                typeName=pickers.getCategoryName();

            }

        });


    }
    public void setTypeListener(TypeNameListener listener){
        this.listener=listener;
    }
    public interface  TypeNameListener{
        void setTypeName(String tName);
    }
}
