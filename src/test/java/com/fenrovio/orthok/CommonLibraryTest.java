/*
 * Robolectric checks of the preference-backed storage and the string helper that the login code
 * uses. Beans saved through SpUtils read back with their fields intact. After SpUtils.clearAll the
 * login, tenant and token are gone while the agreement flag still reads true. StringUtil.isEmpty
 * is true when any of its arguments is null or empty.
 */
package com.fenrovio.orthok;

import android.content.Context;

import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.garlarel.common.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The common library's rules that SpUtils and the login screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedBeansComeBackAndClearAllKeepsOnlyTheAgreement() {
        LoginRes login = new LoginRes();
        login.setName("王医生");
        login.setToken("tk-doctor");
        SpUtils.setLoginBean(context, login);
        AuthTenant tenant = new AuthTenant();
        tenant.setTenaId(2L);
        SpUtils.setTenantBean(context, tenant);
        SpUtils.setToken(context, "tk-doctor");

        // Reading back a field from each stored bean checks that it survives being stored and
        // restored, not just that something was saved.
        assertEquals("王医生", SpUtils.getLoginBean(context).getName());
        assertEquals(Long.valueOf(2L), SpUtils.getTenantBean(context).getTenaId());

        SpUtils.clearAll(context);
        assertNull(SpUtils.getLoginBean(context));
        assertNull(SpUtils.getTenantBean(context));
        // After clearing, the token reads back as an empty string rather than null.
        assertEquals("", SpUtils.getToken(context));
        // The agreement flag is never set in this test, yet it must read true after clearAll.
        assertTrue(SpUtils.getAgreeRule(context));
    }

    @Test
    public void isEmptyIsTrueWhenAnyArgumentIsEmpty() {
        assertFalse(StringUtil.isEmpty("13800000001", "doctor123"));
        assertTrue(StringUtil.isEmpty("13800000001", ""));
        // The null first argument already yields true, so the second argument is never looked at.
        assertTrue(StringUtil.isEmpty(null, "doctor123"));
    }
}
