/*
 * Feeds bodies to an anonymous ParseHttpListener and records in answer what comes out. A parsed
 * value arrives through afterParseData(Object), and a failure arrives through onFailure as the
 * text "failed". Only the JSONObject form of parseDataTask shapes the value, joining name and note
 * with a comma, so the result shows how each field was read. The tests wait on answer because the
 * result arrives asynchronously.
 */
package com.mitero.charge.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mitero.charge.AppTest;

import org.json.JSONObject;
import org.junit.Test;

/** A listener parses a body on its worker thread and hands the result, or the failure, to the main thread. */
public class ParseHttpListenerTest extends AppTest {
    /**
     * Null until a callback fires; JUnit builds a new instance for each test, so no value carries
     * over.
     */
    private Object answer;

    private final ParseHttpListener listener = new ParseHttpListener() {
        @Override
        public void onFailure(int result_code, String error_msg) {
            answer = "failed";
        }

        @Override
        protected void afterParseData(Object obj) {
            answer = obj;
        }

        @Override
        protected void afterParseData(String strJson) {
        }

        @Override
        public void onProgress(long maxProgress, long progress) {
        }

        @Override
        protected Object parseDataTask(String strJson) {
            return strJson;
        }

        @Override
        protected Object parseDataTask(JSONObject objJson) {
            // optString gives "" for a missing key, and the first test expects a JSON null in note
            // to come out as "" too.
            return objJson.optString("name") + "," + objJson.optString("note");
        }
    };

    @Test
    public void nullValuesBecomeEmptyAndTextIsKept() {
        // The expected "nullable," shows that the literal word nullable is kept and only the real
        // null is emptied.
        listener.onHttpSuccess("{\"result\":1,\"name\":\"nullable\",\"note\":null}");
        waitFor(() -> answer != null);
        assertEquals("nullable,", answer);
    }

    @Test
    public void aBodyThatIsNotJsonFails() {
        // An HTML error page is not JSON, so parsing fails and onFailure runs instead.
        listener.onHttpSuccess("<html><body>502</body></html>");
        waitFor(() -> answer != null);
        assertEquals("failed", answer);
    }

    @Test
    public void aFailureEndsTheWorkerThread() throws InterruptedException {
        listener.onHttpFailure(500, "busy");
        // The worker is found by its thread name, and join waits at most 2 s before the check; if
        // no such thread exists, the loop checks nothing.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("HttpListenerThread")) {
                t.join(2000);
                assertFalse(t.isAlive());
            }
        }
    }
}
