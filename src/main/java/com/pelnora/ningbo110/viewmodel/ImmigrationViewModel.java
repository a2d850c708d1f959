/*
 * Drives the immigration query history screen. The constructor creates the three observables and
 * binds a HeaderAdapter over the shared items list. It then calls requestHistory, which sets login
 * from UserManager and fetches search records. The success callback refills items in place and
 * notifies the adapter, so the adapter must exist before that fetch. Tapping a row fills a URL
 * template from the record's fields and opens it in WebActivity. getImmigrationDetail polls
 * progress for a sid once a second until it is ready, then opens ImmigrationProgressActivity.
 */
package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.activity.ImmigrationActivity;
import com.pelnora.ningbo110.activity.ImmigrationProgressActivity;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.entity.bean.SearchRecordsBean;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewholder.ImmigrationHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.ImmigrationItemViewHolder;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;
import app.http.FailureListener;
import app.http.SuccessListener;
import app.api.IconUrlStore;
import app.api.PelnoRaApi;
import app.user.UserManager;
import app.observe.HeadHolderSubscriber;

import rx.Observable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ImmigrationViewModel extends ActivityViewModel<ImmigrationActivity> implements HeaderListener, AdapterProvider {

    private ObservableField<RecyclerView.Adapter<?>> adapter;
    private ObservableBoolean loading;
    private ObservableBoolean login;
    /**
     * This is the one list the HeaderAdapter reads. It is only ever cleared and refilled, never
     * reassigned, because the adapter keeps this reference.
     */
    private final ArrayList<SearchRecordsBean> items = new ArrayList<>();

    public final ObservableField<RecyclerView.Adapter<?>> getObservableAdapter() {
        return this.adapter;
    }

    public final void setAdapter(ObservableField<RecyclerView.Adapter<?>> adapter) {
        this.adapter = adapter;
    }

    public final ObservableBoolean getLoading() {
        return this.loading;
    }

    public final void setLoading(ObservableBoolean loading) {
        this.loading = loading;
    }

    public final ObservableBoolean getLogin() {
        return this.login;
    }

    public final void setLogin(ObservableBoolean login) {
        this.login = login;
    }

    public final void requestHistory() {
        // The login flag mirrors the login state at request time; the records are fetched whether
        // or not the user is logged in.
        if (UserManager.isLoggedIn()) {
            this.login.set(true);
        } else {
            this.login.set(false);
        }

        PelnoRaApi.getInstance().getSearchRecords(new SuccessListener<List<SearchRecordsBean>>() {
            @Override
            public final void onSuccess(List<SearchRecordsBean> beans) {
                items.clear();
                items.addAll(beans);
                // getAdapter throws when the adapter field is empty; the constructor fills it
                // before calling requestHistory.
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Unlike setLogin(ObservableBoolean), this overload keeps the existing observable and only
     * changes its value, so bound views see the update.
     */
    public final void setLogin(boolean refresh) {
        this.login.set(refresh);
    }

    @Override
    public Class<? extends BaseHolder<?>> getHeaderViewHolderType() {
        return ImmigrationHeaderViewHolder.class;
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        return ImmigrationItemViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int position) {
        try {
            // A position outside items makes get throw, and the catch below rethrows that
            // exception.
            SearchRecordsBean records = this.items.get(position);
            VarUrlBean varUrlBean = IconUrlStore.Companion.getUrlBeanType3();
            // With no stored base URL the tap does nothing.
            if (varUrlBean == null || varUrlBean.url == null) {
                return;
            }
            // The template has seven %s slots, filled in order by type, code, infoId, sessionId,
            // status, name and time.
            String url = Intrinsics.stringPlus(varUrlBean != null ? varUrlBean.url : null, "?type=%s&code=%s&infoId=%s&sessionId=%s&status=%s&name=%s&time=%s");
            // Only name and time are URL-encoded as UTF-8; the other five values are inserted as
            // their string form.
            Object[] args = new Object[]{records.type, records.code, records.infoId, records.sessionId, records.status, URLEncoder.encode(records.name, "UTF-8"), URLEncoder.encode(records.time, "UTF-8")};
            String format = String.format(url, Arrays.copyOf(args, args.length));
            WebActivity.start(activity, format);
        } catch (Throwable e) {
            // URLEncoder.encode declares a checked exception, and sneakyThrow passes it on
            // unchanged without the method declaring it.
            throw sneakyThrow(e);
        }
    }

    private final void getImmigrationDetail(String sid) {
        // Loading is cleared on failure or on a ready result, but this method never sets it to
        // true.
        PelnoRaApi.getInstance().getImmigrationProgress(sid, new FailureListener<LWBean<ImmigrationProgressBean>>() {
            @Override
            public void onFail(Throwable e) {
                getLoading().set(false);
            }

            @Override
            public void onSuccess(LWBean<ImmigrationProgressBean> lwBean) {
                // There is no cap on attempts, and each retry goes through this same listener, so
                // polling continues until the result is ready or a request fails.
                if(lwBean.isNotReady()){
                    // Result not ready yet: ask again after one second
                    Observable.just(sid).delay(1L, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
                        @Override
                        public void onNext(String t) {
                            getImmigrationDetail(t);
                        }
                    });
                }else if(lwBean.getData()!=null){
                    // A ready response with null data matches neither branch, so nothing opens and
                    // loading keeps its value.
                    getLoading().set(false);
                    ImmigrationProgressActivity.Companion.start(activity, (ImmigrationProgressBean) lwBean.getData());
                }
            }
        });
    }

    private final void setAdapter(List<? extends SearchRecordsBean> items) {
        // The header holder gets a bare Object as its data, so it binds nothing from the records.
        HeaderAdapter adapter = new HeaderAdapter(items, new Object(), this);
        this.adapter.set(adapter);
    }

    /**
     * Refills the shared list in place, like the history callback, and needs the adapter to be set
     * first.
     */
    private final void refresh(List<? extends SearchRecordsBean> items) {
        this.items.clear();
        this.items.addAll(items);
        RecyclerView.Adapter<?> current = this.adapter.get();
        if (current != null) {
            current.notifyDataSetChanged();
        } else {
            // Intrinsics.throwNpe raises a NullPointerException, so an unset adapter fails here
            // rather than later.
            Intrinsics.throwNpe();
        }
    }

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        // Never returns null: an empty field throws a NullPointerException, so the return after
        // throwNpe is not reached.
        RecyclerView.Adapter<?> current = this.adapter.get();
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwNpe();
            return null;
        }
    }

    public ImmigrationViewModel(ImmigrationActivity activity) {
        super(activity);
        // The fields must be created first, because setAdapter writes into adapter and
        // requestHistory writes into login.
        this.adapter = new ObservableField();
        this.loading = new ObservableBoolean();
        this.login = new ObservableBoolean();

        // The raw cast lets the ArrayList pass as List<? extends SearchRecordsBean>, so the
        // adapter is built over this same list object.
        this.setAdapter((List)this.items);
        this.requestHistory();
    }

    @Override
    public void recyclerViewHeaderOnclick(View view) {
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
