/*
 * OkHttp interceptor that adds an auth_key field to the outgoing request body before sending it.
 * intercept reads the body's content subtype. It rewrites a JSON body by inserting the key into
 * the parsed object, and a form body by appending an encoded auth_key pair. Other bodies pass
 * through unchanged, and the key is fixed when the interceptor is built.
 */
package gr.norveto.baggagement.retrofit;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

// custom interceptor class in order to add the auth token automatically to every request
class TokenInterceptor implements Interceptor {

    private String authKey;

    TokenInterceptor(String authKey) {
        this.authKey = authKey;
    }

    /**
     * Serializes a body to a UTF-8 string; a null body gives an empty string, and a write failure
     * gives a fixed placeholder text.
     */
    private String bodyToString(RequestBody body) {

        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else return "";
        } catch (IOException e) {
            return "did not work";
        }
    }

    private RequestBody processApplicationJsonRequestBody(RequestBody body, String authKey) {

        String jsonString = bodyToString(body);
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
            json.put("auth_key", authKey);
            return RequestBody.create(body.contentType(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that does not parse as a JSON object yields null, and intercept then sends
            // the request unchanged.
            return null;
        }
    }

    private RequestBody processFormDataRequestBody(RequestBody body, String authKey) {

        RequestBody authBody = new FormBody.Builder()
                .add("auth_key", authKey)
                .build();

        String bodyString = bodyToString(body);
        // Joins with & only when fields already exist, e.g. a=1 becomes a=1&auth_key=K, while an
        // empty body becomes just auth_key=K.
        if (bodyString.length() > 0) bodyString += "&";
        bodyString += bodyToString(authBody);

        return RequestBody.create(body.contentType(), bodyString);

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody body = request.body();


        // Requires a body with a content type; a request without one, such as a GET, would throw
        // here.
        String bodyType = body.contentType().subtype();


        if(bodyType.contains("json"))
            body = processApplicationJsonRequestBody(body, authKey);
        else if(bodyType.contains("form"))
            body = processFormDataRequestBody(body, authKey);


        // The request is rebuilt only when rewriting produced a body, and the rebuilt request is
        // always a POST.
        if(body != null)
            request = request.newBuilder().post(body).build();

        return chain.proceed(request);
    }
}
