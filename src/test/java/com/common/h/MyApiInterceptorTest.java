/*
 * Uses the RentalBackend that Backend starts to check two things. The backend sees the stored
 * login token on calls made through HM's API service. A raw request is answered only when it goes
 * through HM's client.
 */
package com.common.h;

import static org.junit.Assert.assertEquals;

import com.common.Backend;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApiInterceptorTest {

    /**
     * Asks for the first page of up to 20 rentals through HM's API service, blocks for the answer
     * and returns how many rows came back.
     */
    static int rentals() {
        return HM.getInstance().provideApiService()
                .getUserRentGoods(GJSONUtils.jsonToBody("{\"pageIndex\":1,\"pageSize\":20}"))
                .blockingFirst().getData().getDataList().size();
    }

    @Test
    public void everyCallCarriesTheStoredTokenAndTheBackendPort() throws Exception {
        String token = Backend.login("13900000041");
        JsonObject rent = GJSONUtils.jsonToObj("{\"goodId\":1,\"rentDays\":[\"2027-05-01\"]}", JsonObject.class);
        // One rental is made for this token directly at the backend, so the app's call counts 1
        // only if it sends that token.
        Backend.BACKEND.api("rentGood", rent, token);
        assertEquals(1, rentals());

        // After the stored login is cleared, the same call counts 0, so no token is sent any more.
        LoginH.clearLogin(com.common.ui.App.getInstance());
        assertEquals(0, rentals());

        Request bare = new Request.Builder().url(Backend.BASE + "/api/app/getUserRentGoods")
                .post(GJSONUtils.jsonToBody("{\"pageIndex\":1,\"pageSize\":20}")).build();
        // The same raw request gets 502 from a plain client and 200 through HM's client, whose
        // interceptor is the only one it adds.
        assertEquals(502, new OkHttpClient().newCall(bare).execute().code());
        assertEquals(200, HM.getInstance().getClient().newCall(bare).execute().code());
    }
}
