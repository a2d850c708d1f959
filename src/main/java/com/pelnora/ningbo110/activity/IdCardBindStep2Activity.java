/*
 * Reads the card bean and two photo paths from the intent in onCreate, decodes the photos and,
 * unless told not to, rotates them, then fills the fields. One TextWatcher on the editable fields
 * runs checkEnable on each edit. checkEnable writes the field values back into the same bean
 * object that the bottom button later puts into the AliFaceCheckActivity intent, so the next
 * screen receives the edited values. The paths are kept in fields only so that onDestroy can
 * delete the files. Keyboard callbacks from ReSizeScrollView are registered but do nothing.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IdCardBean;
import com.pelnora.ningbo110.widget.ReSizeScrollView;
import com.pelnora.ningbo110.widget.idcardcamera.utils.FileUtils;

import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows both ID card photos and the recognized fields for editing, then passes the edited bean on
 * to the face check. The two photo files are deleted when the screen finishes.
 */
public final class IdCardBindStep2Activity extends TActivity implements ReSizeScrollView.OnKeyboardListener {
    /**
     * Both start empty and are set in onCreate; onDestroy deletes whatever paths they hold.
     */
    private String frontPath = "";
    private String backPath = "";

    public final String getFrontPath() {
        return this.frontPath;
    }

    public final void setFrontPath(String frontPath) {
        Intrinsics.checkParameterIsNotNull(frontPath, "<set-?>");
        this.frontPath = frontPath;
    }

    public final String getBackPath() {
        return this.backPath;
    }

    public final void setBackPath(String backPath) {
        Intrinsics.checkParameterIsNotNull(backPath, "<set-?>");
        this.backPath = backPath;
    }

    @Override
    protected void onCreate(Bundle inst) {
        super.onCreate(inst);
        this.setContentView(R.layout.activity_idcard_bind_step2);
        // This single bean instance is captured by both the watcher and the click handler, so
        // edits and the handoff share one object.
        IdCardBean bean = (IdCardBean)this.getIntent().getParcelableExtra("obj");
        String file = this.getIntent().getStringExtra("file");
        // checkExpressionValueIsNotNull throws IllegalStateException when the extra is missing, so
        // the intent must carry both "file" and "file2".
        Intrinsics.checkExpressionValueIsNotNull(file, "intent.getStringExtra(CBundle.FILE)");
        this.frontPath = file;

        String path = this.getIntent().getStringExtra("file2");
        Intrinsics.checkExpressionValueIsNotNull(path, "intent.getStringExtra(CBundle.FILE2)");
        this.backPath = path;
        boolean isNoRotate = this.getIntent().getBooleanExtra("no_rotate", false);
        // decodeFile returns null for a file it cannot decode. With rotation, the null checks
        // below then throw; without rotation, the ImageView just receives null.
        Bitmap front = BitmapFactory.decodeFile(this.frontPath);
        Bitmap back = BitmapFactory.decodeFile(this.backPath);
        // Both photos are turned by -90 degrees unless "no_rotate" is set.
        if (!isNoRotate) {
            Matrix matrix = new Matrix();
            // A -90 degree turn swaps width and height: a 1280×720 photo becomes 720×1280.
            matrix.postRotate(-90.0F);
            Intrinsics.checkExpressionValueIsNotNull(front, "frontBitmap");
            front = Bitmap.createBitmap(front, 0, 0, front.getWidth(), front.getHeight(), matrix, false);
            Intrinsics.checkExpressionValueIsNotNull(back, "backBitmap");
            back = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(), matrix, false);
        }

