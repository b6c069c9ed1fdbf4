/*
 * Runs the online lock-screen theme flow against a ThemeServer that serves the
 * stubs/themeserver/themes folder: the theme list feed, a download from the details screen,
 * picking photos and composing them into the downloaded theme, and applying it. Each test starts
 * the server on a free port, points Prefs at its address, empties the theme cache and drops the
 * ThemeManager singleton, so no theme or wallpaper carries over. Downloads finish off the main
 * thread, so await polls a condition while idling the main looper. details builds a
 * ThemeDetailsActivity for a ThemeLayout that carries the id in rows and the zip URL in
 * description.
 */
package com.brinedor.locker.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.net.*;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockThemesActivity;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.activity.SetPasswordActivity;
import com.brinedor.locker.config.*;
import com.brinedor.locker.instamag.InstamagStyleLoader;
import com.brinedor.locker.instamag.activity.*;
import com.brinedor.locker.service.LockerService;
import com.brinedor.locker.theme.views.model.ThemeLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import themeserver.ThemeServer;

/** Online lock-screen themes: feed, download, photo compose and apply, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {
    /**
     * Folder of theme 301 inside the served tree; its icon.png and preview.png become picked
     * photos and its instamag_style_1 folder supplies masks.
     */
    private static final String THEME = "stubs/themeserver/themes/locker/theme_301/";
    private final ThemeServer server = new ThemeServer(new File("stubs/themeserver/themes"));
    /**
     * The base URL the server returned in setUp, used to build every theme URL.
     */
    private String address;

    @Before
    public void setUp() throws Exception {
        LockerApplication.initialized = true;
        // Port 0 lets the system pick a free port, and the address returned includes it.
        address = server.start(0);
        Prefs.putString(PrefKeys.THEME_SERVER, address);
        // The cache is emptied before the singleton is dropped, so the new ThemeManager finds no
        // downloaded theme.
        delete(new File(ThemeFileUtils.getCachePath()));
        restart();
    }

    @After
    public void tearDown() {
        // Stopping after each test frees the port and the server for the next one.
        server.stop();
    }

    /** A new ThemeManager, as after a restart. */
    private static void restart() throws Exception {
        // The singleton field is cleared by reflection, so the next getInstance builds a new
        // manager; containsTheme can then only be true if the theme was saved.
        java.lang.reflect.Field manager = ThemeManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        // Children are deleted first so a folder is empty when it is deleted itself; listFiles
        // gives null for a plain file or a missing path, which ends the recursion.
        for (int i = 0; files != null && i < files.length; i++) delete(files[i]);
        file.delete();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; the looper is idled every round so
        // results posted from worker threads run, and the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ThemeDetailsActivity details(int id) {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = id;
        // The URL follows the served tree's layout, theme/theme_<id>.zip; for id 302 the download
        // is expected to fail.
        theme.description = address + "/locker/theme/theme_" + id + ".zip";
        return Robolectric.buildActivity(ThemeDetailsActivity.class, new Intent().putExtra("ThemeInfo", theme)).setup().get();
    }

    private static String button(ThemeDetailsActivity activity) {
        // The button text tells the state of the theme: download before the download, make once it
        // is done.
        return activity.useButton.getText().toString();
    }

    @Test
    public void lockScreenThemesListShowsTheFeedAndATapOpensDetails() throws Exception {
        AppLockThemesActivity host = Robolectric.buildActivity(AppLockThemesActivity.class).setup().get();
        // Lock-screen tab, wallpapers tab, then lock-screen tab again, idling after each click so
        // every fragment switch completes.
        for (int tab : new int[]{R.id.tab_lock_screen_themes, R.id.tab_wallpapers, R.id.tab_lock_screen_themes}) {
            host.findViewById(tab).performClick(); // the list shows on a second visit too
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) host.findViewById(R.id.theme_simple_list_view);
        // The ListView wraps the adapter in HeaderViewListAdapter, so the grid adapter is
        // unwrapped from it.
        ThemeGridAdapter adapter = (ThemeGridAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        BooleanSupplier feedShown = new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Each adapter row is a list of themes; the last row having size 1 means the
                // feed's single theme has arrived.
                return ((List<?>) adapter.getItem(adapter.getCount() - 1)).size() == 1;
            }
        };
        await(feedShown);
        // Kept so a second feed load that adds rows again would show as a changed count.
        int rows = adapter.getCount();

        // A view made again, as when the fragment comes back from the back stack, shows the same list.
        android.support.v4.app.FragmentManager fragments = host.getSupportFragmentManager();
        android.support.v4.app.Fragment fragment = fragments.findFragmentById(R.id.themes_fragment_frame);
        // Detaching and attaching rebuilds the fragment's view while keeping the fragment;
        // executePendingTransactions applies each commit at once.
        fragments.beginTransaction().detach(fragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(fragment).commit();
        fragments.executePendingTransactions();
        list = (ListView) host.findViewById(R.id.theme_simple_list_view);
        // assertSame proves the new view reuses the same adapter object rather than a new one.
        assertSame(adapter, list.getAdapter());
        for (int i = 0; i < 20; i++) { // the new view's feed request comes back
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(rows == adapter.getCount() && feedShown.getAsBoolean()); // each feed theme once
        // The row view is built directly; its first child is the first theme cell, and a tap on
        // its thumbnail opens details.
        ViewGroup row = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
        row.getChildAt(0).findViewById(R.id.img_thumb).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(address + "/locker/theme/theme_301.zip", ((ThemeLayout) next.getSerializableExtra("ThemeInfo")).description);
    }

    @Test
    public void withoutNetworkOrWithAFailedDownloadNothingChanges() throws Exception {
        ThemeDetailsActivity activity = details(302);
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        // The real network info is kept so it can be restored; null makes the app see no
        // connection.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        activity.useButton.performClick();
        // Offline, only a toast is shown and no progress dialog is ever made.
        assertEquals(activity.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(network).setActiveNetworkInfo(connected);
        ThemeDetailsActivity failing = details(302);
        failing.useButton.performClick();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Done once a dialog was made and then dismissed, which marks the end of the
                // failed download.
                return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // After the failure the theme is not saved, the button still offers a download and cancel
        // closes the screen.
        assertFalse(ThemeManager.getInstance().containsTheme(302));
        assertEquals(failing.getString(R.string.download), button(failing));
        failing.findViewById(R.id.btn_cancel).performClick();
        assertTrue(failing.isFinishing());
    }

    /** Jobs 2 and 3: the download (the list item shows its progress), then photos composed into the theme after a restart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedThemeIsSavedThenPickedPhotosAreComposedIntoItAndApplied() throws Exception {
        ThemeDetailsActivity activity = details(301);
        assertEquals(activity.getString(R.string.download), button(activity));
        activity.useButton.performClick();
        ThemeLayout theme = (ThemeLayout) activity.getIntent().getSerializableExtra("ThemeInfo");
        // The theme counts as downloading right after the click, before the worker has finished.
        assertTrue(AppUtils.isThemeDownloading(theme, activity));
        // A list item bound to the same theme shows its progress bar while downloading and hides
        // it once the download is done.
        ThemeItemView item = new ThemeItemView(activity);
        item.setModel(theme);
        assertEquals(View.VISIBLE, item.getProgressBar().getVisibility());
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The button switching to make is the sign the download has completed.
                return button(activity).equals(activity.getString(R.string.make));
            }
        });
        item.setModel(theme);
        assertEquals(View.GONE, item.getProgressBar().getVisibility());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_please_later), shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The first broadcast is ACTION_THEME_UPDATED and the last is THEME_DOWNLOADED_ACTION
        // carrying id 301.
        assertEquals(PrefKeys.ACTION_THEME_UPDATED, sent.get(0).getAction());
        assertEquals(PrefKeys.THEME_DOWNLOADED_ACTION, sent.get(sent.size() - 1).getAction());
        assertEquals(301, sent.get(sent.size() - 1).getIntExtra(PrefKeys.EXTRA_THEME_ID, -1));
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumsPhotoSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // Theme 301's compose style asks for two photos, the two picked below.
        assertEquals(2, selector.getIntExtra("SelectedComposeInfoImageCount", 0));
        restart();
        // True only after the singleton was dropped, so the download was written to the cache and
        // read back.
        assertTrue(ThemeManager.getInstance().containsTheme(301));

        // Granted so that the albums screen may read the media store.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        for (String name : new String[]{"icon.png", "preview.png"}) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // Each inserted image row is read back for its DATA path, and the theme's own image is
            // copied there so the row points at a real file.
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
            try (Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                File file = new File(row.getString(0));
                file.getParentFile().mkdirs();
                Files.copy(new File(THEME + name).toPath(), file.toPath());
            }
        }
        AlbumsPhotoSelectorActivity albums = Robolectric.buildActivity(AlbumsPhotoSelectorActivity.class, selector).setup().get();
        GridView grid = (GridView) albums.findViewById(R.id.albums_grid);
        grid.performItemClick(null, 0, 0);
        // Positions 0 and 1 pick the two photos; with the requested two chosen, the selector has
        // started the compose screen.
        grid.performItemClick(null, 1, 1);
        Intent compose = shadowOf(albums).getNextStartedActivity();
        assertEquals(2, compose.getStringArrayListExtra("SelectedImageUriStrings").size());

        File applied = new File(ThemeFileUtils.getCachePath(), "wallpaper.jpg"); // a wallpaper applied before: Save replaces it
        // Making this file the applied wallpaper lets the check after Save prove it was replaced
        // by the composed image.
        Files.copy(new File(THEME + "preview.png").toPath(), applied.toPath());
        assertEquals(applied.getPath(), ThemeManager.getInstance().getWallpaperPath());
        AlbumsComposeActivity composer = Robolectric.buildActivity(AlbumsComposeActivity.class, compose).setup().get();
        // Save writes mag_save_image.jpg into the theme_301 folder, makes it the wallpaper, sets
        // CURRENT_THEME_ID to 301 and broadcasts ACTION_THEME_APPLIED last.
        composer.findViewById(R.id.compose_save).performClick();
        String wallpaper = ThemeManager.getInstance().getWallpaperPath();
        assertTrue(wallpaper.endsWith("theme_301/mag_save_image.jpg") && new File(wallpaper).isFile());
        assertEquals(301, Prefs.getInt(PrefKeys.CURRENT_THEME_ID, -1));
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals(PrefKeys.ACTION_THEME_APPLIED, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void anAppliedThemeAsksForAPasswordAndTurnsTheLockScreenBackOn() {
        // Building the screen may start services; the loop below drains them, so the nulls
        // asserted after the first broadcast come only from that broadcast.
        ThemeDetailsActivity activity = details(301);
        while (shadowOf(activity).getNextStartedService() != null) ;
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 1);
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        shadowOf(Looper.getMainLooper()).idle();
        // With a password type already set, the applied broadcast starts no screen and no service.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedService());

        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        Prefs.putBoolean(PrefKeys.LOCKER_ENABLED, false);
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        shadowOf(Looper.getMainLooper()).idle();
        // With type 0 and the locker off, the same broadcast asks for a password, turns
        // LOCKER_ENABLED on and starts LockerService.
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Prefs.getBoolean(PrefKeys.LOCKER_ENABLED, false));
        assertEquals(LockerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theFeedReusesDownloadedThemes() throws Exception {
        ThemeLayout mine = new ThemeLayout();
        mine.rows = 7;
        // Theme 7 is in my themes before the feed is parsed, so the feed can reuse it.
        ThemeManager.getInstance().addTheme(mine);
        ArrayList<ThemeLayout> myThemes = new ArrayList<ThemeLayout>(ThemeManager.getInstance().getMyThemes());
        List<ThemeLayout> themes = ThemeInfoParser.parseThemeList(myThemes, new JSONObject("{\"status\":1,\"data\":[{\"themeId\":7},{\"themeId\":8}]}"));
        // Feed id 7 gives the very object held by ThemeManager, id 8 a new one, and the match is
        // taken out of the copy, which leaves it empty.
        assertSame(ThemeManager.getInstance().findMyTheme(7), themes.get(0));
        assertEquals(2, themes.size());
        assertTrue(myThemes.isEmpty());
    }

    @Test
    public void composeStyleMasksAreFilesOfTheStyleFolderAndAMissingStyleIsNone() {
        String dir = THEME + "instamag_style_1";
        // The first mask has no path, the second is a file in the style folder, and a missing
        // folder gives null rather than an empty compose info.
        assertNull(InstamagStyleLoader.loadComposeInfo(dir, 1).photoMaskInfoArray.get(0).maskImagePath);
        assertTrue(new File(InstamagStyleLoader.loadComposeInfo(dir, 1).photoMaskInfoArray.get(1).maskImagePath).isFile());
        assertNull(InstamagStyleLoader.loadComposeInfo(dir + "_missing", 1));
    }
}
