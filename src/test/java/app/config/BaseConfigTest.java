package app.config;

import static org.junit.Assert.assertEquals;

import com.torrono.kalaok2.TvTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The kalaok2.server setting: each coded host keeps its path and takes the setting's scheme://host:port;
 * without the setting the coded URL stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseConfigTest {

    @BeforeClass
    public static void server() {
        TvTestBase.startServer();
    }

    @Test
    public void serverSettingKeepsEachCodedPath() {
        String server = System.getProperty("kalaok2.server");
        assertEquals(server + "/api/", BaseConfig.apiBaseUrl);
        assertEquals(server + "/user-api/", BaseConfig.userApiUrl);
        assertEquals(server + "/v1/united/order/auth", BaseConfig.orderAuthUrl);

        System.clearProperty("kalaok2.server");
        try {
            assertEquals("https://cdn.service.example/res/", BaseConfig.serverUrl("https://cdn.service.example/res/"));
        } finally {
            System.setProperty("kalaok2.server", server);
        }
    }
}
