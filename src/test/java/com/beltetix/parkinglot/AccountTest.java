package com.beltetix.parkinglot;

import com.beltetix.parkinglot.utils.MyApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    @Test
    public void j2_logInByPhoneAndSmsCode() {
        String phone = newPhone();
        logInThroughScreen(phone);
        assertTrue(MyApplication.getInstance().getBooleanValue("is_login"));
        assertEquals(server.userIdOf(phone), MyApplication.getInstance().getLoginBean().getUserId());
    }
}
