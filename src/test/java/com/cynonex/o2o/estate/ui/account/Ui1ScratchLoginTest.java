package com.cynonex.o2o.estate.ui.account;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.tonell.cqhodc.wuye.R;

@RunWith(RobolectricTestRunner.class)
public class Ui1ScratchLoginTest {
    @Test
    public void loginInflates() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        EditText phone = (EditText) a.findViewById(R.id.phonenumberEditText);
        assertNotNull(phone);
        TextView login = (TextView) a.findViewById(R.id.loginButton);
        System.out.println("login enabled=" + login.isEnabled());
        phone.setText("13800000000");
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("123456");
        System.out.println("login enabled after=" + login.isEnabled());
        c.pause().stop().destroy();
    }
}