        ImageView imageView = (ImageView)this.findViewById(ResourceIds.id_card_front);
        imageView.setImageBitmap(front);
        imageView = (ImageView)this.findViewById(ResourceIds.id_card_back);
        imageView.setImageBitmap(back);
        TextView textView = (TextView)this.findViewById(ResourceIds.id_card_no);
        Intrinsics.checkExpressionValueIsNotNull(textView, "id_card_no");
        // The ID number is shown but never written back in checkEnable, and its view gets no
        // watcher, so it reaches the next screen as recognized.
        textView.setText(bean.idNo);
        textView = (TextView)this.findViewById(ResourceIds.id_card_name);
        textView.setText(bean.realName);
        textView = (TextView)this.findViewById(ResourceIds.id_card_sex);
        Intrinsics.checkExpressionValueIsNotNull(textView, "id_card_sex");
        textView.setText(bean.sex);
        textView = (TextView)this.findViewById(ResourceIds.id_card_nation);
        textView.setText(bean.ethnicity);
        textView = (TextView)this.findViewById(ResourceIds.id_card_addr);
        textView.setText(bean.address);
        textView = (TextView)this.findViewById(ResourceIds.id_card_department);
        textView.setText(bean.issuingAuthority);
        textView = (TextView)this.findViewById(ResourceIds.id_card_date);
        Intrinsics.checkExpressionValueIsNotNull(textView, "id_card_date");
        textView.setText(bean.issuingDate + "\u2014" + bean.validUntil);
        ((ReSizeScrollView)this.findViewById(ResourceIds.id_card_scroll)).setKeyboardListener(this);
        // Watchers are added only after the fields are filled, so the setText calls above do not
        // run checkEnable; the button keeps its layout state until the first edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable it) {
                IdCardBindStep2Activity activity = IdCardBindStep2Activity.this;
                IdCardBean currentBean = bean;
                Intrinsics.checkExpressionValueIsNotNull(currentBean, "bean");
                activity.checkEnable(currentBean);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((EditText)this.findViewById(ResourceIds.id_card_name)).addTextChangedListener(watcher);
        ((EditText)this.findViewById(ResourceIds.id_card_addr)).addTextChangedListener(watcher);
        ((EditText)this.findViewById(ResourceIds.id_card_nation)).addTextChangedListener(watcher);
        ((EditText)this.findViewById(ResourceIds.id_card_department)).addTextChangedListener(watcher);
        ((TextView)this.findViewById(ResourceIds.id_card_date)).addTextChangedListener(watcher);
        // The bean's fields are copied from the views by checkEnable, so the next screen gets the
        // latest text that passed through the watcher.
        Button button = (Button)this.findViewById(ResourceIds.bottom_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "bottom_button");
        ClickBinder.onClick(button, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                Intent intent = new Intent(IdCardBindStep2Activity.this, AliFaceCheckActivity.class);
                intent.putExtra("bean", bean);
                // applyType 0 is sent with every handoff from this screen.
                intent.putExtra("applyType", 0);
                IdCardBindStep2Activity.this.startActivity(intent);
                return Unit.INSTANCE;
            }
        });
    }

    // Copies the edited fields into the bean and enables the button only when all of them are filled.
    private final void checkEnable(IdCardBean bean) {
        EditText editText = (EditText)this.findViewById(ResourceIds.id_card_name);
        Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_name");
        // Values are copied before the check, so the bean mirrors the fields even while the button
        // stays disabled.
        bean.realName = editText.getText().toString();
        editText = (EditText)this.findViewById(ResourceIds.id_card_nation);
        Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_nation");
        bean.ethnicity = editText.getText().toString();
        editText = (EditText)this.findViewById(ResourceIds.id_card_addr);
        Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_addr");
        bean.address = editText.getText().toString();
        editText = (EditText)this.findViewById(ResourceIds.id_card_department);
        Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_department");
        bean.issuingAuthority = editText.getText().toString();

        // The date field has a watcher but is neither read nor required here. Whitespace counts as
        // filled: a name of " " has length 1.
        boolean enableState = false;
        editText = (EditText)this.findViewById(ResourceIds.id_card_name);
        Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_name");
        CharSequence text = editText.getText();
        if (text != null && text.length() != 0) {
            editText = (EditText)this.findViewById(ResourceIds.id_card_addr);
            Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_addr");
            text = editText.getText();
            if (text != null && text.length() != 0) {
                editText = (EditText)this.findViewById(ResourceIds.id_card_nation);
                Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_nation");
                text = editText.getText();
                if (text != null && text.length() != 0) {
                    editText = (EditText)this.findViewById(ResourceIds.id_card_department);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "id_card_department");
                    text = editText.getText();
                    if (text != null && text.length() != 0) {
                        enableState = true;
                    }
                }
            }
        }

        Button button = (Button)this.findViewById(ResourceIds.bottom_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "bottom_button");
        // Any one empty field among name, address, ethnicity and authority leaves enableState
        // false and disables the button.
        button.setEnabled(enableState);
    }

    /**
     * Keyboard callbacks are accepted and ignored.
     */
    @Override
    public void onKeyboardShow(int nh, int oh, int delta) {
    }

    @Override
    public void onKeyboardHide(int nh, int oh, int delta) {
    }

    @Override
    protected void onDestroy() {
        // Deleted before super.onDestroy, and only when the screen is finishing: a screen that is
        // recreated (on rotation, for example) reads the same files again.
        if (isFinishing()) {
            FileUtils.deleteFile(this.frontPath);
            FileUtils.deleteFile(this.backPath);
        }
        super.onDestroy();
    }
}
