package com.cynonex.o2o.estate.ui.account;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.cynonex.o2o.estate.ui.common.ImageShowActivity;
import com.cynonex.o2o.estate.ui.common.SelectImgActivity;
import com.cynonex.o2o.estate.ui.comnunity.CommunitySelectActivity;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;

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

    @Test
    public void forget() {
        ActivityController<PasswordForgetActivity> c = Robolectric.buildActivity(PasswordForgetActivity.class).setup();
        PasswordForgetActivity a = c.get();
        System.out.println("forget title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText());
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.bodyContainer);
        System.out.println("forget fragment=" + f);
        TextView next = (TextView) a.findViewById(R.id.nextButton);
        TextView mcode = (TextView) a.findViewById(R.id.mcodeButton);
        System.out.println("next=" + next.isEnabled() + " mcode=" + mcode.isEnabled() + " nextText=" + next.getText());
        ((EditText) a.findViewById(R.id.phonenumberEditText)).setText("13800000000");
        ((EditText) a.findViewById(R.id.imgModeEditText)).setText("abcd");
        ((EditText) a.findViewById(R.id.mcodeEditText)).setText("1234");
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("123456");
        System.out.println("next=" + next.isEnabled() + " mcode=" + mcode.isEnabled());
        a.findViewById(R.id.topbarBackView).performClick();
        System.out.println("finishing after back=" + a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void reset() {
        ActivityController<PasswordResetActivity> c = Robolectric.buildActivity(PasswordResetActivity.class).setup();
        PasswordResetActivity a = c.get();
        System.out.println("reset title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText()
                + " frag=" + a.getSupportFragmentManager().findFragmentById(R.id.bodyContainer));
        c.pause().stop().destroy();
    }

    @Test
    public void community() {
        ActivityController<CommunitySelectActivity> c = Robolectric.buildActivity(CommunitySelectActivity.class).setup();
        CommunitySelectActivity a = c.get();
        System.out.println("community title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText());
        c.pause().stop().destroy();
    }

    @Test
    public void imageShow() {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("/sdcard/a.png");
        imgs.add("http://127.0.0.1/b.png");
        Intent i = new Intent().putStringArrayListExtra("images", imgs).putExtra("index", 1);
        ActivityController<ImageShowActivity> c = Robolectric.buildActivity(ImageShowActivity.class, i).setup();
        ImageShowActivity a = c.get();
        System.out.println("imageshow title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText()
                + " download=" + a.findViewById(R.id.mIViewDownLoad).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void selectImg() {
        ActivityController<SelectImgActivity> c = Robolectric.buildActivity(SelectImgActivity.class).setup();
        SelectImgActivity a = c.get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.selectImgActRView);
        System.out.println("selectimg title=" + ((TextView) a.findViewById(R.id.topbarTitleTextView)).getText()
                + " items=" + rv.getAdapter().getItemCount());
        c.pause().stop().destroy();
    }
}
