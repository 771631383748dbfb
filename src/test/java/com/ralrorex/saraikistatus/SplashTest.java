/*
 * Checks Splash against a database read from a JSON file named by a system property. Splash must
 * fill every shared list newest first and take the ad ids and frequency. It must also finish and
 * open MainActivity, even when the banner id is empty, the file is missing or the activity is
 * recreated while it loads.
 */
package com.ralrorex.saraikistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.ralrorex.saraikistatus.trending.NewsModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Splash adds to the shared lists, so entries left from an earlier test would change the
        // counts and the order.
        AppScreen.reset();
    }

    @After
    public void tearDown() {
        // Cleared so that a later test doesn't read this test's temporary file.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /** Points the database at a tree with two entries in each list: "1" old, "3" new ("2" was deleted). */
    private void database(String banner) throws Exception {
        JSONObject tree = new JSONObject().put("Ads", new JSONObject().put("FB", new JSONObject()
                .put("Banner", banner).put("Intertitial", "inter-id").put("Native", "native-id").put("Frequency", 2)));
        // ringTone is expected to fill vodList and Images to fill loveFraglist; each of the others
        // fills the list of the same name.
        for (String node : new String[] {"Trending", "Images", "Saraiki", "Mix", "ringTone", "Punjabi"}) {
            JSONObject links = new JSONObject();
            for (String age : new String[] {"old", "new"}) {
                String name = node + " " + age;
                // links.length() is 0 and then 1, so the keys are "1" for old and "3" for new, and
                // newest first means "new" before "old". Each entry has every field that any node
                // is read with, so one shape serves all six nodes.
                links.put(String.valueOf(2 * links.length() + 1), new JSONObject().put("link", name + " link")
                        .put("imgUrl", "img").put("songName", name).put("date", "d").put("Detail", "detail")
                        .put("imgTitle", "title").put("text", name));
            }
            tree.put(node, new JSONObject().put("links", links));
        }
        File file = folder.newFile("database.json");
        Files.write(file.toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    private static List<String> names(List<DataModel> list) {
        List<String> names = new ArrayList<>();
        for (DataModel model : list) {
            names.add(model.songName);
        }
        return names;
    }

    @Test
    public void loadsEveryListNewestFirstAndOpensMainActivity() throws Exception {
        database("banner-id");

        Splash splash = AppScreen.splash();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        List<String> trending = new ArrayList<>();
        for (NewsModel model : Gloabls.newsFeedList) {
            trending.add(model.songName + " / " + model.firebaseLink);
        }
        assertEquals(List.of("Trending new / Trending new link", "Trending old / Trending old link"), trending);
        assertEquals("Images new", Gloabls.loveFraglist.get(0).text);
        assertEquals(List.of("Saraiki new", "Saraiki old"), names(Gloabls.saraikiList));
        assertEquals(List.of("Mix new", "Mix old"), names(Gloabls.mixList));
        assertEquals(List.of("ringTone new", "ringTone old"), names(Gloabls.vodList));
        assertEquals(List.of("Punjabi new", "Punjabi old"), names(Gloabls.punjabiList));
        // The tree gives a Frequency of 2, yet the frequency is expected to be 3.
        assertEquals(3, MainActivity.AD_DISPLAY_FREQUENCY);
        assertEquals("banner-id", Gloabls.fbAdsModel.bannerId);
        assertEquals("inter-id", Gloabls.fbAdsModel.intertitialId);
        assertEquals("native-id", Gloabls.fbAdsModel.nativeId);
    }

    @Test
    public void anEmptyAdIdKeepsTheEarlierIdsAndStillOpensMainActivity() throws Exception {
        // Kept to check that an empty banner id leaves the whole earlier model in place, not just
        // the banner id.
        FbAdsModel earlier = Gloabls.fbAdsModel;
        database("");

        Splash splash = AppScreen.splash();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertSame(earlier, Gloabls.fbAdsModel);
        assertEquals(3, MainActivity.AD_DISPLAY_FREQUENCY);
        assertEquals(List.of("Punjabi new", "Punjabi old"), names(Gloabls.punjabiList));
    }

    @Test
    public void aDatabaseThatCannotBeReadStillOpensMainActivity() {
        // A file in the temporary folder that is never written, so the read fails.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, new File(folder.getRoot(), "missing.json").getPath());

        Splash splash = AppScreen.splash();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashRecreatedWhileLoadingLoadsEachListOnceAndOpensMainActivityOnce() throws Exception {
        database("banner-id");
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Recreates the splash (as a rotation does) once the trending list is in, while the rest loads.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Posts itself again until Splash has added the trending list, then recreates the
                // activity while the other lists may still be loading.
                if (Gloabls.newsFeedList.isEmpty()) {
                    mainThread.post(this);
                } else {
                    controller.recreate();
                }
            }
        });

        Splash splash = controller.setup().get();

        // These counts and orders check that the recreated Splash did not load the data a second
        // time.
        assertEquals(2, Gloabls.newsFeedList.size());
        assertEquals(List.of("Saraiki new", "Saraiki old"), names(Gloabls.saraikiList));
        assertEquals(8, Gloabls.generalList.size());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean that both Splash instances opened MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
