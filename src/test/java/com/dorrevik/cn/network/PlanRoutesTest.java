/*
 * Saves a medication plan for a Wi-Fi box and checks what follows from it: the plan read back,
 * month and day records built from two taking logs, and the account statistics. Statistics are
 * loaded once before any box is bound and again at the end, with the same presenter and screen.
 * The uid and token from loggedIn go into the plan body.
 */
package com.dorrevik.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.bean.SetMedicationBean;
import com.dorrevik.cn.bean.SetMedicationBody;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.presenter.MedicationPresenter2;
import com.dorrevik.cn.presenter.RecordPresenter2;
import com.dorrevik.cn.presenter.StatisticsPresenter;
import com.dorrevik.cn.view.activity.MedicationSetView;
import com.dorrevik.cn.view.fragment.RecordView;
import com.dorrevik.cn.view.fragment.StatisticsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Plan, alarm, record and statistics routes of a Wi-Fi box: a plan saved as SetMedicationPlanActivity2
 * sends it (one alarm set, the other slots blank), read back; records and statistics computed from
 * the taking logs the box reports.
 */
public class PlanRoutesTest extends RouteTest {

    @Test
    public void planThenRecordsAndStatistics() throws Exception {
        String[] session = loggedIn("13934000004", "secret4");
        Activity host = host();
        Screen<StatisticsView> statistics = screen(StatisticsView.class);
        StatisticsPresenter statisticsPresenter = new StatisticsPresenter(host);
        statisticsPresenter.attachView(statistics.view);
        statisticsPresenter.loadStatistics();
        // Screen.next takes the earliest matching call still recorded, so any showStatistics from
        // this first load would be the one read at the end. Only detachView is consumed here.
        statistics.next("detachView");

        int deviceId = bound(host, "SN34PLAN");
        Screen<MedicationSetView> plan = screen(MedicationSetView.class);
        MedicationPresenter2 planPresenter = new MedicationPresenter2(host);
        planPresenter.attachView(plan.view);
        List<AlarmclockBean> alarms = new ArrayList<>();
        // Only the first of six slots is filled, and the other five are empty AlarmclockBean
        // objects. The read-back is expected to hold just the filled one.
        alarms.add(new AlarmclockBean("08:00", new ArrayList<>(Collections.singletonList(new DrugBean("Aspirin", "2"))), "", 1));
        for (int i = 0; i < 5; i++) {
            alarms.add(new AlarmclockBean());
        }
        MedicationBean medication = new MedicationBean();
        medication.setDevice_id(deviceId);
        medication.setCeil_used(1);
        medication.setStart_date("2024-03-01");
        medication.setEnd_date("2024-03-31");
        medication.setTime_out("00:30");
        medication.setAlarmclock(alarms);
        // SetMedicationBody takes the token (session[1]) before the uid (session[0]), the reverse
        // of the session array's order.
        planPresenter.saveMedication(new SetMedicationBody(medication, session[1], session[0]));
        // The explicit type argument lets getPlan_id be called on the generic arg result.
        int planId = plan.<SetMedicationBean>arg("showSetMedication").getPlan_id();
        assertTrue(planId > 0);

        planPresenter.loadMedicationList(deviceId, planId);
        MedicationBean saved = plan.arg("showMedication");
        assertEquals("2024-03-31", saved.getEnd_date());
        assertEquals(1, saved.getAlarmclock().size());
        assertEquals("08:00", saved.getAlarmclock().get(0).getAlarm_time());
        assertEquals("Aspirin", saved.getAlarmclock().get(0).getDrugs().get(0).getDrug_name());

        server.addTakingLog("SN34PLAN", "2024-03-05", "08:00", "08:02", 1);
        server.addTakingLog("SN34PLAN", "2024-03-06", "08:00", "", 4);
        Screen<RecordView> records = screen(RecordView.class);
        RecordPresenter2 recordPresenter = new RecordPresenter2(host);
        recordPresenter.attachView(records.view);
        // The status 1 and status 4 logs should come back as one on-time and one omitted count,
        // with two records for the month.
        recordPresenter.loadMonthRecord(deviceId, "0", "2024-03", false, false);
        RecordMonthBean month = records.arg("showMonthRecord");
        assertEquals(1, month.getCount_ontime());
        assertEquals(1, month.getCount_omitting());
        assertEquals(2, month.getRecords().size());
        // The day holding the status 4 log reports that status on its 08:00 alarm.
        recordPresenter.loadDayRecord(deviceId, "2024-03-06");
        RecordDayBean day = records.arg("showDayRecord");
        assertEquals("08:00", day.getAlarmclock().get(0).getAlarm_time());
        assertEquals(4, day.getAlarmclock().get(0).getStatus());

        statisticsPresenter.loadStatistics();
        List<StatisticBean> counts = statistics.arg("showStatistics");
        assertEquals("1", counts.get(0).getCount_ontime());
        assertEquals("1", counts.get(0).getCount_outtime());
        // The ratio follows from the counts: 1 on time out of 2 logs gives 50.00, written with two
        // decimals.
        assertEquals("50.00", counts.get(0).getAccetion());
    }
}
