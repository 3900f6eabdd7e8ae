/*
 * Contract between a Weex page view and its presenter. The view calls fetchBundle(jsId), and the
 * presenter answers through one of the View methods: a URL, bundle source, an error, or no
 * network. The remaining getters supply figures for render statistics.
 */
package com.solvano.weex.ui;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.weex.data.RenderError;

public interface WeexRenderContract {
    interface View extends IView<Presenter> {

        void renderWeexByUrl(String url, String version);

        void renderWeexByString(String data, String version);

        void renderError(RenderError error);

        void noNet();
    }

    interface Presenter extends IPresenter {

        void fetchBundle(String jsId);

        long getRenderTime();

        String getBusinessId();

        String getBusinessVersion();
    }
}
