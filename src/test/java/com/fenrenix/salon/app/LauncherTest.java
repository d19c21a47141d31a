/*
 * Launching the app must open HairLoginActivity with a visible title holding the login label,
 * three input fields and three clickable controls.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;

import org.junit.Test;

public class LauncherTest extends AppTest {

    /** The app opens from its launcher on the login screen, with its title, fields and buttons. */
    @Test
    public void opensOnLoginScreen() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof HairLoginActivity);
        TextView title = (TextView) screen.findViewById(R.id.common_title_center_txt_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(screen.getString(R.string.act_cus_login_btn), title.getText().toString());
        // The mobile, code and password fields must exist as EditTexts; a missing view gives null,
        // which fails instanceof as well.
        for (int id : new int[]{R.id.et_hair_login_mobile, R.id.et_hair_login_code, R.id.et_hair_login_pwd}) {
            assertTrue(screen.findViewById(id) instanceof EditText);
        }
        for (int id : new int[]{R.id.tv_hair_login_verification, R.id.tv_hair_login_btn, R.id.tv_hair_login_loss_pwd}) {
            // Only the presence of click listeners is checked; none of the controls is clicked.
            assertTrue(screen.findViewById(id).hasOnClickListeners());
        }
    }
}
