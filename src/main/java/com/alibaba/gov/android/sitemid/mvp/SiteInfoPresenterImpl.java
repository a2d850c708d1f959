/*
 * Passes a scene id and parameters to a model and forwards the model's two callback results to the
 * view, which is held weakly so a view that is gone is simply skipped.
 */
package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;

import java.lang.ref.WeakReference;

public class SiteInfoPresenterImpl implements ISiteInfoPresenter {
  private WeakReference<IView> mView;
  private ISiteInfoModel mModel;

  public SiteInfoPresenterImpl(IView view) {
    this.mView = new WeakReference<>(view);
    this.mModel = new SiteInfoModelImpl();
  }

  /**
   * Replaces the model created in the constructor; it only affects getData calls made afterwards.
   */
  public void setModel(ISiteInfoModel model) {
    this.mModel = model;
  }

  @Override
  public void getData(String sceneId, SiteParams params) {
    mModel.getSiteInfo(sceneId, params, (parentData, data) -> {
      if (mView != null && mView.get() != null) {
        mView.get().updateView(parentData, data);
      }
    });
  }
}
