/*
 * Converts Retrofit reply bodies. For a GFBResponse return type it parses the JSON envelope
 * itself, optionally removes the data member for the one status named by the method's
 * @ResponseConverter, binds the rest with Gson and attaches the data's raw text. Every other type,
 * and every request body, goes to Gson's own factory built on the same Gson instance. After
 * construction the factory holds no changing state, so one instance serves all methods of a
 * Retrofit.
 */
package com.solvano.lib.http.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvano.lib.base.GFBResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion that reads the GFBResponse envelope itself: the data's text is kept for
 * ofDataString(), and a method's @ResponseConverter status leaves the data unconverted. Other types
 * and all request bodies go to Gson as they are.
 */
public final class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;
    /**
     * Delegate for plain types and request bodies. Sharing the Gson keeps both paths on one set of
     * binding rules.
     */
    private final GsonConverterFactory gsonFactory;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // getRawType strips the type arguments, so GFBResponse<Boolean> and GFBResponse<List<X>>
        // both take the envelope path.
        if (getRawType(type) != GFBResponse.class) {
            return gsonFactory.responseBodyConverter(type, annotations, retrofit);
        }
        String rawStatus = null;
        // Runs once per method, when Retrofit builds its converter. The annotation's int is turned
        // into text, for example @ResponseConverter(-1) gives "-1", so it can be compared with the
        // JSON status string.
        for (Annotation annotation : annotations) {
            if (annotation instanceof ResponseConverter) {
                rawStatus = String.valueOf(((ResponseConverter) annotation).value());
            }
        }
        return new EnvelopeConverter(gson, type, rawStatus);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    private static final class EnvelopeConverter implements Converter<ResponseBody, GFBResponse<?>> {

        private final Gson gson;
        private final Type type;
        /**
         * The status whose data stays unconverted, or null.
         */
        private final String rawStatus;

        EnvelopeConverter(Gson gson, Type type, String rawStatus) {
            this.gson = gson;
            this.type = type;
            this.rawStatus = rawStatus;
        }

        @Override
        public GFBResponse<?> convert(ResponseBody body) throws IOException {
            // A reply that is no JSON object throws here, and Retrofit reports it to onFailure.
            try {
                JsonObject json = new JsonParser().parse(body.charStream()).getAsJsonObject();
                JsonElement status = json.get("status");
                // Read before any removal, so its text is still kept when the status strips it
                // from the object.
                JsonElement data = json.get("data");
                // Example: with rawStatus "0" and a reply {"status":"0","data":3}, data is
                // removed, Gson leaves getData() null, and setDataString gets "3".
                if (rawStatus != null && status != null && !status.isJsonNull()
                        && rawStatus.equals(status.getAsString())) {
                    json.remove("data");
                }
                GFBResponse<?> response = gson.fromJson(json, type);
                if (data != null && !data.isJsonNull()) {
                    // A primitive keeps only its text, so the JSON string "abc" is stored without
                    // quotes; objects and arrays keep their JSON form. A missing or null data
                    // leaves dataString null.
                    response.setDataString(data.isJsonPrimitive() ? data.getAsString() : data.toString());
                }
                return response;
            } finally {
                // The body is closed on both the success and the throwing path.
                body.close();
            }
        }
    }
}
