package app.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.torrono.kalaok2.TvTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.config.BaseConfig;
import app.config.OrderTypeKeys;
import app.config.UserConfig;

/**
 * Auth asks the order-auth server; the stand-in answers "not a member", so the user gets the default order type.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    @BeforeClass
    public static void server() {
        TvTestBase.startServer();
    }

    @Test
    public void notAMemberGetsTheDefaultOrderType() throws Exception {
        UserConfig.userId = "auth-test-user";
        CompletableFuture<String> orderType = new CompletableFuture<>();
        new AuthManager(RuntimeEnvironment.getApplication(), new AuthManager.AuthCallback() {
            @Override
            public void onAuthSuccess(String userId, String type, String extras) {
                orderType.complete(type);
            }

            @Override
            public void onAuthError(String errorCode) {
                orderType.completeExceptionally(new AssertionError(errorCode));
            }
        }).startAuth2(BaseConfig.channel);

        String type = orderType.get(10, TimeUnit.SECONDS);
        assertEquals(OrderTypeKeys.defaultOrderType, type);
        assertNotEquals(OrderTypeKeys.altOrderTypeKey, type);
    }
}
