package app.permission;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * The headless fragment RxPermissions asks the system through: one pending subject per permission
 * asked, each answered (and dropped) when the system's result comes.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, PublishSubject<PermissionResult>> mSubjects = new HashMap<>();

    void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<PermissionResult> subject = mSubjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRationale(permissions[i])));
            subject.onComplete();
        }
    }

    boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    boolean shouldShowRationale(String permission) {
        return shouldShowRequestPermissionRationale(permission);
    }

    PublishSubject<PermissionResult> getSubject(@NonNull String permission) {
        return mSubjects.get(permission);
    }

    boolean containsPermission(@NonNull String permission) {
        return mSubjects.containsKey(permission);
    }

    void setSubject(@NonNull String permission, @NonNull PublishSubject<PermissionResult> subject) {
        mSubjects.put(permission, subject);
    }

    void log(String message) {
        Log.d(RxPermissions.TAG, message);
    }
}
