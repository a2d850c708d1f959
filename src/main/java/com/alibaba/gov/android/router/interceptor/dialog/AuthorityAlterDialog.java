package com.alibaba.gov.android.router.interceptor.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.gov.android.foundation.R;

/**
 * Tells the user that the page needs a higher real-name level than the account has.
 */
public class AuthorityAlterDialog extends AlertDialog {

    public AuthorityAlterDialog(Context context) {
        super(context);
        setTitle(R.string.gov_router_authority_title);
        setMessage(context.getString(R.string.gov_router_authority_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.gov_router_authority_ok), (dialog, which) -> dismiss());
    }
}
