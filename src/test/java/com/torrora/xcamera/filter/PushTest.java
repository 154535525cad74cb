/*
 * Hands a message intent straight to MyFirebaseMessagingService and checks, through Robolectric's
 * record of started services, whether it scheduled MyJobService. A message with a data entry
 * starts the job, which is then run and must log its line; a notification-only message starts no
 * service.
 */
package com.torrora.xcamera.filter;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.jalrevo.firebase.MyFirebaseMessagingService;
import app.jalrevo.firebase.MyJobService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message reaches the messaging service; a data message schedules the job. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dataPushSchedulesJobThatRuns() {
        // The "offer" entry is what makes this a data message.
        push(new Intent().putExtra("from", "sender").putExtra("offer", "1"));
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // Robolectric only records the start, so the job is run by hand with the recorded intent.
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertEquals("Performing long running task in scheduled job",
                ShadowLog.getLogsForTag("MyJobService").get(0).msg);
    }

    @Test
    public void notificationOnlyPushSchedulesNoJob() {
        push(new Intent().putExtra("from", "sender").putExtra("notification_body", "Hello"));
        // Only a notification body, so nothing is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static void push(Intent message) {
        // Points the intent at the messaging service, then creates the service and starts it once
        // with the message.
        message.setClassName(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class.getName());
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }
}
