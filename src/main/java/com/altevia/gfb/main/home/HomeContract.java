/*
 * Declares the home screen's presenter operations for loading, refreshing and update checks, plus
 * the view callbacks that receive home data.
 */
package com.altevia.gfb.main.home;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface HomeContract {
	interface Presenter extends IPresenter {

		void loadHomeData();
		void loadMessageCount();
		void loadPopupConfig();
		void refreshHome();

		void checkUpdate();
	}


	interface View extends IView<Presenter> {

		void showHomeData(Object bean);
		void refreshHomeView();


	}
}
