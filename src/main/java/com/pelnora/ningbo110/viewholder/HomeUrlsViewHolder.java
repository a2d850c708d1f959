/*
 * Shows a home block of three or four images, each loaded from a BaseUrlBean in
 * HomeCardsBean.cards. Tapping an image opens that card's url through UrlRouter. bindView loads
 * the first three images, attaches one click handler object per card, then shows or hides the
 * fourth slot depending on the list size. The four inner classes are those click handlers, and
 * each holds the card it was created with.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.BaseUrlBean;
import com.pelnora.ningbo110.entity.bean.HomeCardsBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;
import app.link.UrlRouter;

import ext.view.click.ClickBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@LayoutId(R.layout.viewholder_home_urls)
public final class HomeUrlsViewHolder extends BaseHolder<HomeCardsBean> {
    public HomeUrlsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(HomeCardsBean data) {
        // The list must hold at least three cards; with fewer, get throws
        // IndexOutOfBoundsException before anything is bound.
        BaseUrlBean card1 = data.cards.get(0);
        BaseUrlBean card2 = data.cards.get(1);
        BaseUrlBean card3 = data.cards.get(2);
        View view = this.view;
        ImageView image = (ImageView) view.findViewById(ResourceIds.home_image_1);
        ViewExtensionsKt.loadImage(image, card1.image_url);
        view = this.view;
        image = (ImageView) view.findViewById(ResourceIds.home_image_2);
        ViewExtensionsKt.loadImage(image, card2.image_url);
        view = this.view;
        image = (ImageView) view.findViewById(ResourceIds.home_image_3);
        ViewExtensionsKt.loadImage(image, card3.image_url);
        // ClickBinder.onClick is given a Kotlin function of one View, which is why the handlers
        // are Lambda subclasses.
        view = this.view;
        image = (ImageView) view.findViewById(ResourceIds.home_image_1);
        ClickBinder.onClick(image, new CardClick1(card1));
        view = this.view;
        image = (ImageView) view.findViewById(ResourceIds.home_image_2);
        ClickBinder.onClick(image, new CardClick2(card2));
        view = this.view;
        image = (ImageView) view.findViewById(ResourceIds.home_image_3);
        ClickBinder.onClick(image, new CardClick3(card3));
        // With exactly three cards, home_image_4 is hidden in this bind.
        view = this.view;
        ImageView image4 = (ImageView) view.findViewById(ResourceIds.home_image_4);
        // Only index 3 is read here, so with five cards the fifth is ignored.
        if (data.cards.size() > 3) {
            BaseUrlBean card4 = data.cards.get(3);
            image4.setVisibility(View.VISIBLE);
            ViewExtensionsKt.loadImage(image4, card4.image_url);
            view = this.view;
            image4 = (ImageView) view.findViewById(ResourceIds.home_image_4);
            ClickBinder.onClick(image4, new CardClick4(card4));
        } else {
            // INVISIBLE, unlike GONE, keeps the slot's space in the layout.
            image4.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Captures the card at bind time, so a tap sends that card's url to UrlRouter.handleUrl with
     * the holder's activity. super(1) gives the function its arity of one argument.
     */
    final class CardClick1 extends Lambda<Unit> implements Function1<View, Unit> {
        final BaseUrlBean card;

        CardClick1(BaseUrlBean bean) {
            super(1);

            this.card = bean;
        }

        public final Unit invoke(View it) {
            UrlRouter.handleUrl(HomeUrlsViewHolder.this.activity, this.card.url);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same behavior as CardClick1, bound to the second card.
     */
    final class CardClick2 extends Lambda<Unit> implements Function1<View, Unit> {
        final BaseUrlBean card;

        CardClick2(BaseUrlBean bean) {
            super(1);

            this.card = bean;
        }

        public final Unit invoke(View it) {
            UrlRouter.handleUrl(HomeUrlsViewHolder.this.activity, this.card.url);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same behavior as CardClick1, bound to the third card.
     */
    final class CardClick3 extends Lambda<Unit> implements Function1<View, Unit> {
        final BaseUrlBean card;

        CardClick3(BaseUrlBean bean) {
            super(1);

            this.card = bean;
        }

        public final Unit invoke(View it) {
            UrlRouter.handleUrl(HomeUrlsViewHolder.this.activity, this.card.url);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same behavior as CardClick1, bound to the fourth card; it is created only when a fourth card
     * exists.
     */
    final class CardClick4 extends Lambda<Unit> implements Function1<View, Unit> {
        final BaseUrlBean card;

        CardClick4(BaseUrlBean bean) {
            super(1);

            this.card = bean;
        }

        public final Unit invoke(View it) {
            UrlRouter.handleUrl(HomeUrlsViewHolder.this.activity, this.card.url);
            return Unit.INSTANCE;
        }
    }
}
