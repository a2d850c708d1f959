/*
 * A feedback screen where the user picks one of three fixed categories, loads that category's
 * reasons from the API and picks one reason from a single-select list. onCreate and the type
 * dialog both show the chosen label and pass the same index to freshReason. freshReason stores the
 * type on the view model, shows the loading view and, on success, rebuilds the reason rows, or
 * hides the reason section when none come back. Tapping a row stores its text as the view model's
 * reason. A phone call is gated by isOpenPermission: if CALL_PHONE is missing, PermissionGen
 * requests it under code 100, and the call is placed from the matching success callback.
 */
package com.pelnora.ningbo110.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.api.PelnoRaApi;
import app.http.SuccessListener;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityFeedbackBinding;
import com.pelnora.ningbo110.viewmodel.FeedbackViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ViewExtensionsKt;
import com.pelnora.util.ToastUtils;

import org.jetbrains.anko.Sdk15ListenersKt;

import java.util.List;

import kotlin.Unit;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@LayoutId(R.layout.activity_feedback)
public final class FeedbackActivity extends BindingActivity<FeedbackViewModel, ActivityFeedbackBinding> {
    /**
     * Type values are indices into items: 0 is general feedback, 1 is traffic violation query and
     * 2 is one-tap car moving.
     */
    private static final int TYPE_ALL = 0;
    private static int TYPE_MOVECAR = 2;
    private static int TYPE_WZCX = 1;
    public static final Companion Companion = new Companion();
    /**
     * The order of these labels must match the type values, because a label's index is sent to the
     * API as the feedback type.
     */
    private static final String[] items = {"问题反馈", "交通违法查询", "一键挪车"};

    /**
     * Gives other code read access to the type values and labels through accessor methods.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getTYPE_ALL() {
            return FeedbackActivity.TYPE_ALL;
        }

        public final int getTYPE_MOVECAR() {
            return FeedbackActivity.TYPE_MOVECAR;
        }

        public final int getTYPE_WZCX() {
            return FeedbackActivity.TYPE_WZCX;
        }

        public final String[] getItems() {
            return FeedbackActivity.items;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type selector opens the type picker dialog.
        Sdk15ListenersKt.onClick((RelativeLayout) findViewById(R.id.feedback_type_layout), it -> {
            showDialog();
            return Unit.INSTANCE;
        });
        ((FeedbackViewModel) getViewModel()).hideContent = getIntent().getStringExtra("obj");
        // Defaults to 0 (general feedback) when no "type" extra is given; a value outside 0–2
        // would throw at the items lookup on the next lines.
        int type = getIntent().getIntExtra("type", 0);
        TextView feedback_type_txt = (TextView) findViewById(R.id.feedback_type_txt);
        feedback_type_txt.setText(items[type]);
        freshReason(type);
    }

    private final void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("反馈类型");
        // which is the tapped row's index, so it indexes items exactly as the type values do,
        // keeping the label and the requested type in step.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                TextView feedbackTypeTxt = (TextView) FeedbackActivity.this.findViewById(R.id.feedback_type_txt);
                feedbackTypeTxt.setText(FeedbackActivity.Companion.getItems()[which]);
                FeedbackActivity.this.freshReason(which);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public final boolean isOpenPermission() {
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // On false a request has been launched, and the call is placed later in
        // onPermissionSuccess, not by the caller.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestAppPermissions();
        return false;
    }

    private final void requestAppPermissions() {
        PermissionGen permissionGen = PermissionGen.with(this);
        // Code 100 must match the requestCode on the @PermissionFail and @PermissionSuccess
        // methods, or neither one is called.
        permissionGen.addRequestCode(100);
        permissionGen.permissions(new String[]{"android.permission.CALL_PHONE"});
        permissionGen.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen find and invoke the annotated method for code
        // 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public final void onPermissionFail() {
        ToastUtils.getInstance().showToast("请开启相关权限！");
    }

    @PermissionSuccess(requestCode = 100)
    public final void onPermissionSuccess() {
        // Runs only after the user grants CALL_PHONE, and passes the feedback_phone string
        // resource to the view model to dial.
        getViewModel().callPhone(getString(R.string.feedback_phone));
    }

    private final void freshReason(int type) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(R.id.loading);
        ViewExtensionsKt.setVisible(loading, true);
        ((FeedbackViewModel) getViewModel()).type = type;
        PelnoRaApi.getInstance().getFeedbackReasons(type, new SuccessListener<List<String>>() {
            @Override
            public final void onSuccess(List<String> reasons) {
                IndeterminateLoadingView loadingView = (IndeterminateLoadingView) FeedbackActivity.this.findViewById(R.id.loading);
                // Hides the loading view whether or not any reasons came back.
                ViewExtensionsKt.setVisible(loadingView, false);
                if (reasons != null && reasons.size() > 0) {
                    ((LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_layout)).removeAllViewsInLayout();
                    LayoutInflater inflater = LayoutInflater.from(FeedbackActivity.this);
                    for (String reason : reasons) {
                        // The parent is passed only for layout params, with attachToRoot false;
                        // each row is added explicitly after its click handler is set.
                        View itemView = inflater.inflate(R.layout.feedback_reasion_item,
                                (LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_layout), false);
                        TextView itemReason = (TextView) itemView.findViewById(R.id.item_reason);
                        itemReason.setText(reason);
                        // Selecting a reason clears the check mark on every other item.
                        Sdk15ListenersKt.onClick(itemView, it -> {
                            LinearLayout reasonLayout = (LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_layout);
                            int childCount = reasonLayout.getChildCount();
                            // Unchecks every row, including the tapped one, before checking the
                            // tapped one, so exactly one row ends up selected; for example,
                            // tapping row 2 after row 0 leaves only row 2 checked.
                            for (int i = 0; i < childCount; i++) {
                                View child = ((LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_layout)).getChildAt(i);
                                ImageView childCheck = (ImageView) child.findViewById(R.id.item_check);
                                childCheck.setSelected(false);
                            }
                            ImageView itemCheck = (ImageView) itemView.findViewById(R.id.item_check);
                            itemCheck.setSelected(true);
                            FeedbackViewModel viewModel = FeedbackActivity.this.getViewModel();
                            TextView selectedReason = (TextView) itemView.findViewById(R.id.item_reason);
                            // The reason stored is the row's displayed text, not its position.
                            viewModel.reason = selectedReason.getText().toString();
                            return Unit.INSTANCE;
                        });
                        ((LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_layout)).addView(itemView);
                    }
                    LinearLayout container = (LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_container);
                    ViewExtensionsKt.setVisible(container, true);
                } else {
                    LinearLayout container = (LinearLayout) FeedbackActivity.this.findViewById(R.id.feedback_reason_container);
                    // A null or empty list hides the whole reason section; rows from an earlier
                    // type stay in the layout but are not shown.
                    ViewExtensionsKt.setVisible(container, false);
                }
            }
        });
    }
}
