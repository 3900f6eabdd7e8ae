/*
 * Presenter for the address screens that turns view actions into ShopApi requests, each enqueued
 * asynchronously with a ResponseCallback built around the current view. Results come back in two
 * ways: straight into the view (the address list for AddressEditFrag, closing the view or going
 * back) and as objects posted on the default EventBus for other subscribers. Deleting refreshes
 * the list by calling loadSites again, while saving and adding close the view once the posted
 * Address is out. The session's user id goes into most requests; saveAddress uses the userId
 * carried by the Address it is given instead.
 */
package com.solvano.shopping.address.manager;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqModifyOrdersAddress;
import com.solvano.shopping.data.req.ReqShipSite;
import com.solvano.shopping.data.resp.RespALLShip;
import com.solvano.shopping.data.resp.RespSaveAddress;
import com.solvano.shopping.entites.Address;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddressManagePresenter extends BasePresenter<AddressManageContract.View> implements AddressManageContract.Presenter {


	ShopApi shopApi;
	UserSession userSession;

	public AddressManagePresenter(AddressManageContract.View view, ShopApi api, UserSession userSession) {
		super(view);
		this.shopApi = api;
		this.userSession = userSession;
	}

	@Override
	public void loadSites() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userSession.getUId());
		shopApi.queryAllShip(params).enqueue(new ResponseCallback<RespALLShip>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<RespALLShip> response) {
				super.onSuccess(response);

				// The list is pushed only when the view is an AddressEditFrag; any other view gets
				// no list from this call.
				if (baseView instanceof AddressEditFrag) {
					ConvertUtils.castTo(baseView, AddressEditFrag.class).initAllShip(response.getData().getAddressInfoList());
				}


			}
		});
	}

	@Override
	public void deleteAddress(String addressId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userSession.getUId());
		params.put("idStr", addressId);
		shopApi.deleteShip(params).enqueue(new ResponseCallback<RespALLShip>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<RespALLShip> response) {
				super.onSuccess(response);
				// A fresh Address marked with setNotHasAddress is posted on the EventBus before
				// the toast, then loadSites queries again so the shown list no longer holds the
				// deleted entry.
				Address address = new Address();
				address.setNotHasAddress();
				EventBus.getDefault().post(address);
				baseView.toast("删除地址信息成功！");
				loadSites();
			}
		});
	}

	@Override
	public void saveAddress(Address addressInfo) {

		ReqModifyOrdersAddress req = new ReqModifyOrdersAddress();
		req.setTelephone(addressInfo.telephone);
		req.setName(addressInfo.name);
		req.setAddress(addressInfo.address);
		req.setCity(addressInfo.city);
		req.setDistrict(addressInfo.district);
		req.setOrderId(addressInfo.ordersId);
		req.setProvince(addressInfo.province);
		req.setUserId(addressInfo.userId);

		// Only this request is handed to putCall before being enqueued; the other methods enqueue
		// their calls directly.
		Call<GFBResponse<Void>> call = shopApi.modifyOrdersAddress(req);
		putCall(call);

		call.enqueue(new ResponseCallback<Void>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<Void> response) {
				// The caller's own Address object is posted, not data from the response, and this
				// callback skips super.onSuccess before destroyView closes the view.
				EventBus.getDefault().post(addressInfo);
				baseView.destroyView();

			}
		});

	}

	@Override
	public void addAddress(final String province, final String city, final String district, final String towns, final String address, String postcode, final String name, final String telephone, final String isDefault) {
		ReqShipSite req = new ReqShipSite();
		req.setUserId(userSession.getUId());
		req.setProvince(province);
		req.setCity(city);
		req.setDistrict(district);
		req.setTowns(towns);
		req.setAddress(address);
		req.setPostcode(postcode);
		req.setName(name);
		req.setTelephone(telephone);
		req.setIsDefault(isDefault);
		req.setPostcode("0");


		shopApi.saveShip(req).enqueue(new ResponseCallback<RespSaveAddress>(this.baseView) {
			@Override
			protected void onSuccess(GFBResponse<RespSaveAddress> response) {
				// The posted Address combines the server-assigned addressId with the arguments
				// captured at call time and the session user id.
				Address addressInfo = new Address();
				addressInfo.addressId = response.getData().getAddressId();
				addressInfo.province = province;
				addressInfo.district = district;
				addressInfo.city = city;
				addressInfo.towns = towns;
				addressInfo.address = address;
				addressInfo.name = name;
				addressInfo.isDefault = isDefault;
				addressInfo.postcode = postcode;
				addressInfo.telephone = telephone;
				addressInfo.userId = userSession.getUId();
				EventBus.getDefault().post(addressInfo);
				baseView.destroyView();
			}
		});


	}

	@Override
	public void setDefaultAddress(String addressId) {
		Map<String, String> map = new HashMap<>();
		map.put("addressId", addressId);
		shopApi.setDefaulteAddress(map).enqueue(new ResponseCallback<Void>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<Void> response) {
			}
		});
	}

	@Override
	public void addAddressDetailed(final String id, final String province, final String city, final String district, final String street, final String address, final String postcode, final String name, final String telephone, final String isDefult) {
		ReqShipSite req = new ReqShipSite();
		req.setUserId(userSession.getUId());
		req.setId(id);
		req.setProvince(province);
		req.setCity(city);
		// The street argument is sent as the request's towns field.
		req.setTowns(street);
		req.setDistrict(district);
		req.setAddress(address);
		req.setPostcode(postcode);
		req.setName(name);
		req.setTelephone(telephone);
		req.setIsDefault(isDefult);

		shopApi.updateShip(req).enqueue(new ResponseCallback<RespALLShip>(baseView) {
			@Override
			protected void onSuccess(GFBResponse<RespALLShip> response) {
				super.onSuccess(response);
				// A null data payload skips the event but still falls through to the back
				// navigation below.
				if (response.getData() != null) {
					List<RespALLShip.AddressInfoListBean> list = response.getData().getAddressInfoList();
					for (RespALLShip.AddressInfoListBean bean : list) {
						// Bean ids are compared as strings, so id "12" matches a bean whose
						// getId() gives 12; id must be non-null, and only the first match is
						// posted, in its mapped form.
						if (id.equals(String.valueOf(bean.getId()))) {
							EventBus.getDefault().post(bean.map());
							break;
						}
					}
				}
				// Going back depends on the view type: only an AddTransportSite view presses back.
				if (baseView instanceof AddTransportSite) {
					ConvertUtils.castTo(baseView, AddTransportSite.class).getActivityContext().onBackPressed();
				}
			}

			@Override
			protected void showErrorMessage(GFBResponse<RespALLShip> response) {
				super.showErrorMessage(response);
			}
		});
	}
}
