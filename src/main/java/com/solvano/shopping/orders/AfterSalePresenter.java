/*
 * Drives the after-sale screens for one order. Each method builds a request stamped with the
 * session user id, enqueues it on the shop API and passes the call to the base presenter through
 * putCall. Successful responses go back to the view, and failures are left to the shared
 * ResponseCallback handling. Submitting logistics chains into loadProgress, so progress is fetched
 * again once the server accepts the tracking data.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.ToastUtil;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqAfterSaleReturn;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.req.ReqSalePhoto;
import com.solvano.shopping.data.req.ReqSubLogistics;
import com.solvano.shopping.data.resp.RespAfterSaleProgress;

import java.util.List;

import retrofit2.Call;

public class AfterSalePresenter extends BasePresenter<AfterSaleContact.View> implements AfterSaleContact.Presenter {

    /**
     * Both collaborators come from the constructor, and every request method reads the user id
     * from userSession when it is called, not once at construction.
     */
    ShopApi api;
    UserSession userSession;

    public AfterSalePresenter(AfterSaleContact.View baseView,
                              ShopApi api,
                              UserSession userSession) {
        super(baseView);
        this.api = api;
        this.userSession = userSession;
    }

    /**
     * Fetches refund progress for orderId. The result is shown only when the view is an
     * AfterSaleDetailsAct; any other view implementing the contract gets the base callback's
     * success handling and nothing more.
     */
    @Override
    public void loadProgress(final String orderId) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderId);

        Call<GFBResponse<RespAfterSaleProgress>> call = api.afterSaleProgress(req);
        call.enqueue(new ResponseCallback<RespAfterSaleProgress>(baseView){
            @Override
            protected void onSuccess(GFBResponse<RespAfterSaleProgress> resp) {
                super.onSuccess(resp);
                if (baseView instanceof AfterSaleDetailsAct){
                    ConvertUtils.castTo(baseView, AfterSaleDetailsAct.class).showProgress(resp.getData());
                }
            }
        });
        putCall(call);
    }

    /**
     * Sends the courier name and tracking number for refundId on orderId. orderId is final because
     * the success callback reuses it.
     */
    @Override
    public void submitLogistics(final String refundId, final String orderId, String logisticsCompany, String logisticsNo) {
        ReqSubLogistics req = new ReqSubLogistics();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderId);
        req.setRefundId(refundId);
        req.setLogisticsName(logisticsCompany);
        req.setLogisticsNo(logisticsNo);

        Call<GFBResponse<Void>> call = api.submitLogistics(req);
        call.enqueue(new ResponseCallback<Void>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                // After the confirmation toast, loadProgress(orderId) queries again, so the
                // progress view shows the newly submitted tracking data.
                ToastUtil.show("物流信息提交成功", 1000,0l);
                loadProgress(orderId);
            }
        });
        putCall(call);
    }

    /**
     * Files a return request. refundType fills the operate field, payAmonut the return price and
     * uploadImages the imageNum field, and the per-item goods list is passed through as given. The
     * view hears submitSuccess only when the server accepts the request.
     */
    @Override
    public void submitReturn(final String orderId, String payAmonut, String refundType,
                             String refundReason, String explain
            , List<ReqAfterSaleReturn.ReturngoodsInfoBean> aftersaleGoods, String uploadImages) {
        ReqAfterSaleReturn req = new ReqAfterSaleReturn();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderId);
        req.setOperate(refundType);
        req.setReason(refundReason);
        req.setContent(explain);
        req.setReturnPrice(payAmonut);
        req.setReturngoodsInfo(aftersaleGoods);
        req.setImageNum(uploadImages);

        Call<GFBResponse<Void>> call = api.aftersaleReturn(req);
        call.enqueue(new ResponseCallback<Void>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.submitSuccess();
            }
        });
        putCall(call);
    }

    /**
     * Records an already-named image file against orderId through the sale photo endpoint. The
     * request carries only the file name, not file contents, and the view gets uploadSuccess once
     * the server accepts it.
     */
    @Override
    public void uploadFile(String orderId, String fileName) {
        ReqSalePhoto req = new ReqSalePhoto();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderId);
        req.setReturnImage(fileName);

        Call<GFBResponse<Void>> call = api.updateSalePhoto(req);
        call.enqueue(new ResponseCallback<Void>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.uploadSuccess();
            }
        });
        putCall(call);
    }
}
