/*
 * Acts as the violation menu: onCreate binds click handlers on five text views, and each handler
 * starts another activity. Two entries open ViolationAddCarActivity and differ only in the boolean
 * "owner" extra. The other three open the pay screen, the paid-violation list and the rule page
 * with a "type" extra. Nothing is kept between clicks, and each tap starts a new activity.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 违章管理
 *
 */
public final class ViolationManagerActivity extends TActivity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_violation_manager);
        TextView view = (TextView)this.findViewById(ResourceIds.violation_my_car);
        Intrinsics.checkExpressionValueIsNotNull(view, "violation_my_car");
        // The Object overload of each Function1 casts its argument to View and forwards it to the
        // typed invoke, returning Unit.INSTANCE as the interface requires. The same pattern
        // repeats for every handler below.
        ClickBinder.onClick(view, new Function1() {
            public Object invoke(Object clicked) {
                this.invoke((View)clicked);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationManagerActivity activity = ViolationManagerActivity.this;
                Class target = ViolationAddCarActivity.class;
                // The "owner" extra is true here and false for violation_other_car, while the
                // target class is the same.
                Pair[] params = new Pair[]{kotlin.TuplesKt.to("owner", true)};
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
        // The view local is reused for each following button. Handlers already attached keep their
        // own view, so reassigning the local does not affect them.
        view = (TextView)this.findViewById(ResourceIds.violation_other_car);
        Intrinsics.checkExpressionValueIsNotNull(view, "violation_other_car");
        ClickBinder.onClick(view, new Function1() {
            public Object invoke(Object clicked) {
                this.invoke((View)clicked);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationManagerActivity activity = ViolationManagerActivity.this;
                Class target = ViolationAddCarActivity.class;
                // Same target as the first handler, with "owner" set to false.
                Pair[] params = new Pair[]{kotlin.TuplesKt.to("owner", false)};
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
        view = (TextView)this.findViewById(ResourceIds.violation_pay);
        Intrinsics.checkExpressionValueIsNotNull(view, "violation_pay");
        ClickBinder.onClick(view, new Function1() {
            public Object invoke(Object clicked) {
                this.invoke((View)clicked);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationManagerActivity activity = ViolationManagerActivity.this;
                Class target = ViolationPayActivity.class;
                // An empty Pair array starts the activity with no extras.
                Pair[] params = new Pair[0];
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
        view = (TextView)this.findViewById(ResourceIds.violation_list);
        Intrinsics.checkExpressionValueIsNotNull(view, "violation_list");
        ClickBinder.onClick(view, new Function1() {
            public Object invoke(Object clicked) {
                this.invoke((View)clicked);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationManagerActivity activity = ViolationManagerActivity.this;
                // Opens the paid-violation list, which loads further pages as the user scrolls to
                // the bottom.
                Class target = ViolationPaidListActivity.class;
                Pair[] params = new Pair[0];
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
        view = (TextView)this.findViewById(ResourceIds.violation_rule);
        Intrinsics.checkExpressionValueIsNotNull(view, "violation_rule");
        ClickBinder.onClick(view, new Function1() {
            public Object invoke(Object clicked) {
                this.invoke((View)clicked);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationManagerActivity activity = ViolationManagerActivity.this;
                Class target = ViolationRuleActivity.class;
                // The "type" extra takes its value from
                // ViolationRuleActivity.Companion.getRULE_1(), read when the button is tapped.
                Pair[] params = new Pair[]{kotlin.TuplesKt.to("type", ViolationRuleActivity.Companion.getRULE_1())};
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
    }
}
