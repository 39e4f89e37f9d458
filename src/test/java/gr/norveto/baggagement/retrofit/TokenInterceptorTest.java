/*
 * Checks TokenInterceptor by sending requests through an OkHttpClient whose second interceptor
 * records the body that the first one produced and answers 200 itself, so no call reaches the
 * network. JSON bodies get auth_key set or replaced while their other keys stay. Form bodies get
 * auth_key appended, URL-encoded. Other content types, and JSON that does not parse, pass through
 * unchanged.
 */
package gr.norveto.baggagement.retrofit;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class TokenInterceptorTest {

    /** The body that leaves the interceptor; nothing goes on the network. */
    private static String sent(RequestBody body) throws IOException {
        // The one-element array lets the interceptor lambda hand the body back to this method.
        String[] seen = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor("key&1"))
                .addInterceptor(chain -> {
                    Buffer buffer = new Buffer();
                    chain.request().body().writeTo(buffer);
                    seen[0] = buffer.readUtf8();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://localhost/").post(body).build()).execute();
        return seen[0];
    }

    private static RequestBody body(String type, String content) {
        return RequestBody.create(MediaType.parse(type), content);
    }

    @Test
    public void addsTheKeyToJsonAndFormBodies() throws Exception {
        JSONObject json = new JSONObject(sent(body("application/json", "{\"order_id\":\"7\",\"auth_key\":\"old\"}")));
        assertEquals("key&1", json.getString("auth_key"));
        assertEquals("7", json.getString("order_id"));

        // The '&' in the key is encoded as %26, so it stays inside one field. With no other
        // fields, the key alone is sent.
        assertEquals("a=1&auth_key=key%261", sent(new FormBody.Builder().add("a", "1").build()));
        assertEquals("auth_key=key%261", sent(new FormBody.Builder().build()));
    }

    @Test
    public void leavesOtherBodiesAndBrokenJsonAsTheyAre() throws Exception {
        assertEquals("plain", sent(body("text/plain", "plain")));
        assertEquals("{broken", sent(body("application/json", "{broken")));
    }
}
