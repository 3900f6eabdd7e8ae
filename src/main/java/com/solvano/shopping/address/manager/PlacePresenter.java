/*
 * Fetches region lists for a PlaceContract.View through ShopApi and hands them over via getCities,
 * reporting both error paths through loadCitiesFailed. loadCities sends code and flag and sorts
 * the result by prefix first; loadCitiesJd sends only code and passes the list on unsorted.
 */
package com.solvano.shopping.address.manager;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.resp.RespShipCities;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacePresenter extends com.solvano.lib.base.BasePresenter<PlaceContract.View> implements PlaceContract.Presenter {


	ShopApi shopApi;
	private String extra;
	public PlacePresenter(PlaceContract.View view,ShopApi api,String extra) {
		super(view);
		this.shopApi = api;
		this.extra = extra;
	}
	public PlacePresenter(PlaceContract.View view,ShopApi api){
		this(view,api,"");
	}

	public void requestCities(String code, String flag) {
	}

	public void loadCities(String code,String flag) {
  		Map<String,String> params = new HashMap<String, String>();
  		params.put("code",code);
  		params.put("flag",flag);
		shopApi.getShipCities(params).enqueue(new ResponseCallback<List<RespShipCities>>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<List<RespShipCities>> response) {
				super.onSuccess(response);
				// The list is sorted in place and that same list goes to the view;
				// PlaceOfReceiptFrag copies it into its own list.
				sortCities(response.getData());
				baseView.getCities(response.getData());
			}

			@Override
			protected void showErrorMessage(GFBResponse<List<RespShipCities>> response) {
				super.showErrorMessage(response);
				baseView.loadCitiesFailed();
			}

			// A toast also counts as a failed load, so the view hears of failure on either error
			// path.
			@Override
			protected void showToast(String toastMsg) {
				super.showToast(toastMsg);
				baseView.loadCitiesFailed();
			}
		});
	}

	private void loadCitiesJd(String code){
		Map<String,String> params = new HashMap<String, String>();
		params.put("code",code);
		shopApi.getShipCitiesJd(params).enqueue(new ResponseCallback<List<RespShipCities>>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<List<RespShipCities>> response) {
				baseView.getCities(response.getData());
			}

			@Override
			protected void showErrorMessage(GFBResponse<List<RespShipCities>> response) {
				super.showErrorMessage(response);
				baseView.loadCitiesFailed();
			}

			@Override
			protected void showToast(String toastMsg) {
				super.showToast(toastMsg);
				baseView.loadCitiesFailed();
			}
		});
	}
	/**
	 * Prefixes sort in string order with "#" ahead of all others, so ["B", "#", "A"] becomes ["#",
	 * "A", "B"]; Collections.sort is stable, so rows sharing a prefix keep the server's order.
	 */
	private void sortCities(List<RespShipCities> cities) {
		Collections.sort(cities, new Comparator() {
			@Override
			public int compare(Object left, Object right) {
				RespShipCities first = (RespShipCities) left;
				RespShipCities second = (RespShipCities) right;
				return compareByPrefix(first,second);
			}
			public int compareByPrefix(RespShipCities first,RespShipCities second){
				if(first.getPrefix().equals(second.getPrefix())){
					return 0;
				}
				if(first.getPrefix().equals("#")){
					return -1;
				}
				if(second.getPrefix().equals("#")){
					return 1;
				}
				return first.getPrefix().compareTo(second.getPrefix());
			}
		});
	}
}
