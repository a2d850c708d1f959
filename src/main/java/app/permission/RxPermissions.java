package app.permission;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions through a fragment that lives in the activity's FragmentManager
 * under TAG.
 */
public class RxPermissions {

    @FunctionalInterface
    public interface ValueProvider<V> {
        V get();
    }

    static final String TAG = RxPermissions.class.getSimpleName();
    /**
     * Emitted only to start a request. Its value is never read.
     */
    static final Object TRIGGER = new Object();

    @VisibleForTesting
    ValueProvider<RxPermissionsFragment> fragmentProvider;

    /**
     * No fragment is looked up or added here. That happens on the provider's first get().
     */
    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentProvider = createFragmentProvider(activity.getSupportFragmentManager());
    }

    @NonNull
    private ValueProvider<RxPermissionsFragment>
    createFragmentProvider(@NonNull final FragmentManager fragmentManager) {
        return new ValueProvider<RxPermissionsFragment>() {
            private RxPermissionsFragment rxPermissionsFragment;

            // Synchronized so that concurrent first calls create and add at most one fragment per
            // provider.
            @Override
            public synchronized RxPermissionsFragment get() {
                if (rxPermissionsFragment == null) {
                    rxPermissionsFragment = createFragment(fragmentManager);
                }
                return rxPermissionsFragment;
            }
        };
    }

    /**
     * Reuses a fragment already registered under TAG instead of adding a second one.
     */
    private RxPermissionsFragment createFragment(@NonNull FragmentManager fragmentManager) {
        RxPermissionsFragment rxPermissionsFragment = findFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new RxPermissionsFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(rxPermissionsFragment, TAG);
            fragmentTransaction.commitNow();
        }
        return rxPermissionsFragment;
    }

    private RxPermissionsFragment findFragment(@NonNull FragmentManager fragmentManager) {
        return (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Map emitted items from the source observable into {@code true} if permissions in parameters
     * are granted, or {@code false} if not.
     * <p>
     * If one or several permissions have never been requested, invoke the related framework method
     * to ask the user if he allows the permissions.
     */
    public <T> ObservableTransformer<T, Boolean> transformerFor(final String... permissions) {
        return new ObservableTransformer<T, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<T> o) {
                // Each pass emits one result per permission, so buffering by the count collects
                // one list per pass. A partial list emitted on completion is judged only on the
                // results it holds.
                return requestWithTrigger(o, permissions)
                        .buffer(permissions.length)
                        .flatMap(new Function<List<PermissionResult>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(List<PermissionResult> permissions) {
                                if (permissions.isEmpty()) {
                                    //没有被授予或拒绝
                                    return Observable.empty();
                                }
                                // One denial makes the whole answer false. The answer is true only
                                // when every result is granted.
                                for (PermissionResult p : permissions) {
                                    if (!p.granted) {
                                        return Observable.just(false);
                                    }
                                }
                                return Observable.just(true);
                            }
                        });
            }
        };
    }

    /**
     * Request permissions immediately.
     *
     * @param permissions The permissions list, can't be empty.
     * @return emits true if all permissions are granted, otherwise false.
     */
    public Observable<Boolean> request(final String... permissions) {
        // compose applies the transformer right away, so an empty permissions array throws
        // IllegalArgumentException from this call.
        return Observable.just(TRIGGER).compose(transformerFor(permissions));
    }

    private Observable<PermissionResult> requestWithTrigger(Observable<?> trigger, final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at "
                + "least one input permission");
        }
        // Every item from trigger starts a full requestEach pass. So does the extra TRIGGER when
        // the fragment already contains every permission. Each pass re-checks all permissions.
        return mergeTrigger(trigger, grantedTrigger(permissions))
                .flatMap(new Function<Object, Observable<PermissionResult>>() {
                    @Override
                    public Observable<PermissionResult> apply(Object o) {
                        return requestEach(permissions);
                    }
                });
    }

    private Observable<?> mergeTrigger(Observable<?> trigger, Observable<?> pending) {
        // With no trigger, the request runs exactly once and pending is ignored.
        if (trigger == null) {
            return Observable.just(TRIGGER);
        }
        return Observable.merge(trigger, pending);
    }

    /**
     * Emits one TRIGGER only if the fragment contains every permission. Otherwise it completes
     * empty. It runs while the chain is assembled, and get() creates the fragment if needed.
     */
    private Observable<?> grantedTrigger(final String... permissions) {
        for (String p : permissions) {
            if (!fragmentProvider.get().containsPermission(p)) {
                return Observable.empty();
            }
        }
        return Observable.just(TRIGGER);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Observable<PermissionResult> requestEach(final String... permissions) {
        final List<Observable<PermissionResult>> list = new ArrayList<>(permissions.length);
        final List<String> unrequestedPermissions = new ArrayList<>();

        // In case of multiple permissions, we create a observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (final String permission : permissions) {
            fragmentProvider.get().log("Requesting permission " + permission);
            if (isGranted(permission)) {
                // Already granted, or not Android M
                // Return a granted Permission object.
                list.add(Observable.just(new PermissionResult(permission, true, false)));
                continue;
            }

            // A stored entry is reused, so that permission is not asked again. Only permissions
            // without one reach the system request.
            PublishSubject<PermissionResult> subject = fragmentProvider.get().getSubject(permission);
            // Create a new subject if not exists
            if (subject == null) {
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                fragmentProvider.get().setSubject(permission, subject);
            }
            list.add(subject);
        }

        // All newly needed permissions go out in a single framework call.
        if (!unrequestedPermissions.isEmpty()) {
            final String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestFromFragment(unrequestedPermissionsArray);
        }
        // concat emits results in input order, one source at a time. A source that never completes
        // holds back every later result and the buffer in transformerFor.
        return Observable.concat(Observable.fromIterable(list));
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestFromFragment(String[] unrequestedPermissions) {
        fragmentProvider.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", unrequestedPermissions));
        fragmentProvider.get().requestPermissions(unrequestedPermissions);
    }

    /**
     * Returns true if the permission is already granted.
     * <p>
     * Always true if SDK &lt; 23.
     *
     * @param permission Permission to check
     */
    public boolean isGranted(String permission) {
        return !isMarshmallowOrLater() || fragmentProvider.get().isGranted(permission);
    }

    /**
     * Returns what the fragment reports for the permission.
     * <p>
     * Always false if SDK &lt; 23.
     *
     * @param permission permission to check
     */
    public boolean shouldShowRationale(String permission) {
        return isMarshmallowOrLater() && fragmentProvider.get().shouldShowRationale(permission);
    }

    boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
