package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sign-up with a sent code, then log-in with a wrong and the right password, over HTTP. */
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Pairs kv as key, value, key, value into a form body, URL-encoding only the values: ("a",
     * "1", "b", "x y") gives "a=1&b=x+y". An odd count throws at kv[i + 1].
     */
    private JsonObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws here on an HTTP error status, so a refusal has to arrive as a
        // normal reply carrying code 1002 in its JSON.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        String phone = "13800000001";
        // Adding the user before any code has been sent and checked is refused.
        assertEquals(1002, post("/garreria/addUser.jspx", "phoneNumber", phone, "password", "pw").get("code").getAsInt());
        assertEquals(1000, post("/garreria/sendRegistCodeUser.jspx", "phoneNumber", phone).get("code").getAsInt());
        // lastCode reads the code the server made for this phone, so the test can send back
        // exactly that code.
        assertEquals(1000, post("/garreria/checkVerifyUser.jspx", "phoneNumber", phone,
                "verifyCode", server.lastCode(phone)).get("code").getAsInt());
        JsonObject user = post("/garreria/addUser.jspx", "phoneNumber", phone, "password", "pw", "grade", "3");
        assertEquals(1000, user.get("code").getAsInt());

        JsonObject wrong = post("/garreria/loginUser.jspx", "phoneNumber", phone, "password", "nope");
        assertEquals(1002, wrong.get("code").getAsInt());
        assertFalse(wrong.get("message").getAsString().isEmpty());

        JsonObject right = post("/garreria/loginUser.jspx", "phoneNumber", phone, "password", "pw");
        assertEquals(1000, right.get("code").getAsInt());
        // Log-in must return the same userId that sign-up created.
        assertEquals(user.get("userId"), right.get("userId"));
    }
}
