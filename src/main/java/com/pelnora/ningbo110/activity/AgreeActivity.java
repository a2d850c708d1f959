/*
 * Gates entry behind a consent dialog whose text holds a tappable agreement link. onCreate builds
 * that text, creates four click handlers and shows the agree dialog, and onResume shows it again
 * each time the activity resumes. Agreeing stores status 1 through UserManager and starts
 * HomeActivity. Declining swaps to a second dialog whose buttons either open the agreement page or
 * end the process.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.util.DialogUtils;

import app.user.UserManager;

public class AgreeActivity extends BaseActivity {
    private View.OnClickListener yesAgreeClick = null;
    private View.OnClickListener noAgreeClick = null;
    private View.OnClickListener yesDisagreeClick = null;
    private View.OnClickListener noDisagreeClick = null;
    private AlertDialog agreenDialog = null;
    private AlertDialog disAgreenDialog = null;

    private View contentView = null;

    private Context ctx = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);

        // The anonymous listeners and the clickable span use ctx as their context.
        ctx = this;
        contentView = View.inflate(AgreeActivity.this, R.layout.agreement_dialog, null);

        TextView textView = (TextView) contentView.findViewById(R.id.dialog_content2);
        SpannableStringBuilder style = new SpannableStringBuilder();
        String content1 = getResources().getString(R.string.agreeContent2);
        String content2 = getResources().getString(R.string.use_agreement);
        String content3 = getResources().getString(R.string.agreeContent3);
        // start and end mark where content2 sits in the joined text. For example, a 10-character
        // content1 and a 6-character content2 give the range 10 to 16, which is the only tappable
        // and coloured part.
        int start = content1.length();
        int end = start + content2.length();
        style.append(content1);
        style.append(content2);
        style.append(content3);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ctx.startActivity(new Intent().setClass(ctx, ServerAgreementActivity.class).putExtra("agreementType", 2));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn in the link colour with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range stays outside the
        // span.
        style.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.content_text_color_blue));
        style.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);

        yesAgreeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 records consent. This activity is not finished here.
                UserManager.setAgreeStatus(ctx, 1);
                Intent intent = new Intent();
                intent.setClass(ctx, HomeActivity.class);
                startActivity(intent);
            }
        };

        noAgreeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree dialog is dismissed before the decline dialog appears, so only one is
                // on screen.
                agreenDialog.dismiss();
                showDisAgreeDialog();
            }
        };


        yesDisagreeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disAgreenDialog.dismiss();
                // Opens the same agreement page as the link. On return, onResume shows the agree
                // dialog again.
                ctx.startActivity(new Intent().setClass(ctx, ServerAgreementActivity.class).putExtra("agreementType", 2));
            }
        };

        noDisagreeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(2) ends the whole process, not just this screen.
                finish();
                System.exit(2);
            }
        };
        showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // agreenDialog is set in onCreate, so this shows it again on every resume, including after
        // returning from the agreement page.
        if (agreenDialog != null) {
            agreenDialog.show();
        }
    }

    private void showDialog() {
        agreenDialog = DialogUtils.showCustomDialog(this, contentView, yesAgreeClick, noAgreeClick);
    }

    private void showDisAgreeDialog() {
        // A new view and a new dialog are built each time the user declines.
        View view = View.inflate(AgreeActivity.this, R.layout.disagree_dialog, null);
        disAgreenDialog = DialogUtils.showCustomDialog(this, view, yesDisagreeClick, noDisagreeClick);
    }
}
