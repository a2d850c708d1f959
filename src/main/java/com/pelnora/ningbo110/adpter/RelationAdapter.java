package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserRelation;

import java.util.List;

/**
 * Watched people: avatar, name (or phone when unnamed) and phone. Each row's tag is its
 * UserRelation; taps and long presses go to the listeners the screen sets.
 */
public class RelationAdapter extends TwoLineAdapter<UserRelation> {

    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public RelationAdapter(Context context, List<UserRelation> data) {
        super(context, data, true);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    void bind(TwoLineRow row, UserRelation relation) {
        row.setTag(relation);
        row.setOnClickListener(itemClickListener);
        row.setOnLongClickListener(itemLongClickListener);
        User user = relation.user_info;
        if (user != null) {
            row.title.setText(TextUtils.isEmpty(user.user_name) ? user.user_phone : user.user_name);
            row.subtitle.setText(user.user_phone);
            User.setUserAvatar(row.image, user.avatar, user.gender);
        } else {
            row.title.setText("");
            row.subtitle.setText("");
            row.image.setImageDrawable(null);
        }
    }
}
