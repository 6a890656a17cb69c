package com.mitero.charge;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mdx.mobile.entity.statistic.StatisticalEvent;
import com.mdx.mobile.entity.statistic.StatisticalService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StatisticalServiceTest extends AppTest {

    @Test
    public void startAndStopEventsAreReportedThenCleared() {
        StatisticalService statistics = StatisticalService.getInstance(RuntimeEnvironment.getApplication());
        statistics.addAppStartEvent();
        statistics.addAppStopEvent();
        int sent = server.reports().size();
        statistics.reportStatistical();
        waitFor(() -> server.reports().size() > sent);
        JsonObject report = new Gson().fromJson(server.reports().get(sent), JsonObject.class);
        assertEquals("com.mitero.charge", report.getAsJsonObject("base").get("appid").getAsString());
        JsonArray events = report.getAsJsonArray("loglist");
        assertEquals(2, events.size());
        assertEquals("0", events.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("1", events.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(events.get(0).getAsJsonObject().get("logId"), events.get(1).getAsJsonObject().get("logId"));
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "xcecs_statistical.db", 0, null);
        waitFor(() -> {
            try {
                return db.findAll(StatisticalEvent.class).isEmpty();
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
