/*
 * Checks the registration-type screen's personal path. Choosing personal shows the personal form
 * and hides the company form. The test then types the invitation code before the name, so the next
 * button's enabling must depend on each field's own content. Pressing next must start the phone
 * step with the extras for a personal sign-up.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The registration-type screen (no screen opens it): personal sign-up checks the invitation code first. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Register_ChooseTypeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void personalSignUpWithValidInvitationGoesToThePhoneStep() {
        Activity_Register_ChooseType choose = Robolectric.buildActivity(Activity_Register_ChooseType.class).setup().get();
        // Kept to check its enabled state after both fields are typed.
        View next = choose.findViewById(R.id.choosetype_next_btn);

        RenewalFlow.click(choose, R.id.choose_personal_btn);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.choose_personal_layout).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.choose_company_layout).getVisibility());
        // the invitation first: its own length, not the name's, must count
        RenewalFlow.type(choose, R.id.choosetype_personal_invitation_input_view, "3668");
        RenewalFlow.type(choose, R.id.choosetype_personal_name_input_view, "张三");
        // Both fields are filled, so the button must now be enabled.
        assertTrue(next.isEnabled());
        next.performClick();

        final Intent[] phone = new Intent[1];
        // The invitation is checked with the server first, so the phone step starts only after
        // that answer arrives.
        AppTestSupport.until(() -> (phone[0] = AppTestSupport.nextStarted(choose)) != null);
        assertEquals(Activity_Register_Phone.class.getName(), phone[0].getComponent().getClassName());
        // The default passed here is true, so the assertion passes only if isCompany was put as
        // false.
        assertFalse(phone[0].getBooleanExtra("isCompany", true));
        assertEquals("张三", phone[0].getStringExtra("personal_name"));
        assertEquals("3668", phone[0].getStringExtra("personal_invit"));
    }
}
