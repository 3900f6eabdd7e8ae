/*
 * Runs the query screen's network calls through ReservedApi and reports outcomes to the view.
 * loadCities fetches and sorts cities, getVerifyCode fetches a token, queryCityInfo fetches form
 * settings, and submitReserved sends form values together with the token. Responses whose data is
 * a JSON string are parsed again with Gson into RespReserved, and its status code, "0" or "1",
 * picks the path. Calls share the selected city, the latest token and its ready flag.
 * submitReserved needs a token from getVerifyCode and a city from selectCity. Each call is passed
 * to putCall after it is enqueued.
 */
package com.altevia.gfb.main.reserved;

import android.text.TextUtils;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altevia.gfb.data.remote.api.ReservedApi;
import com.altevia.gfb.data.remote.model.req.ReqReservedCommon;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;
import com.altevia.gfb.entities.ReservedResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

class ReservedQueryPresenter extends BasePresenter<ReservedContract.View> implements ReservedContract.Presenter {

    private final ReservedApi api;
    private final Gson gson = new Gson();

    /**
     * Codes passed to the view's handleError; the fragment fetches a new token on ERROR_RETRY and
     * changes the verify-code display on ERROR_TOKEN.
     */
    static final int ERROR_TOKEN = 0;
    static final int ERROR_QUERY = 1;
    static final int ERROR_RETRY = 2;

    /**
     * Status strings inside parsed RespReserved bodies; the switches below ignore any other value.
     */
    private static final String STATUS_OK = "0";
    private static final String STATUS_FAIL = "1";

    private RespCities.CitiesLevelResp cityBean;
    private RespReservedToken token;
    private RespReserved.Result forms;
    /**
     * False before the first token response and while a request is in flight.
     */
    private boolean tokenReady;

    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCode {}

    ReservedQueryPresenter(ReservedApi api, ReservedContract.View view) {
        super(view);
        this.api = api;
    }

    @Override
    public void selectCity(RespCities.CitiesLevelResp cityBean) {
        this.cityBean = cityBean;
    }

    RespReservedToken getToken() {
        return this.token;
    }

    boolean isTokenReady() {
        return this.tokenReady;
    }

