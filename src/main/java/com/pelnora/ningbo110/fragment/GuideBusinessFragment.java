/*
 * Hosts a list of guide business items backed by GuideBusinessViewModel and
 * FragmentGuideBusinessBinding, with the layout named by the LayoutId annotation. Two paths reach
 * the view model. A GuideBusinessEvent from EventBus asks it to showMore at the event's position.
 * A scroll listener on recycler_view asks it to feedMore when scrolling comes to rest at the
 * bottom. Companion holds the tag and the bottom test used by that listener.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ResourceIds;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentGuideBusinessBinding;
import com.pelnora.ningbo110.entity.event.GuideBusinessEvent;
import com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel;

import app.ui.base.BindingFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.Subscribe;

@LayoutId(R.layout.fragment_guide_business)
public final class GuideBusinessFragment extends BindingFragment<GuideBusinessViewModel, FragmentGuideBusinessBinding> {
   public static final GuideBusinessFragment.Companion Companion = new GuideBusinessFragment.Companion((DefaultConstructorMarker)null);
   /**
    * The class's simple name, obtained through Kotlin reflection; exposed through getTAG and
    * Companion.getTag.
    */
   private static final String TAG = Reflection.getOrCreateKotlinClass(GuideBusinessFragment.class).getSimpleName();
   private HashMap viewCache;

   public static final String getTAG() {
      return TAG;
   }

   /**
    * Not sticky, so only events posted while this subscriber is registered reach it.
    */
   @Subscribe
   public final void onShowMore(GuideBusinessEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      this.getViewModel().showMore(event.position);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The view exists by now, so the lookup finds the RecyclerView and caches it for the
      // listener below.
      RecyclerView list = (RecyclerView)this.findCachedView(ResourceIds.recycler_view);
      list.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            super.onScrollStateChanged(recyclerView, newState);
            // More items are requested only once scrolling stops at the bottom, not on every scroll
            // frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && GuideBusinessFragment.Companion.isAtBottom((RecyclerView)GuideBusinessFragment.this.findCachedView(ResourceIds.recycler_view))) {
               GuideBusinessFragment.this.getViewModel().feedMore();
            }

         }
      });
   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here keeps views of a destroyed hierarchy, including the cached RecyclerView, out
      // of later lookups.
      this.clearViewCache();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final String getTag() {
         return GuideBusinessFragment.getTAG();
      }

      /**
       * The list counts as at the bottom when the visible extent plus the scrolled offset reaches
       * the total range. With range 2000 and extent 800, offset 1200 gives 2000 >= 2000, true;
       * offset 1100 gives 1900, false. A null list counts as not at the bottom.
       */
      public final boolean isAtBottom(RecyclerView recyclerView) {
         boolean atBottom = false;
         if (recyclerView == null) {
            return false;
         }
         if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            atBottom = true;
         }

         return atBottom;
      }
   }
}
