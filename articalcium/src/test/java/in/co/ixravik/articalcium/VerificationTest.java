/*
 * Robolectric tests of the sign-in path: MobileVerification takes a number, OtpVerify takes the
 * code, and HomeActivity follows. Each test reaches the first screen through
 * AppDriver.startPastSplash, types into fields by id and clicks. It then uses AppDriver.follow to
 * get the activity that the click started. The expected OTP is read from the OTPNO field of the
 * MobileVerification screen after the number is submitted. The stored MOBILENUMBER preference
 * decides whether a later start skips verification.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import in.co.ixravik.stubs.BackendServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Verifying the mobile number and the OTP, and the returning visitor. */
@RunWith(HostRunner.class)
public class VerificationTest {
    @Before
    public void backend() {
        // Numbers and OTPs go to the backend stub, so it must be up before any screen submits.
        BackendServer.ensureRunning();
    }

    private static MobileVerification mobileScreen() throws Exception {
        // The cast holds only while no number is stored. Once one is, startPastSplash returns
        // HomeActivity, as issuedOtpVerifiesAndNextStartGoesHome checks.
        return (MobileVerification) AppDriver.startPastSplash();
    }

    private static Activity submitNumber(MobileVerification screen, String mobile) throws Exception {
        AppDriver.type(screen, R.id.edtMobilenum, mobile);
        AppDriver.click(screen.findViewById(R.id.btnverify));
        // Returns the activity started by the verify click, such as OtpVerify for a new number.
        return AppDriver.follow(screen);
    }

    private static Activity submitOtp(final OtpVerify screen, String otp) {
        AppDriver.type(screen, R.id.edtotpnum, otp);
        AppDriver.click(screen.findViewById(R.id.btnotp));
        // Returns the same screen, and callers pass it to follow to see where the OTP led.
        return screen;
    }

    /** A 10-digit number leads to OtpVerify. */
    @Test
    public void numberLeadsToOtpScreen() throws Exception {
        assertEquals(OtpVerify.class, submitNumber(mobileScreen(), AppDriver.newMobile()).getClass());
    }

    /** Fewer digits show the field's error and start nothing. */
    @Test
    public void shortNumberShowsError() throws Exception {
        MobileVerification screen = mobileScreen();
        // Five digits, fewer than the ten that numberLeadsToOtpScreen submits.
        AppDriver.type(screen, R.id.edtMobilenum, "98765");
        AppDriver.click(screen.findViewById(R.id.btnverify));
        assertEquals("Please Enter Mobile Number", ((EditText) screen.findViewById(R.id.edtMobilenum)).getError().toString());
        // The pause gives any activity start time to happen before the test asserts that none did.
        Thread.sleep(300);
        assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    /** The issued OTP leads to HomeActivity and stores the number; the next start skips verification. */
    @Test
    public void issuedOtpVerifiesAndNextStartGoesHome() throws Exception {
        String mobile = AppDriver.newMobile();
        MobileVerification screen = mobileScreen();
        OtpVerify otpScreen = (OtpVerify) submitNumber(screen, mobile);
        // OTPNO is read from the first screen after the number was submitted, so it holds the code
        // issued for this number.
        submitOtp(otpScreen, screen.OTPNO);
        assertEquals(HomeActivity.class, AppDriver.follow(otpScreen).getClass());
        AppDriver.waitFor("the toast", () -> "Mobile Verified".equals(ShadowToast.getTextOfLatestToast()));
        // The default "0" makes a missing key fail this comparison.
        assertEquals(mobile, AppDriver.appPrefs().getString("MOBILENUMBER", "0"));
        // A second start now skips both verification screens because the number is stored.
        assertEquals(HomeActivity.class, AppDriver.startPastSplash().getClass());
    }

    /** An OTP screen restored in a new process (statics lost, its intent kept) still verifies its number. */
    @Test
    public void restoredOtpScreenVerifies() throws Exception {
        final String mobile = AppDriver.newMobile();
        MobileVerification screen = mobileScreen();
        OtpVerify first = (OtpVerify) submitNumber(screen, mobile);
        // Clearing the static acts like a process restart, so the number survives only in the
        // first OtpVerify's intent.
        MobileVerification.mobileNumber = null;
        // A new OtpVerify is built from the same intent, as the system would do on restore.
        OtpVerify restored = (OtpVerify) AppDriver.build(first.getIntent());
        submitOtp(restored, screen.OTPNO);
        assertEquals(HomeActivity.class, AppDriver.follow(restored).getClass());
        AppDriver.waitFor("the stored number", () -> mobile.equals(AppDriver.appPrefs().getString("MOBILENUMBER", "0")));
    }

    /** A wrong OTP shows the stand-in's message and stays. */
    @Test
    public void wrongOtpShowsMessage() throws Exception {
        final OtpVerify otpScreen = (OtpVerify) submitNumber(mobileScreen(), AppDriver.newMobile());
        // The test expects the backend to reject 0000 and answer with Invalid OTP.
        submitOtp(otpScreen, "0000");
        AppDriver.waitFor("the toast", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(org.robolectric.Shadows.shadowOf(otpScreen).getNextStartedActivity());
    }

    /** A number verified before goes straight to HomeActivity. */
    @Test
    public void returningVisitorGoesHome() throws Exception {
        String mobile = AppDriver.newMobile();
        MobileVerification screen = mobileScreen();
        OtpVerify otpScreen = (OtpVerify) submitNumber(screen, mobile);
        submitOtp(otpScreen, screen.OTPNO);
        AppDriver.follow(otpScreen);
        // Clearing preferences removes the stored number, so the device no longer records that
        // this number was verified.
        AppDriver.appPrefs().edit().clear().commit();
        Activity next = submitNumber(mobileScreen(), mobile);
        // The same number goes straight to HomeActivity with no OTP step, and the preference is
        // stored again.
        assertEquals(HomeActivity.class, next.getClass());
        assertEquals(mobile, AppDriver.appPrefs().getString("MOBILENUMBER", "0"));
    }
}
