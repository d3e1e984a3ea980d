/*
 * Starts one StandInServer for the whole test JVM when the class loads, and publishes its address
 * in the kerkr.server system property. The helpers then make phones and users on it through the
 * app's own service interfaces. Calls is a dynamic-proxy view for any contract. It stores each
 * callback's arguments by method name, and its waits spin the main looper until the wanted
 * callback appears, failing early on an error callback or after 5 s.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IHomeworkService;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * One server stand-in for the test JVM. Its address is set before anything loads config.ApiConfig,
 * which reads it once: touch SERVER (or call a method here) before making a presenter.
 */
public final class StandIn {
    /**
     * Initialised with the class, so the first use of StandIn starts the server before anything
     * else reads the address.
     */
    public static final StandInServer SERVER = start();
    /**
     * Seeded from the clock modulo 1000000, so each run starts at a different phone; for example,
     * seed 123456 gives 13900123457 as the first phone.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private static StandInServer start() {
        try {
            StandInServer server = new StandInServer(0).start();
            System.setProperty("kerkr.server", server.baseUrl() + "/");
            return server;
        } catch (IOException e) {
            // A failure here fails StandIn's class initialisation, so every later use of the class
            // fails as well.
            throw new IllegalStateException(e);
        }
    }

    public static String newPhone() {
        // Eight zero-padded digits after 139 give an 11-digit number until the counter passes
        // 99999999.
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** Signs a phone up through the app's service with the code the server sent; the new userId. */
    public static String signUp(String phone, String password) {
        IUserInfoService service = ApiClient.create(IUserInfoService.class);
        // Each call is blocked on so the next step sees its effect, and the code must exist before
        // lastCode reads it.
        service.getRegisterCode(phone, "", 0).toBlocking().first();
        service.checkVerifyUser(phone, SERVER.lastCode(phone), "", 0).toBlocking().first();
        return service.userSignUp(phone, password, "", 1, "3", "", "", "", "", "")
                .toBlocking().first().body().getUserId();
    }

    static String newUser() {
        return signUp(newPhone(), "pw");
    }

    /** A new user with password "pw", signed in as the log-in screen leaves them; their user id. */
    public static String signedIn() {
        String phone = newPhone();
        signUp(phone, "pw");
        // Logs in by password to get the full user record.
        UserInfoBean user = ApiClient.create(IUserInfoService.class).userSignIn(phone, "pw", "", 1)
                .toBlocking().first().body();
        // Saved through UserManager, not through the UserAccount that OldGen uses.
        UserManager.getInstance().saveUserInfo(user);
        return user.getUserId();
    }

    /** One maths photo uploaded as the camera does: upload2Subject, the file to Qiniu, uploadOK2Subject; its groupId. */
    public static String uploadMathsPhoto(String userId) throws IOException {
        IHomeworkService service = ApiClient.create(IHomeworkService.class);
        PictureResultBean.Info photo = service.uploadHomework(userId, "02", 1, "", 0)
                .toBlocking().first().body().getResult().get(0);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", photo.getQiniuKey()).addFormDataPart("token", photo.getToken())
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        // The file goes to the server's root with the key and token that uploadHomework handed
        // back; the reply is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(SERVER.baseUrl() + "/").post(form).build()).execute().close();
        // Reports the upload as done for that photo's id, sort, group and key.
        service.getUploadResult(userId, "02", photo.getPhotoId(), photo.getPhotoSort(), photo.getGroupId(),
                photo.getQiniuKey(), 10, 10).toBlocking().first();
        return photo.getGroupId();
    }

    /** A view of any contract that records each callback's arguments by the callback's name. */
    static final class Calls implements InvocationHandler {
        /**
         * Holds the last arguments per callback name; a repeat overwrites the earlier one.
         */
        private final Map<String, Object[]> got = new ConcurrentHashMap<>();

        <V> V view(Class<V> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "view";
            // A no-argument callback is kept as an empty array, because a ConcurrentHashMap cannot
            // hold a null value.
            got.put(m.getName(), args == null ? new Object[0] : args);
            return null;
        }

        /** The callback's first argument, once it came. */
        @SuppressWarnings("unchecked")
        <T> T await(String callback) {
            Object[] args = args(callback);
            // Returns null for a callback that had no arguments.
            return args.length == 0 ? null : (T) args[0];
        }

        /** The message of an error callback (code, message). */
        String awaitError(String callback) {
            // Throws if the callback's second argument is not a string.
            return (String) args(callback)[1];
        }

        /** Runs the main looper until the callback came, failing on another error callback. */
        private Object[] args(String callback) {
            long end = System.currentTimeMillis() + 5000;
            while (!got.containsKey(callback)) {
                for (String name : got.keySet())
                    if (name.contains("rror") && !name.equals(callback))
                        fail(callback + " expected, got " + name + " " + java.util.Arrays.toString(got.remove(name)));
                if (System.currentTimeMillis() > end) fail("no " + callback + " within 5 s");
                shadowOf(getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            Object[] args = got.remove(callback);
            got.clear(); // what came with it (the loading callbacks)
            return args;
        }
    }
}
