/*
 * Tests how a phone user gets bound to a shop. Joining an existing shop needs an SMS code sent to
 * that shop's admin phone, while a user may open one new shop and then bind to it without a code.
 * Each test logs in first, reads the bound shops with getBindEpcList and builds bindShop bodies
 * with bind().
 */
package network;

import com.solsaro.autopartswharf.vo.LoginGetShopInfoVO;

import org.junit.Test;

import api.WharfApi;
import app.util.SignUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShopApiTest extends ServerTestBase {
    private final WharfApi api = api(WharfApi.class);

    @Test
    public void staffJoinsAShopWithTheAdminPhonesCode() throws Exception {
        // A fresh number, so its list of bound shops starts empty.
        loginByPhone("13700000021");
        assertTrue(body(api.getBindEpcList(params("mobile", "13700000021"))).getData().isEmpty());
        LoginGetShopInfoVO.DataBean adminShop = body(api.getBindEpcList(params("mobile", "13900000000"))).getData().get(0);

        // Without a code and with isValidFlag false, binding to another user's shop is refused.
        assertFalse(body(api.bindShop(bind("13700000021", adminShop, "", false))).isSuccess());
        // The code goes to the admin's phone, not the joining user's; server.lastSmsCode reads
        // back the code the server sent.
        body(api.sendVerifyCode(params("Mobile", adminShop.getAdminPhone(), "description", "汽配码头绑定店铺",
                "sign", SignUtil.sign(adminShop.getAdminPhone() + "SIGN_SALT_PLACEHOLDER"))));
        String code = server.lastSmsCode(adminShop.getAdminPhone());
        assertTrue(body(api.bindShop(bind("13700000021", adminShop, code, true))).isSuccess());
        // After binding, the user's first shop is the admin's, matched by company code.
        assertEquals(adminShop.getCompanyCode(),
                body(api.getBindEpcList(params("mobile", "13700000021"))).getData().get(0).getCompanyCode());
    }

    @Test
    public void aUserOpensOneNewShop() throws Exception {
        loginByPhone("13700000022");
        assertTrue(body(api.bindNewShop(params("mobile", "13700000022"))).isSuccess());
        // A second new shop for the same number is refused.
        assertFalse(body(api.bindNewShop(params("mobile", "13700000022"))).isSuccess());
        LoginGetShopInfoVO.DataBean shop = body(api.getBindEpcList(params("mobile", "13700000022"))).getData().get(0);
        assertEquals("13700000022", shop.getAdminPhone());
        // Binding to one's own new shop succeeds with no code and isValidFlag false.
        assertTrue(body(api.bindShop(bind("13700000022", shop, "", false))).isSuccess());
    }

    /**
     * isValidFlag is passed as a Boolean, since params takes Object values for ParamsEncoder.
     */
    private static okhttp3.RequestBody bind(String mobile, LoginGetShopInfoVO.DataBean shop, String code, boolean checked) {
        return params("mobile", mobile, "adminPhone", shop.getAdminPhone(), "companyCode", shop.getCompanyCode(),
                "verifyCode", code, "isValidFlag", checked);
    }
}
