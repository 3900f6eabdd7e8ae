package com.altevia.gfb.data.remote.model.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A reply of the reserved-fund query service: a status and its description, and the result as a
 * JSON text of its own (under "Result", as the query's parser reads it).
 */
public class RespReserved {

    private String statusCode;
    private String statusDescription;
    @SerializedName("Result")
    private String result;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getResult() {
        return result;
    }

    /** The query form of a city: its form settings, each a list of fields. */
    public static class Result implements Serializable {

        private List<FormSetting> formSettings;

        public List<FormSetting> getFormSettings() {
            return formSettings;
        }
    }

    public static class FormSetting implements Serializable {

        private List<RespFormParam> formParams;

        public List<RespFormParam> getFormParams() {
            return formParams;
        }
    }

    /** One field of the form: the key it is sent under, its label and its hint. */
    public static class RespFormParam implements Serializable {

        private String parameterCode;
        private String parameterName;
        private String parameterMessage;

        public String getParameterCode() {
            return parameterCode;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterMessage() {
            return parameterMessage;
        }
    }
}
