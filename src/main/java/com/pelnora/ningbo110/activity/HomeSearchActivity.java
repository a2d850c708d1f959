/*
 * Runs a live icon search and voice input for one screen. Text changes in the search box are
 * debounced, trimmed and sent to PelnoRaApi.searchIcons, with this activity as the callback.
 * onSuccess replaces the shared items list, refreshes the adapter and shows the fail view when
 * nothing came back; onFail empties the list. A tap on a row opens that row's action_url through
 * UrlRouter. The voice button first makes sure RECORD_AUDIO is granted, asking through
 * PermissionGen when it is not, then shows the dialog. The dialog hands its keyword back through
 * OnSpeechKeyWord, which writes it into the search box so the same text stream searches it.
 */
package com.pelnora.ningbo110.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.iflytek.cloud.SpeechUtility;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.SearchIconBean;
import com.pelnora.ningbo110.fragment.VoiceSearchDialog;
import com.pelnora.ningbo110.viewholder.SearchItemViewHolder;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DebugLog;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;
import app.http.FailureListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.link.UrlRouter;
import app.observe.HeadHolderSubscriber;

import ext.view.click.ClickBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public final class HomeSearchActivity extends TActivity implements ItemClickListener, FailureListener<List<? extends SearchIconBean>>, VoiceSearchDialog.OnKeywordListener {
    /**
     * The adapter reads this list directly, so every change to it (clear button, onSuccess,
     * onFail) is followed by notifyDataSetChanged to keep the RecyclerView in step.
     */
    private final ArrayList<SearchIconBean> items = new ArrayList<>();
    /**
     * Created once in onCreate and reused for every voice search; the getter throws
     * UninitializedPropertyAccessException if it is read before onCreate has run.
     */
    public VoiceSearchDialog dialogFragment;

    public final ArrayList<SearchIconBean> getItems() {
        return this.items;
    }

    public final VoiceSearchDialog getDialogFragment() {
        VoiceSearchDialog dialogFragment = this.dialogFragment;
        if (dialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFragment");
        }

        return dialogFragment;
    }

    public final void setDialogFragment(VoiceSearchDialog dialogFragment) {
        Intrinsics.checkParameterIsNotNull(dialogFragment, "<set-?>");
        this.dialogFragment = dialogFragment;
    }

    @Override
    protected void onCreate(Bundle inst) {
        super.onCreate(inst);
        this.setContentView(R.layout.activity_home_search);
        RecyclerView layoutTarget = (RecyclerView)this.findViewById(ResourceIds.search_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(layoutTarget, "search_recyclerview");
        layoutTarget.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the items list itself rather than a snapshot of it, which is why later
        // clear/addAll calls show up after a notify.
        RecyclerView.Adapter adapter = new ClickableAdapter<>(this.items, this, this);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(ResourceIds.search_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "search_recyclerview");
        recyclerView.setAdapter(adapter);
        // Sets up the iFlytek speech engine in onCreate, so it is ready before the voice dialog
        // can first be opened.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        TextView clearView = (TextView)this.findViewById(ResourceIds.search_clear);
        Intrinsics.checkExpressionValueIsNotNull(clearView, "search_clear");
        // Setting the text to "" also emits through the text-change stream, so a search for the
        // empty string follows about 100 ms later.
        ClickBinder.onClick(clearView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                ((EditText)HomeSearchActivity.this.findViewById(ResourceIds.search_edit)).setText("");
                HomeSearchActivity.this.getItems().clear();
                RecyclerView recyclerView = (RecyclerView)HomeSearchActivity.this.findViewById(ResourceIds.search_recyclerview);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "search_recyclerview");
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    Intrinsics.throwNpe();
                }

                adapter.notifyDataSetChanged();
                TextView failView = (TextView)HomeSearchActivity.this.findViewById(ResourceIds.search_fail);
                Intrinsics.checkExpressionValueIsNotNull(failView, "search_fail");
                // The list was emptied by the user rather than by a failed search, so the fail
                // view is hidden instead of shown.
                ViewExtensionsKt.setVisible(failView, false);
                return Unit.INSTANCE;
            }
        });
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so a first
        // search runs with whatever the box holds at start.
        this.monitorSearch();
        this.dialogFragment = new VoiceSearchDialog();
        VoiceSearchDialog dialogFragment = this.dialogFragment;
        if (dialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFragment");
        }

        // Registers this activity so that keywords recognized by the dialog arrive in
        // OnSpeechKeyWord.
        dialogFragment.setListener(this);
        ((LinearLayout)this.findViewById(ResourceIds.search_voice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // When the permission is missing, isOpenPermission starts the request and returns
                // false; the dialog is then opened from onPermissionSuccess instead of here.
                if (HomeSearchActivity.this.isOpenPermission()) {
                    HomeSearchActivity.this.showVoiceDialog();
                }

            }
        });
    }

    // Searches with the trimmed input once typing pauses for 100 ms.
    private final void monitorSearch() {
        // In RxJava 1, debounce with a time unit emits on the computation scheduler, so the
        // results must be moved back to the main thread before views are touched.
        Observable<String> keywords = RxTextView.textChanges((EditText)this.findViewById(ResourceIds.search_edit)).debounce(100L, TimeUnit.MILLISECONDS).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                return StringsKt.trim(it).toString();
            }
        });
        Scheduler mainThread = AndroidSchedulers.mainThread();
        HeadHolderSubscriber<String> subscriber = new HeadHolderSubscriber<String>() {
            @Override
            public void onNext(String t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                HomeSearchActivity.this.search(t);
            }
        };
        // Switches to the main thread here, since onNext reads views and starts the request.
        keywords.observeOn(mainThread).subscribe(subscriber);
    }

    private final void search(String keyword) {
        // Only starts the request; results come back later through onSuccess or onFail on this
        // activity.
        PelnoRaApi.getInstance().searchIcons(keyword, (FailureListener)this);
    }

    @Override
    public void onSuccess(List<? extends SearchIconBean> beans) {
        Intrinsics.checkParameterIsNotNull(beans, "beans");
        // Each bean gets the text in the edit box at the time the response arrives, not the
        // keyword that was sent. For an empty list, last is -1, so the loop is skipped.
        int index = 0;
        int last = beans.size() - 1;
        if (index <= last) {
            while(true) {
                ((SearchIconBean)beans.get(index)).keyword = ((EditText)this.findViewById(ResourceIds.search_edit)).getText().toString();
                if (index == last) {
                    break;
                }

                ++index;
            }
        }

        // Replaces the list rather than appending to it, so only the newest response is shown.
        this.items.clear();
        this.items.addAll(beans);
        DebugLog.logInfo("qqqqq", beans.toString());
        RecyclerView recyclerView = (RecyclerView)this.findViewById(ResourceIds.search_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "search_recyclerview");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            Intrinsics.throwNpe();
        }

        adapter.notifyDataSetChanged();
        TextView failView = (TextView)this.findViewById(ResourceIds.search_fail);
        Intrinsics.checkExpressionValueIsNotNull(failView, "search_fail");
        // The fail view doubles as the "no results" view: zero beans leave items empty and make it
        // visible.
        ViewExtensionsKt.setVisible(failView, this.items.isEmpty());
    }

    @Override
    public void onFail(Throwable e) {
        // Results of an earlier keyword no longer apply, so the list is emptied and the fail view shown.
        this.items.clear();
        ((RecyclerView)this.findViewById(ResourceIds.search_recyclerview)).getAdapter().notifyDataSetChanged();
        ViewExtensionsKt.setVisible(this.findViewById(ResourceIds.search_fail), true);
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        // Every row uses the same holder type, whatever its position.
        return SearchItemViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int position) {
        // position indexes the same items list the adapter is bound to, so it stays valid only
        // while items and the adapter are kept in step.
        SearchIconBean item = (SearchIconBean)this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "items[position]");
        SearchIconBean bean = item;
        UrlRouter.handleUrl(this, bean.action_url);
    }

    private final void requestAppPermissions() {
        PermissionGen permissionGen = PermissionGen.with(this);
        // Request code 100 must match the requestCode on onPermissionSuccess and onPermissionFail,
        // or PermissionGen will not route the result to them.
        permissionGen.addRequestCode(100);
        permissionGen.permissions(new String[]{"android.permission.RECORD_AUDIO"});
        permissionGen.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Passes the system result to PermissionGen, which calls the annotated method whose
        // requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(
            requestCode = 100
    )
    public final void onPermissionFail() {
    }

    @PermissionSuccess(
            requestCode = 100
    )
    public final void onPermissionSuccess() {
        this.showVoiceDialog();
    }

    /**
     * Below API 23, permissions are granted at install time, so true is returned without a check.
     */
    public final boolean isOpenPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            this.requestAppPermissions();
            return false;
        }
        return true;
    }

    @Override
    public void OnSpeechKeyWord(String keyWord) {
        ((EditText)this.findViewById(ResourceIds.search_edit)).setText((CharSequence)CommonUtil.stripSpecialChars(String.valueOf(keyWord)));
        ((EditText)this.findViewById(ResourceIds.search_edit)).setSelection(((EditText)this.findViewById(ResourceIds.search_edit)).length());
    }

    /**
     * Shows the dialog on the platform FragmentManager under the tag "voice".
     */
    public final void showVoiceDialog() {
        VoiceSearchDialog dialogFragment = this.dialogFragment;
        if (dialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFragment");
        }

        if (dialogFragment == null) {
            this.dialogFragment = new VoiceSearchDialog();
        }

        dialogFragment = this.dialogFragment;
        if (dialogFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFragment");
        }

        dialogFragment.show(this.getFragmentManager(), "voice");
    }
}
