/*
 * Drives the first-run number check: launch opens MobileVerification, a valid number leads to
 * OtpVerify, and the OTP typed there leads to HomeActivity. verify chains verificationScreen and
 * submitNumber and then types the OTP that the verification screen kept in its Otp field, the same
 * path a person takes. Two kinds of state carry over between steps and launches. The app's default
 * SharedPreferences hold the verified number. The server's in-memory set of verified numbers makes
 * a number verified once skip the OTP step on the server side.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import in.co.ixravik.stubs.BackendServer;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Verifying a mobile number with the OTP the stand-in issues, and a returning visitor. */
@RunWith(HostRunner.class)
public class VerificationTest {
    /**
     * nextInt gives 0 to 899999998, so the suffix runs from 100000000 to 999999998 and the number
     * always has ten digits starting with 9; nextInt of 0 gives "9100000000". A fresh random
     * number makes it unlikely that a number verified by another test in the same server process
     * is reused, which would skip the OTP step.
     */
    private final String mobile = "9" + (100000000 + new Random().nextInt(899999999));

    @Before
    public void setUp() {
        BackendServer.ensureRunning();
    }

    static MobileVerification verificationScreen() throws Exception {
        // The first screen after launch must be MobileVerification, or the cast fails the test.
        return (MobileVerification) AppDriver.next(AppDriver.launch());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Enters the number on MobileVerification and waits for the screen it leads to. */
    static Activity submitNumber(MobileVerification screen, String mobile) throws Exception {
        type(screen, R.id.edtMobilenum, mobile);
        screen.findViewById(R.id.btnverify).performClick();
        return AppDriver.next(screen);
    }

    /** Verifies a new number through both steps, as a person does; returns HomeActivity. */
    static Activity verify(String mobile) throws Exception {
        MobileVerification screen = verificationScreen();
        Activity otpScreen = submitNumber(screen, mobile);
        // The server issues OTPs from 1000 to 9999, so the four-digit value kept in screen.Otp is
        // typed back as is.
        type(otpScreen, R.id.edtotpnum, screen.Otp);
        otpScreen.findViewById(R.id.btnotp).performClick();
        return AppDriver.next(otpScreen);
    }

    @Test
    public void tenDigitNumberLeadsToOtpScreen() throws Exception {
        MobileVerification screen = verificationScreen();
        Activity next = submitNumber(screen, mobile);
        assertEquals(OtpVerify.class, next.getClass());
        // Four follows from that range: 1000 + nextInt(9000) lies between 1000 and 9999.
        assertEquals(4, screen.Otp.length());
    }

    @Test
    public void shortNumberShowsTheFieldsError() throws Exception {
        MobileVerification screen = verificationScreen();
        // Five digits are refused on the screen itself, which sets an error on the field and
        // starts no activity.
        type(screen, R.id.edtMobilenum, "98765");
        screen.findViewById(R.id.btnverify).performClick();
        AppDriver.idleFor(500);
        assertEquals("Please Enter Mobile Number", ((EditText) screen.findViewById(R.id.edtMobilenum)).getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rightOtpLeadsHomeAndTheNextStartGoesStraightHome() throws Exception {
        Activity home = verify(mobile);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Mobile Verified", ShadowToast.getTextOfLatestToast());
        // The (String) null cast selects the getSharedPreferences(String, int) overload. The "0"
        // default makes a missing MOBILENUMBER entry fail the comparison.
        assertEquals(mobile, RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE)
                .getString("MOBILENUMBER", "0"));
        // With the number stored, a second launch goes straight to HomeActivity without asking
        // again.
        assertEquals(HomeActivity.class, AppDriver.next(AppDriver.launch()).getClass());
    }

    @Test
    public void wrongOtpShowsTheStandInsMessage() throws Exception {
        MobileVerification screen = verificationScreen();
        final Activity otpScreen = submitNumber(screen, mobile);
        // Types "2222" when the real OTP is "1111" and "1111" otherwise, so the typed value always
        // differs from the issued one.
        type(otpScreen, R.id.edtotpnum, screen.Otp.equals("1111") ? "2222" : "1111");
        otpScreen.findViewById(R.id.btnotp).performClick();
        // Waits for any toast to appear before its text is compared.
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    @Test
    public void returningVisitorGoesStraightHome() throws Exception {
        verify(mobile);
        // Clearing the preferences sends the next launch back to the number screen. The server
        // still lists the number as verified, so step one replies "Returning Visitor" without an
        // OTP, the app goes straight home, and Otp stays null.
        RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().clear().commit();
        MobileVerification again = verificationScreen();
        Activity next = submitNumber(again, mobile);
        assertEquals(HomeActivity.class, next.getClass());
        assertNull(again.Otp);
    }
}
