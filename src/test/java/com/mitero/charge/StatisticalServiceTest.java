/*
 * Checks the app's usage statistics path against the test server. Start and stop events queued
 * through StatisticalService are posted as one report and then removed from the local database.
 * The InternetRead2Json reader the service posts through must answer more than one request and end
 * a running request when cancelled. Each test either reads the reports the server recorded or
 * talks to a plain local socket.
 */
package com.mitero.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mdx.mobile.Frame;
import com.mdx.mobile.entity.statistic.StatisticalEvent;
import com.mdx.mobile.entity.statistic.StatisticalService;
import com.mdx.mobile.http.json.InternetRead2Json;
import com.mdx.mobile.tasks.MException;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class StatisticalServiceTest extends AppTest {

    @Test
    public void startAndStopEventsAreReportedThenCleared() {
        StatisticalService statistics = StatisticalService.getInstance(RuntimeEnvironment.getApplication());
        statistics.addAppStartEvent();
        statistics.addAppStopEvent();
        // The server is static, so reports from earlier tests may already be recorded. The count
        // taken before reporting marks where this report lands: with 3 earlier reports, sent is 3
        // and index 3 holds the new one.
        int sent = server.reports().size();
        statistics.reportStatistical();
        waitFor(() -> server.reports().size() > sent);
        JsonObject report = new Gson().fromJson(server.reports().get(sent), JsonObject.class);
        assertEquals("com.mitero.charge", report.getAsJsonObject("base").get("appid").getAsString());
        JsonArray events = report.getAsJsonArray("loglist");
        assertEquals(2, events.size());
        // Events keep the order they were added in, start ("0") then stop ("1"). Both carry the
        // same logId.
        assertEquals("0", events.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("1", events.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(events.get(0).getAsJsonObject().get("logId"), events.get(1).getAsJsonObject().get("logId"));
        // Opens the same database file the service keeps its queued events in. The wait passes
        // once the service has deleted the events it reported.
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "xcecs_statistical.db", 0, null);
        waitFor(() -> {
            try {
                return db.findAll(StatisticalEvent.class).isEmpty();
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The report's reader (Report2json reads through it) answers each of its requests, not only the first. */
    @Test
    public void oneReaderPostsTwice() throws MException {
        // One reader is used for both posts. The second answer, parsed to a JSONObject, must still
        // carry code 200.
        InternetRead2Json read = new InternetRead2Json(null, 0, "StatisticalService", null, 0);
        String url = Frame.INITCONFIG.thirdKey.getReportUrl();
        read.post(url, new String[0][]);
        assertEquals(200, ((JSONObject) read.post(url, new String[0][]).build).optInt("code"));
    }

    @Test
    public void cancelEndsARunningGet() throws Exception {
        // This socket accepts but never answers, so the GET blocks until intermit cancels it.
        // accept() returns only once the request has connected, so the cancel hits a running read;
        // the join is bounded at 5 s.
        try (ServerSocket silent = new ServerSocket(0)) {
            InternetRead2Json read = new InternetRead2Json(null, 0, "StatisticalService", null, 0);
            Thread get = new Thread(() -> {
                try {
                    read.get("http://127.0.0.1:" + silent.getLocalPort() + "/report", null);
                } catch (MException e) {
                    // the cancelled read ends with an error
                }
            });
            get.start();
            silent.accept();
            read.intermit();
            get.join(5000);
            assertFalse(get.isAlive());
            assertTrue(read.isStop());
        }
    }
}
