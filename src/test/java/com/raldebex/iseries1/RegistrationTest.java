/*
 * Checks the registration form, and the retry that runs on a connectivity change, against a local
 * server that AppHost starts before each test. The server stores each request it receives as one
 * line of registrations.jsonl, so a line count measures requests sent. fill starts the form, types
 * the five fields and taps register, and error reads a field wrapper's message. Outcomes are read
 * from PreferencesHelper keys and from the next activity started. connectivityChange delivers the
 * system broadcast to a new NetworkChangeReceiver and waits for exactly one new stored line.
 */
package com.raldebex.iseries1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.receiver.NetworkChangeReceiver;
import com.raldebex.iseries1.ui.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The registration form, and the retry when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Read only; a missing file counts as zero lines.
     */
    private static final File STORED = new File("target/stub-server/registrations.jsonl");

    private Context context;
    private PreferencesHelper prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = new PreferencesHelper(context);
        // Each test begins with the server up; the test that stops it starts it again in its
        // finally block.
        AppHost.startServer();
    }

    private RegistrationActivity fill(String name, String school, String state, String city, String email) {
        RegistrationActivity form = AppHost.start(RegistrationActivity.class);
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etSchool)).setText(school);
        ((EditText) form.findViewById(R.id.etState)).setText(state);
        ((EditText) form.findViewById(R.id.etCity)).setText(city);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        form.findViewById(R.id.btnRegister).performClick();
        return form;
    }

    private static String error(RegistrationActivity form, int wrapper) {
        CharSequence error = ((TextInputLayout) form.findViewById(wrapper)).getError();
        // Null when the wrapper shows no error, so tests can assert that no error is shown.
        return error == null ? null : error.toString();
    }

    private static int lines() {
        try {
            // Counts lines, one per stored request, and gives 0 before the server has written
            // anything.
            return STORED.exists() ? Files.readAllLines(STORED.toPath(), StandardCharsets.UTF_8).size() : 0;
        } catch (IOException e) {
            // Rethrown unchecked, so callers need not declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A connectivity change as the system sends it; returns the count of stored requests before
     * the one that it sent.
     */
    private int connectivityChange() throws Exception {
        int before = lines();
        // The receiver is built and called directly with the connectivity action, as the system
        // would deliver it.
        new NetworkChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for exactly one more line; the caller can then read that line at index before.
        assertTrue(AppHost.await(() -> lines() == before + 1));
        return before;
    }

    @Test
    public void onlineRegistrationIsSentStoredAndOpensTheHomeScreen() throws Exception {
        int before = lines();
        RegistrationActivity form = fill("Asha", "Green School", "Goa", "Panaji", "asha@example.com");
        // The send is asynchronous, and the status becomes 1 only once the server has answered.
        assertTrue(AppHost.await(() -> prefs.getInt(ResponseString.REGISTRATION_STATUS, 0) == 1));
        assertEquals("Asha", prefs.getString(ResponseString.PH_USER_NAME, ""));
        assertEquals("Panaji", prefs.getString(ResponseString.PH_CITY, ""));
        // Success opens ImageTargets, the home screen.
        assertEquals(ImageTargets.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        List<String> stored = Files.readAllLines(STORED.toPath(), StandardCharsets.UTF_8);
        // Exactly one request reached the server.
        assertEquals(before + 1, stored.size());
    }

    @Test
    public void offlineRegistrationIsStoredAndOpensTheHomeScreenAtOnce() {
        // With no active network, the form stores the data locally and moves on without sending.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RegistrationActivity form = fill("Ravi", "Hill School", "Kerala", "Kochi", "");
        assertEquals("Ravi", prefs.getString(ResponseString.PH_USER_NAME, ""));
        // REGISTRATION_WITH was written as 0; the -1 default tells that apart from an unset key.
        assertEquals(0, prefs.getInt(ResponseString.REGISTRATION_WITH, -1));
        assertEquals(ImageTargets.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstEmptyFieldOrABadEmailGetsTheErrorAndTheFocus() {
        // School holds only a space and state is empty, yet only school gets the error and the
        // focus: a blank counts as empty, and checking stops at the first failure.
        RegistrationActivity form = fill("Asha", " ", "", "Panaji", "");
        assertEquals(form.getString(R.string.school_alert), error(form, R.id.SchoolWrapper));
        assertNull(error(form, R.id.StateWrapper));
        assertTrue(form.findViewById(R.id.etSchool).hasFocus());

        form = fill("Asha", "Green School", "Goa", "", "");
        assertEquals(form.getString(R.string.city_alert), error(form, R.id.CityWrapper));

        // An address without a domain suffix fails the email check, and no screen is started.
        form = fill("Asha", "Green School", "Goa", "Panaji", "asha@school");
        assertEquals(form.getString(R.string.email_alert), error(form, R.id.EmailWrapper));
        assertTrue(form.findViewById(R.id.etEmail).hasFocus());
        assertNull(shadowOf(form).getNextStartedActivity());
        // typing in the field clears its error
        ((EditText) form.findViewById(R.id.etEmail)).setText("asha@school.in");
        assertNull(error(form, R.id.EmailWrapper));
    }

    @Test
    public void anAnswerWithoutSuccessStoresNoStatus() throws Exception {
        // a stored reader with no city: the server answers result 0
        PreferencesHelper.setUserRegistrationData("Meena", "River School", "", "Maharashtra", "", "", "phone");
        int before = connectivityChange();
        // settle lets the answer be handled before the status is read.
        AppHost.settle();
        assertEquals(0, prefs.getInt(ResponseString.REGISTRATION_STATUS, 0));
    }

    @Test
    public void withoutAnAnswerNothingChanges() throws Exception {
        // With the server down no answer comes; finally restarts it so later tests find it up.
        AppHost.stopServer();
        try {
            RegistrationActivity form = fill("Asha", "Green School", "Goa", "Panaji", "");
            AppHost.settle();
            assertEquals(0, prefs.getInt(ResponseString.REGISTRATION_STATUS, 0));
            assertNull(shadowOf(form).getNextStartedActivity());
            // The failure is reported by toast, and the form stays open.
            assertEquals(form.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        } finally {
            AppHost.startServer();
        }
    }

    @Test
    public void aConnectivityChangeSendsTheStoredRegistrationAgainUntilItSucceeds() throws Exception {
        // A stored reader with a city, unlike the failing case above.
        PreferencesHelper.setUserRegistrationData("Meena", "River School", "Pune", "Maharashtra", "", "device-2", "phone");
        int before = connectivityChange();
        // The new line, at index before, carries the stored name under uname.
        assertTrue(Files.readAllLines(STORED.toPath(), StandardCharsets.UTF_8).get(before).contains("\"uname\": \"Meena\""));
        assertTrue(AppHost.await(() -> prefs.getInt(ResponseString.REGISTRATION_STATUS, 0) == 1));

        // A second change after success sends nothing, so the line count stays at before + 1.
        new NetworkChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
        assertEquals(before + 1, lines());
        assertFalse(prefs.getInt(ResponseString.REGISTRATION_WITH, -1) == 1);
    }
}
