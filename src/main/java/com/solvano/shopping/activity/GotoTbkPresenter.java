/*
 * Asks the server for a jump link, either by goods id or by click URL, and passes a non-empty
 * result URL to the view's gotoTb with a one-second delay. Both requests carry the current user's
 * phone and are handed to putCall after they are enqueued. The request by id passes its source
 * type on as the jump type and shows no messages. The request by URL shows server messages through
 * tooltips.
 */
package com.solvano.shopping.activity;

import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespTbkResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GotoTbkPresenter extends BasePresenter<GotoThkContract.View> implements GotoThkContract.Presenter {

    public GotoTbkPresenter(GotoThkContract.View baseView) {
        super(baseView);
    }

    @Override
    public void loadGoodsLink(String isActivity, String goodsId,String sourceType) {
        // The "srcType" parameter holds sourceType, which also becomes the jump type for gotoTb.
        Map<String, String> map = new HashMap<>();
        map.put("goodsId",goodsId);
        map.put("isActivity",isActivity);
        map.put("srcType",sourceType);
        map.put("mobile", UserSession.getInstance().getPhone());
        Call<GFBResponse<RespTbkResult>> call = ApiProvider.ajqhApi().getTbkGoodsLink(map);
        call.enqueue(new ResponseCallback<RespTbkResult>(this.baseView, true) {
            @Override
            protected void onSuccess(GFBResponse<RespTbkResult> data) {
                // A response with no data or an empty URL ends silently, with no dialog.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getUrl())) {
                    // The schema URL from the response is passed along for the PDD and WPH
                    // branches of jumpLinkPlatform.
                    baseView.gotoTb(sourceType,data.getData().getUrl(),data.getData().getSchemaUrl(),1000L);
                }
            }

            @Override
            protected void showToast(String msg) {

            }

            @Override
            protected void showErrorMessage(GFBResponse<RespTbkResult> response) {

            }
        });
        putCall(call);
    }

    @Override
    public void loadGoodsLinkFromUrl(String clickUrl,String jumpType) {
        Map<String, String> map = new HashMap<>();
        map.put("clickUrl",clickUrl);
        map.put("mobile", UserSession.getInstance().getPhone());
        Call<GFBResponse<RespTbkResult>> call = ApiProvider.ajqhApi().getTbkGoodsLinkFromUrl(map);
        call.enqueue(new ResponseCallback<RespTbkResult>(this.baseView, true) {
            @Override
            protected void onSuccess(GFBResponse<RespTbkResult> data) {
                // Status "1" means success; any other status shows the server message instead of
                // jumping.
                if(data.getStatus().equals("1")){
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getUrl())) {
                        // No schema URL is taken from this response, so an empty string is passed.
                        baseView.gotoTb(jumpType,data.getData().getUrl(),"",1000L);
                    }
                }else{
                    TooltipUtils.show(data.getMsg());
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespTbkResult> response) {
                // Only status "0" shows its message; error responses with any other status stay
                // silent.
                if(response.getStatus().equals("0")){
                    TooltipUtils.show(response.getMsg());
                }
            }
            @Override
            protected void showToast(String msg) {
                TooltipUtils.show(msg);
            }
        });
        putCall(call);
    }

}
