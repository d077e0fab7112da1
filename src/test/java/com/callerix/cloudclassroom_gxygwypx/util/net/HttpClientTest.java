/*
 * Checks HttpClient's callback contract: each request is given a code and an Answer, and the test
 * waits until one of the two callbacks has fired. The first test expects a failed lookup to come
 * back through onNetError with the server's message. The second answers one request online, then
 * stops the server and reports the network as down. It expects the same request to be served from
 * its last stored body, while an uncached request fails.
 */
package com.callerix.cloudclassroom_gxygwypx.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Rule
    public TestApp app = new TestApp();

    /** Remembers the one answer a request gets. */
    static class Answer implements NetCallback {
        /**
         * Filled by whichever callback fires; the tests expect the other field to stay null.
         */
        NetResult.SuccessResult success;
        NetResult.ErrorResult error;

        @Override
        public void onNetSuccess(NetResult.SuccessResult result) {
            success = result;
        }

        @Override
        public void onNetError(NetResult.ErrorResult result) {
            error = result;
        }

        void await() throws Exception {
            // Returns as soon as either callback has fired, so a later second callback would go
            // unnoticed.
            TestApp.waitFor(() -> success != null || error != null);
        }
    }

    private InterfaceJsonBean.InterfacesBean api() {
        return MyApplication.getInstance().getInterfacesBean();
    }

    @Test
    public void statusZeroReachesOnNetErrorWithTheServersMessage() throws Exception {
        Answer answer = new Answer();
        HttpClient.getInstance().request(5, RequestFactory.buildElectiveRequest(api().course_elective, 99999), answer);
        answer.await();

        assertNull(answer.success);
        // The code given to request() comes back unchanged in the result.
        assertEquals(5, answer.error.requestCode);
        assertEquals("没有该课程", answer.error.message);
    }

    @Test
    public void cachedRequestIsAnsweredOfflineWithItsLastBody() throws Exception {
        Answer online = new Answer();
        HttpClient.getInstance().request(1, RequestFactory.create(api().clazz, 0, "clazz_test.json"), online);
        online.await();
        assertNotNull(online.success);
        assertTrue(online.success.body.contains("\"clazz\""));

        // Both the server and the reported connectivity are taken down, so the next answer can
        // only come from stored data.
        app.server.stop();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        Answer offline = new Answer();
        HttpClient.getInstance().request(2, RequestFactory.create(api().clazz, 0, "clazz_test.json"), offline);
        offline.await();
        // The offline answer carries the new request's code, not the code the body was first
        // fetched under.
        assertEquals(2, offline.success.requestCode);
        assertEquals(online.success.body, offline.success.body);

        // 没有缓存的请求离线时报错
        Answer uncached = new Answer();
        HttpClient.getInstance().request(3, RequestFactory.build(api().clazz, "category", 0), uncached);
        uncached.await();
        assertNotNull(uncached.error);
    }
}