    @Override
    public void loadCities() {
        final Call<GFBResponse<String>> citiesCall = api.advanceQueryCities(new ReqReservedCommon("HF", null));
        citiesCall.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> data) {
                // The data is a JSON string parsed into RespReserved, whose Result is itself a
                // JSON string holding the city array.
                final String result = data.getData();
                final RespReserved respReserved = gson.fromJson(result, RespReserved.class);
                final String resultStatusCode = respReserved.getStatusCode();
                switch (resultStatusCode) {
                    case STATUS_OK:
                        baseView.closeRetry();

                        final String result1 = respReserved.getResult();
                        final List<RespCities> citiesList = gson.fromJson(result1, new TypeToken<List<RespCities>>(){}.getType());
                        sortCities(citiesList);
                        baseView.showCities(citiesList);
                        break;
                    // Status "1", showToast and showErrorMessage each show a retry view whose
                    // action runs loadCities again.
                    case STATUS_FAIL:
                        baseView.showRetryView(new RetryFragment.Retry() {
                            @Override
                            public void onRetry() {
                                loadCities();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void showToast(String msg) {
                baseView.showRetryView(new RetryFragment.Retry() {
                    @Override
                    public void onRetry() {
                        loadCities();
                    }
                });
            }

            @Override
            protected void showErrorMessage(GFBResponse<String> data) {
                baseView.showRetryView(new RetryFragment.Retry() {
                    @Override
                    public void onRetry() {
                        loadCities();
                    }
                });
            }
        });
        putCall(citiesCall);
    }

    @Override
    public void getVerifyCode(String type, String cityCode) {
        // Cleared before enqueueing so doQueryReserved refuses to submit until this response
        // arrives.
        this.tokenReady = false;
        final Call<GFBResponse<RespReservedToken>> tokenCall = api.advanceToken(new ReqReservedCommon(type, cityCode));
        tokenCall.enqueue(new ResponseCallback<RespReservedToken>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespReservedToken> data) {
                // Set on any successful response, even when the token then fails the check below,
                // so a later submit may use that token.
                tokenReady = true;
                token = data.getData();
                // The view is told to show the code only when the token reports success and has a
                // non-empty random code; otherwise it gets ERROR_TOKEN.
                if (token.isSuccess() && !TextUtils.isEmpty(token.getRandomCodeBase64())) {
                    baseView.showVerifyCode();
                } else {
                    baseView.handleError(ReservedQueryPresenter.ERROR_TOKEN, "验证码获取失败，请重新获取！");
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespReservedToken> data) {
                // The base handling runs first, and then the view gets ERROR_TOKEN; showToast
                // below does the same.
                super.showErrorMessage(data);
                baseView.handleError(ReservedQueryPresenter.ERROR_TOKEN, "验证码获取失败，请重新获取！");
            }

            @Override
            protected void showToast(String msg) {
                super.showToast(msg);
                baseView.handleError(ReservedQueryPresenter.ERROR_TOKEN, "验证码获取失败，请重新获取！");
            }
        });
        putCall(tokenCall);
    }

    @Override
    public void queryCityInfo(String type, String cityCode) {
        final Call<GFBResponse<String>> detailCall = api.advanceFormSetting(new ReqReservedCommon(type, cityCode));
        detailCall.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> data) {
                final String result = data.getData();
                final RespReserved resultResp = gson.fromJson(result, RespReserved.class);
                String resultData = resultResp.getResult();

                // Here ERROR_TOKEN marks success: "0" maps to it, "1" to ERROR_RETRY and anything
                // else to -1, and every non-"0" status reaches the view as ERROR_QUERY with the
                // status description.
                @ErrorCode final int statusCode;
                switch (resultResp.getStatusCode()) {
                    case STATUS_OK:
                        statusCode = ERROR_TOKEN;
                        break;
                    case STATUS_FAIL:
                        statusCode = ERROR_RETRY;
                        break;
                    default:
                        statusCode = -1;
                        break;
                }
                if (statusCode != ERROR_TOKEN) {
                    baseView.handleError(ReservedQueryPresenter.ERROR_QUERY, resultResp.getStatusDescription());
                } else {
                    forms = gson.fromJson(resultData, RespReserved.Result.class);
                    baseView.setReservedQueryParams(forms);
                }
            }
        });
        putCall(detailCall);
    }

    @Override
    public void submitReserved(RespReserved.Result formResult, String[] values, String type, String cityCode) {
        // Capacity covers the three fixed keys plus one per value.
        final Map<String, String> map = new HashMap<>(values.length + 3);
        map.put("reqType", type);
        map.put("cityCode", cityCode);
        // The token must already be set by a successful getVerifyCode.
        map.put("token", this.token.getTokenValue());
        // Each param of the first form setting is paired with the value at the same position, so
        // values must be at least as long as params; params A,B with values ["x", null] put A="x"
        // and B=null.
        final List<RespReserved.RespFormParam> params = formResult.getFormSettings().get(0).getFormParams();
        int index = -1;
        for (RespReserved.RespFormParam param : params) {
            final String parameterCode = param.getParameterCode();
            index++;
            map.put(parameterCode, values[index]);
        }
        final Call<GFBResponse<String>> loginCall = api.login(map);
        loginCall.enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> data) {
                final String resp = data.getData();

                final RespReserved respReserved = gson.fromJson(resp, RespReserved.class);
                final String statusCode = respReserved.getStatusCode();
                switch (statusCode) {
                    case STATUS_OK:
                        // On "0" the result is parsed, the city and result are cached, and the
                        // view is shown the result. A JSONException instead reports ERROR_RETRY,
                        // which makes the view fetch a new token.
                        ReservedResult reservedResult = null;
                        try {
                            reservedResult = parseResult(resp);
                            ReservedCacheManager.getInstance().saveCityLevel(cityBean);
                            ReservedCacheManager.getInstance().saveReservedResult(reservedResult);
                            baseView.handleResult(reservedResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            baseView.handleError(ReservedQueryPresenter.ERROR_RETRY, respReserved.getStatusDescription());
                        }
                        break;
                    case STATUS_FAIL:
                        // Status "1" reports ERROR_RETRY with the status description and then
                        // falls into default, which adds nothing.
                        baseView.handleError(ReservedQueryPresenter.ERROR_RETRY, respReserved.getStatusDescription());
                    default:
                        break;
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<String> data) {
                super.showErrorMessage(data);
                // Error responses also report ERROR_RETRY, so the view requests a fresh token.
                baseView.handleError(ReservedQueryPresenter.ERROR_RETRY, data.getMsg());
            }
        });
        putCall(loginCall);
    }

    /**
     * Orders cities by comparing province code strings; a code of "#" is placed first.
     */
    private void sortCities(final List<RespCities> citiesList) {
        Collections.sort(citiesList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                RespCities city = (RespCities) o;
                RespCities city1 = (RespCities) t1;
                return compareByProvince(city, city1);
            }

            // Code "#" sorts before every other code, and two "#" codes compare equal. Other codes
            // use String.compareTo, so ["11","#","05"] becomes ["#","05","11"].
            public int compareByProvince(RespCities lhs, RespCities rhs) {
                if (lhs.getProvinceCode().equals("#")) {
                    return rhs.getProvinceCode().equals("#") ? 0 : -1;
                }
                if (rhs.getProvinceCode().equals("#")) {
                    return 1;
                }
                return lhs.getProvinceCode().compareTo(rhs.getProvinceCode());
            }
        });
    }

    /**
     * EndTime is read from the top-level object, and the three amounts come from the Result field,
     * a JSON string parsed a second time. A missing key or a non-numeric amount throws
     * JSONException, and the address comes from cityBean.
     */
    private ReservedResult parseResult(final String result) throws JSONException {
        final ReservedResult reservedResult = new ReservedResult();
        final JSONObject object = new JSONObject(result);
        final String resultStr = GsonUtils.getJsonValue(result, "Result");
        final JSONObject object1 = new JSONObject(resultStr);
        reservedResult.setQueryDate(object.getString("EndTime"));
        reservedResult.setCompanyMonthPayAmount(object1.getDouble("CompanyMonthPayAmount"));
        reservedResult.setPersonalMonthPayAmount(object1.getDouble("PersonalMonthPayAmount"));
        reservedResult.setTotalAmount(object1.getDouble("TotalAmount"));
        reservedResult.setAddress(cityBean.getCityName());
        return reservedResult;
    }
}
