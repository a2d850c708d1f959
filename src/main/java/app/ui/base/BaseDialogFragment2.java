/*
 * Hosts the fragment's bound view inside its own Dialog instead of a container, keeping the dialog
 * in step with the fragment lifecycle. onCreate restores style, theme and flags from saved state
 * and builds the Dialog; onActivityCreated sets the fragment view as its content and registers
 * this class as cancel and dismiss listener; onStart shows it, onStop hides it and onDestroyView
 * dismisses and drops it. The flags viewDestroyed, dismissed and shownByMe are shared by these
 * callbacks and the dismiss methods so that each dismissal removes the fragment once and does not
 * loop back through onDismiss.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class BaseDialogFragment2<VM, DB extends ViewDataBinding> extends
        BindingFragment<VM, DB> implements
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Created in onCreate and set to null once dismissed, so a null here means no dialog is live.
     */
    Dialog dialog;

    boolean viewDestroyed;
    boolean dismissed;
    boolean shownByMe;

    /**
     * Defaults of 0 mean no style and no theme; onSaveInstanceState writes these only when
     * non-zero.
     */
    int style = 0;
    int theme = 0;
    boolean cancelable = true;
    boolean showsDialog = true;
    /**
     * In this class it is only read from saved state; at -1 dismissal removes the fragment with a
     * transaction instead of popping the back stack.
     */
    int backStackId = -1;

    /**
     * A theme of 0 keeps the current theme, so only the style can be cleared.
     */
    public void setStyleAndTheme(int style, int theme) {
        this.style = style;
        if (theme != 0)
            this.theme = theme;
    }

    /**
     * Clearing dismissed and marking shownByMe lets onAttach and onDetach tell this path apart
     * from a fragment re-added by the system.
     */
    public void showDialog(FragmentManager manager, String tag) {
        dismissed = false;
        shownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    public void dismissAllowingStateLoss() {
        dismissInternal(true);
    }

    /**
     * The dismissed flag makes repeated calls no-ops. viewDestroyed is set before the fragment is
     * removed so that onDismiss, fired by dialog.dismiss(), does not call back in here.
     */
    void dismissInternal(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        shownByMe = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        viewDestroyed = true;
        if (backStackId >= 0) {
            getFragmentManager().popBackStack(backStackId,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            backStackId = -1;
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on every attach, so these values are then replaced in onCreate by any saved style
        // and theme.
        setStyleAndTheme(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_AppCompact);

        if (!shownByMe) {
            dismissed = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // A fragment not shown through showDialog is marked dismissed when it detaches.
        if (!shownByMe && !dismissed) {
            dismissed = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showsDialog = true;

        // Missing keys fall back to the same defaults onSaveInstanceState leaves out, e.g.
        // cancelable is stored only when false and reads back as true.
        if (savedInstanceState != null) {
            style = savedInstanceState.getInt("android:style", 0);
            theme = savedInstanceState.getInt("android:theme", 0);
            cancelable = savedInstanceState.getBoolean("android:cancelable", true);
            showsDialog = savedInstanceState.getBoolean("android:showsDialog", showsDialog);
            backStackId = savedInstanceState.getInt("android:backStackId", -1);
        }

        // Called for its side effect of creating the dialog; the returned inflater is discarded
        // here.
        createDialogInflater();

    }

    public LayoutInflater createDialogInflater() {
        this.dialog = createDialog();
        // STYLE_NO_INPUT falls through to also drop the title. The feature request has to come
        // before onActivityCreated calls setContentView, since Android rejects window feature
        // requests after content is set.
        switch (style) {
            case DialogFragment.STYLE_NO_INPUT:
                this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            case DialogFragment.STYLE_NO_FRAME:
            case DialogFragment.STYLE_NO_TITLE:
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (this.dialog != null) {
            return (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Only reached when the dialog is null, using the activity's inflater instead.
        return (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Subclasses can override this to supply another Dialog; it is built with the theme already
     * set at this point.
     */
    public Dialog createDialog() {
        return new Dialog(getActivity(), getTheme());
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // True for user dismissals such as Back or an outside tap, which then remove the fragment;
        // false when onDestroyView or dismissInternal already set viewDestroyed.
        if (!viewDestroyed)
            dismissInternal(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without showsDialog the fragment behaves like a plain fragment and the dialog is left
        // unconfigured.
        if (!showsDialog) {
            return;
        }

        View view = getView();
        if (view != null) {
            // The view must be parentless because the dialog becomes its only parent.
            if (view.getParent() != null) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(getActivity());
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
            if (dialogState != null) {
                dialog.onRestoreInstanceState(dialogState);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            // Cleared before showing so that a later user dismissal reaches dismissInternal
            // through onDismiss.
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (dialog != null) {
            Bundle dialogState = dialog.onSaveInstanceState();
            if (dialogState != null) {
                outState.putBundle("android:savedDialogState", dialogState);
            }
        }
        // Only non-default values are written, matching the defaults onCreate reads back.
        if (style != 0) {
            outState.putInt("android:style", style);
        }
        if (theme != 0) {
            outState.putInt("android:theme", theme);
        }
        if (!cancelable) {
            outState.putBoolean("android:cancelable", cancelable);
        }
        if (!showsDialog) {
            outState.putBoolean("android:showsDialog", showsDialog);
        }
        if (backStackId != -1) {
            outState.putInt("android:backStackId", backStackId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            // Hidden rather than dismissed so onStart can show the same dialog again.
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dialog != null) {
            // Set before dismiss() so the resulting onDismiss call does not try to remove the
            // fragment again.
            viewDestroyed = true;
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Prints the dialog state after the base fragment's dump, using the m-prefixed labels.
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.println("DialogFragment:");
        writer.print(prefix);
        writer.print("  mStyle=");
        writer.print(style);
        writer.print(" mTheme=0x");
        writer.println(Integer.toHexString(theme));
        writer.print(prefix);
        writer.print("  mCancelable=");
        writer.print(cancelable);
        writer.print(" mShowsDialog=");
        writer.print(showsDialog);
        writer.print(" mBackStackId=");
        writer.println(backStackId);
        writer.print(prefix);
        writer.print("  mDialog=");
        writer.println(dialog);
        writer.print(prefix);
        writer.print("  mViewDestroyed=");
        writer.print(viewDestroyed);
        writer.print(" mDismissed=");
        writer.print(dismissed);
        writer.print(" mShownByMe=");
        writer.println(shownByMe);

    }
}
