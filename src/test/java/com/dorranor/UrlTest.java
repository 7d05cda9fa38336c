/*
 * Checks the app's client against the store: that it uses the configured base URL, reads data, and
 * writes a cart that reads back. It also checks that a response yields its JSON object only once
 * and that a body that is not JSON yields null.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import okhttp3.ResponseBody;

import org.junit.Test;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class UrlTest extends ShopTest {
    @Test
    public void theClientCallsTheConfiguredStoreWithItsHeaderAndGsonParts() {
        assertEquals(store.url(), Url.URL_BASE);
        assertEquals("500", answer(Url.getWebService().getShipping()).optJSONObject("ResponseData").optString("FreeShipping"));
        addToCart("1", "102", "1012", 3);
        // The cart is empty after reload, so the only line is the one just added; its quantity
        // comes back as text, which optInt reads as 3.
        assertEquals(Map.of("1012", 3), cart("1"));
    }

    @Test
    public void aResponseIsReadOnceAndABodyThatIsNotJsonGivesNull() throws IOException {
        Response<ResponseBody> response = Url.getWebService().getMapArea().execute();
        assertNotNull(AppConstant.getResponseObject(response));
        assertNull(AppConstant.getResponseObject(response));
        assertNull(AppConstant.getResponseObject(Response.success(ResponseBody.create(null, "<html>"))));
    }
}
