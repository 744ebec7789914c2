/*
 * Walks the forgot-password screen reached from the launcher's link. openForget waits for the
 * captcha image and stores the screen in forget, so type and every field lookup need openForget to
 * have run first in the same test. StubServer supplies the captcha text and the SMS code that were
 * last issued, so the tests can type the right values. One test follows the reset through to home;
 * the other sends a wrong captcha and checks that no SMS code was issued.
 */
package com.cynonex.o2o.estate.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.estate.AppHost;
import com.cynonex.o2o.estate.ui.MainActivity;
import com.cynonex.o2o.estate.ui.Screens;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import estate.stub.StubServer;

/** Forgot password: captcha, SMS code with its countdown, new password, then logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordForgetTest {

    /**
     * Set by openForget and read by type; each call of openForget replaces it.
     */
    private PasswordForgetActivity forget;

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** From the login screen's "forgot password" link, once the captcha image is shown. */
    private ImageView openForget() throws Exception {
        LoginActivity login = Screens.openLogin();
        Screens.click(login.findViewById(R.id.forgetTextView));
        forget = Screens.started(login, PasswordForgetActivity.class);
        ImageView captcha = (ImageView) forget.findViewById(R.id.imgModeImageView);
        // The captcha is fetched after the screen opens, so the image's drawable stays null until
        // it arrives.
        AppHost.await("captcha", () -> captcha.getDrawable() != null);
        return captcha;
    }

    private void type(int field, String text) {
        ((EditText) forget.findViewById(field)).setText(text);
    }

    @Test
    public void smsCodeSetsNewPasswordAndLogsIn() throws Exception {
        // a tap on the image fetches a new captcha; its text is the one the SMS request passes below
        ImageView captcha = openForget();
        Drawable first = captcha.getDrawable();
        Screens.click(captcha);
        // The wait compares by identity, so it ends once any other Drawable object is set on the
        // image.
        AppHost.await("a new captcha", () -> captcha.getDrawable() != first);
        TextView mcode = (TextView) forget.findViewById(R.id.mcodeButton);
        TextView ok = (TextView) forget.findViewById(R.id.nextButton);
        assertEquals(forget.getString(R.string.general_ok), ok.getText().toString());
        type(R.id.phonenumberEditText, "13800000002");
        assertFalse("no image code typed", mcode.isEnabled());
        // lastCaptchaText is the captcha issued last, which is the one fetched after the refresh
        // tap.
        type(R.id.imgModeEditText, StubServer.lastCaptchaText());
        Screens.click(mcode);
        // The countdown starts at 60s once the code is sent. Idling the main looper for one second
        // of looper time brings it to 59s, and the button stays disabled meanwhile.
        AppHost.await("countdown", () -> "60s".equals(mcode.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", mcode.getText().toString());
        assertFalse(mcode.isEnabled());

        type(R.id.passwordEditText, "777777");
        // With the new password typed but no SMS code, OK stays disabled.
        assertFalse("no SMS code typed", ok.isEnabled());
        // lastSmsCode gives the code StubServer issued for this number when the code was sent
        // above.
        type(R.id.mcodeEditText, StubServer.lastSmsCode("13800000002"));
        Screens.click(ok);
        Screens.started(forget, MainActivity.class);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void wrongCaptchaShowsItsMessageAndANewImage() throws Exception {
        ImageView captcha = openForget();
        Drawable first = captcha.getDrawable();
        type(R.id.phonenumberEditText, "13800000002");
        // Picks a text that surely differs from the issued captcha: AAAA, unless that is the
        // captcha, in which case BBBB.
        type(R.id.imgModeEditText, "AAAA".equals(StubServer.lastCaptchaText()) ? "BBBB" : "AAAA");
        Screens.click(forget.findViewById(R.id.mcodeButton));
        Screens.awaitToast(forget, R.string.account_verrify_img_error);
        // After the wrong captcha the screen shows a different image, and no SMS code was issued,
        // so lastSmsCode returns null.
        AppHost.await("a new captcha", () -> captcha.getDrawable() != first);
        assertEquals(null, StubServer.lastSmsCode("13800000002"));
    }
}
