/*
 * Drives the mobile-number verification flow under Robolectric, from MobileVerification through
 * OtpVerify to HomeActivity, and checks the number kept under "MOBILENUMBER" in shared
 * preferences. Each test ensures BackendServer is running, then uses AppDriver helpers to reach a
 * screen, type, click and follow the activity the click starts. The cases are a ten-digit number,
 * a short number rejected on the field, a correct OTP, an OTP screen rebuilt from its intent after
 * the static number is cleared, a wrong OTP, and a known number re-entered after app data is
 * wiped.
 */
package in.co.ixravik.devrajjyotish;

import static in.co.ixravik.devrajjyotish.AppDriver.click;
import static in.co.ixravik.devrajjyotish.AppDriver.follow;
import static in.co.ixravik.devrajjyotish.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import in.co.ixravik.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Verifying a mobile number with the OTP the stand-in sends, and coming back. */
@RunWith(HostRunner.class)
public class VerificationTest {

    @Before
    public void setUp() {
        // Runs before every test, so each flow below starts with BackendServer up.
        BackendServer.ensureRunning();
    }

    private static String stored() {
        // Reads the file that returningVisitorGoesStraightHome clears; "0" comes back when no
        // number is stored, which is what the wrong-OTP test expects.
        return RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE).getString("MOBILENUMBER", "0");
    }

    @Test
    public void tenDigitNumberLeadsToOtpVerify() throws Exception {
        MobileVerification verification = AppDriver.toMobileVerification();
        type(verification.findViewById(R.id.edtMobilenum), AppDriver.newMobile());
        click(verification.findViewById(R.id.btnverify));
        follow(verification, OtpVerify.class);
    }

    @Test
    public void shortNumberShowsTheFieldsError() throws Exception {
        MobileVerification verification = AppDriver.toMobileVerification();
        EditText number = verification.findViewById(R.id.edtMobilenum);
        // Five digits, short of the ten that newMobile supplies in the passing case.
        type(number, "98765");
        click(number.getRootView().findViewById(R.id.btnverify));
        assertEquals("Please Enter Mobile Number", String.valueOf(number.getError()));
        // Sleeping and then idling gives any delayed start a chance to run, so the null check
        // below means no screen was opened.
        Thread.sleep(300);
        AppDriver.idle();
        assertNull(shadowOf(verification).getNextStartedActivity());
    }

    @Test
    public void issuedOtpLeadsHomeAndTheNextStartGoesStraightHome() throws Exception {
        String mobile = AppDriver.newMobile();
        AppDriver.verifiedHome(mobile);
        assertEquals("Mobile Verified", AppDriver.toast());
        assertEquals(mobile, stored());
        Activity splash = AppDriver.launch();
        follow(splash, HomeActivity.class);
    }

    @Test
    public void otpScreenRestoredInANewProcessStillVerifies() throws Exception {
        String mobile = AppDriver.newMobile();
        MobileVerification verification = AppDriver.toMobileVerification();
        type(verification.findViewById(R.id.edtMobilenum), mobile);
        click(verification.findViewById(R.id.btnverify));
        android.content.Intent otpScreen = AppDriver.nextStarted(verification);
        // Clearing the static leaves OtpVerify with only the intent captured above, so verifying
        // must succeed from the intent alone.
        MobileVerification.mobileNumber = null; // a new process: the intent is given again, statics are not
        OtpVerify otpVerify = org.robolectric.Robolectric.buildActivity(OtpVerify.class, otpScreen).setup().get();
        // OTPNO is read from the first screen, which holds the OTP issued for this number.
        type(otpVerify.findViewById(R.id.edtotpnum), verification.OTPNO);
        click(otpVerify.findViewById(R.id.btnotp));
        follow(otpVerify, HomeActivity.class);
        assertEquals(mobile, stored());
    }

    @Test
    public void wrongOtpShowsTheStandInsMessage() throws Exception {
        MobileVerification verification = AppDriver.toMobileVerification();
        type(verification.findViewById(R.id.edtMobilenum), AppDriver.newMobile());
        click(verification.findViewById(R.id.btnverify));
        OtpVerify otpVerify = follow(verification, OtpVerify.class);
        // Picks a code that differs from the issued one: if OTPNO is "1111", "2222" is typed;
        // otherwise "1111".
        String wrong = verification.OTPNO.equals("1111") ? "2222" : "1111";
        type(otpVerify.findViewById(R.id.edtotpnum), wrong);
        click(otpVerify.findViewById(R.id.btnotp));
        AppDriver.waitForToast("Invalid OTP");
        // The default "0" shows that no number was saved after the rejected OTP.
        assertEquals("0", stored());
        assertNull(shadowOf(otpVerify).getNextStartedActivity());
    }

    @Test
    public void returningVisitorGoesStraightHome() throws Exception {
        String mobile = AppDriver.newMobile();
        AppDriver.verifiedHome(mobile);
        // the app's data is gone (a new install), the stand-in remembers the number
        RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().clear().commit();
        // Only the number is re-entered with no OTP step, so reaching HomeActivity relies on
        // BackendServer already knowing it.
        MobileVerification verification = AppDriver.toMobileVerification();
        type(verification.findViewById(R.id.edtMobilenum), mobile);
        click(verification.findViewById(R.id.btnverify));
        follow(verification, HomeActivity.class);
        assertEquals(mobile, stored());
        // The verification screen finishes itself after sending the user home.
        assertTrue(verification.isFinishing());
    }
}
