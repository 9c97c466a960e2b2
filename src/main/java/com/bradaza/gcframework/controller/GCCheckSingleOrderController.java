/*
 * Asks the server for the status of one order and turns the reply into a result string for the
 * caller. The request carries the public parameters from the base controller, and the requester
 * answers later through a data callback. Every outcome is passed to the caller's interface
 * callback from a task posted to the activity's UI thread. A transport failure, a positive
 * errCode, or a reply without a valid data object all end in onFailed. Only a reply with a valid
 * data object reaches onSuccess, carrying the code, the message and that object.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.request.SingleOrderStatusRequester;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

public class GCCheckSingleOrderController extends GCBaseController {

    /**
     * Returns at once; the result reaches interfaceCallback later, through exactly one of its
     * onFailed or onSuccess calls for each reply the requester delivers.
     */
    public void checkSingleOrder(final GCInterfaceCallback interfaceCallback) {
        JsonObject object = super.makePublicParams();

        SingleOrderStatusRequester.getInstance().querySingleOrderStatus(object, new GCDataCallbackInterface() {
            @Override
            public void onFailed(String errorString) {
                GCLogUtil.debug("onFailed", errorString);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is the configured text for this check followed directly by
                        // the requester's error text, with no separator, under the fixed
                        // checkSingleOrderError code.
                        String result = ResultBuilder.build(ResultCode.checkSingleOrderError, ConfigManager.getInstance().getValue(MessageKeys.checkSingleOrderErrorKey) + errorString);
                        interfaceCallback.onFailed(result);
                    }
                });
            }

            @Override
            public void onSuccess(String dataJsonString) {
                GCLogUtil.debug("onSuccess", dataJsonString);
                // The reply is parsed once, before any thread switch, and kept final so the
                // UI-thread tasks below can read it; a reply Gson cannot parse throws here before
                // any callback is reached.
                final JsonObject dataJson = GsonHelper.getGson().fromJson(dataJsonString, JsonObject.class);
                //字段errCode标识错误码
                if (dataJson.has("errCode") && dataJson.get("errCode").getAsInt() > 0) {
                    // Only a positive errCode is an error: zero, a negative value or an absent
                    // field all take the else branch, so errCode 0 with data still counts as
                    // success.
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's own code and msg pass through unchanged; msg must be
                            // present, because JsonObject.get returns null for a missing key and
                            // getAsString would then throw.
                            String result = ResultBuilder.build(dataJson.get("errCode").getAsInt(), dataJson.get("msg").getAsString());
                            interfaceCallback.onFailed(result);
                        }
                    });
                } else {
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs a "data" field that JsonUtil.isValid accepts, and that
                            // field is then read as a JSON object.
                            if (dataJson.has("data") && JsonUtil.isValid(dataJson.get("data"))) {
                                JsonObject jsonObject = dataJson.get("data").getAsJsonObject();
                                // The success result carries the server code (success when it
                                // sent none) and message along with the data object.
                                String result = ResultBuilder.build(dataJson.has("errCode") ? dataJson.get("errCode").getAsInt() : ResultCode.resultSuccess, dataJson.get("msg").getAsString(), jsonObject);
                                interfaceCallback.onSuccess(result);
                            } else {
                                // Missing or invalid data ends as a failure with the configured
                                // message alone under checkSingleOrderError; the server's msg is
                                // dropped.
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String result = ResultBuilder.build(ResultCode.checkSingleOrderError, ConfigManager.getInstance().getValue(MessageKeys.checkSingleOrderErrorKey));
                                        interfaceCallback.onFailed(result);
                                    }
                                });
                            }

                        }
                    });
                }

            }
        });
    }
}
