/*
 * Reuses DealerCarSearchPresenter unchanged, passing only the view to its constructor.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.IController;

public class BrandSelectPresenter extends DealerCarSearchPresenter {

  public BrandSelectPresenter(IController.IView view) {
    super(view);
  }

}
