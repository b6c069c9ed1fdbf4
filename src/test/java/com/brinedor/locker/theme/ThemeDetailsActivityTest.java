package com.brinedor.locker.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.AppLockThemesActivity;
import com.brinedor.locker.LockerApplication;
import com.brinedor.locker.Utils.AppUtils;
import com.brinedor.locker.activity.SetPasswordActivity;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.config.Prefs;
import com.brinedor.locker.instamag.activity.AlbumsComposeActivity;
import com.brinedor.locker.instamag.activity.AlbumsPhotoSelectorActivity;
import com.brinedor.locker.service.LockerService;
import com.brinedor.locker.theme.views.model.ThemeLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** Online lock-screen themes: the feed list, download, photo compose and apply, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {
    private static final String THEME_DIR = "stubs/themeserver/themes/locker/theme_301/";
    private ThemeServer server;
    private String address;

    @Before
    public void setUp() throws Exception {
        LockerApplication.initialized = true;
        server = new ThemeServer(new File("stubs/themeserver/themes"));
        address = server.start(0);
        Prefs.putString(PrefKeys.THEME_SERVER, address);
        delete(new File(ThemeFileUtils.getCachePath()));
        java.lang.reflect.Field manager = ThemeManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) delete(files[i]);
        file.delete();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ThemeLayout feedTheme(int id) {
        ThemeLayout theme = new ThemeLayout();
        theme.rows = id;
        theme.description = address + "/locker/theme/theme_" + id + ".zip";
        return theme;
    }

    private static ThemeDetailsActivity details(ThemeLayout theme) {
        return Robolectric.buildActivity(ThemeDetailsActivity.class, new Intent().putExtra("ThemeInfo", theme)).setup().get();
    }

    /** Downloads the sample theme from its details screen; returns the screen. */
    private ThemeDetailsActivity downloaded() throws InterruptedException {
        ThemeDetailsActivity activity = details(feedTheme(301));
        assertEquals(activity.getString(R.string.download), activity.useButton.getText().toString());
        activity.useButton.performClick();
        assertTrue(AppUtils.isThemeDownloading(feedTheme(301), activity));
        await(() -> activity.useButton.getText().toString().equals(activity.getString(R.string.make)));
        return activity;
    }

    @Test
    public void lockScreenThemesListShowsTheFeedAndATapOpensDetails() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(AppLockThemesActivity.class).setup().get();
        host.findViewById(R.id.tab_lock_screen_themes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) host.findViewById(R.id.theme_simple_list_view);
        ThemeGridAdapter adapter = (ThemeGridAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> ((List<?>) adapter.getItem(adapter.getCount() - 1)).size() == 1);
        ViewGroup row = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
        row.getChildAt(0).findViewById(R.id.img_thumb).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), next.getComponent().getClassName());
        ThemeLayout theme = (ThemeLayout) next.getSerializableExtra("ThemeInfo");
        assertEquals(301, theme.rows);
        assertEquals(address + "/locker/theme/theme_301.zip", theme.description);
    }

    @Test
    public void downloadUnpacksAndSavesTheThemeThenOpensTheAlbumSelector() throws Exception {
        ThemeDetailsActivity activity = downloaded();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_please_later), shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        assertFalse(AppUtils.isThemeDownloading(feedTheme(301), activity));
        Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(PrefKeys.THEME_DOWNLOADED_ACTION, sent.getAction());
        assertEquals(301, sent.getIntExtra(PrefKeys.EXTRA_THEME_ID, -1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumsPhotoSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("SelectedComposeInfoImageCount", 0));
        ThemeManager.class.getDeclaredField("instance").set(null, null);
        assertTrue(ThemeManager.getInstance().containsTheme(301));
    }

    @Test
    public void withoutNetworkOrWithAFailedDownloadNothingChanges() throws Exception {
        ThemeDetailsActivity activity = details(feedTheme(302));
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.useButton.performClick();
        assertEquals(activity.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(true);
        activity = details(feedTheme(302));
        activity.useButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ThemeManager.getInstance().containsTheme(302));
        assertEquals(activity.getString(R.string.download), activity.useButton.getText().toString());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPhotosAreComposedIntoTheThemeAndApplied() throws Exception {
        Intent selector = shadowOf(downloaded()).getNextStartedActivity();
        Application app = LockerApplication.getAppContext() instanceof Application ? (Application) LockerApplication.getAppContext() : null;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        RoboCursor photos = new RoboCursor();
        photos.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        photos.setResults(new Object[][]{{new File(THEME_DIR + "icon.png").getAbsolutePath()}, {new File(THEME_DIR + "preview.png").getAbsolutePath()}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos);
        AlbumsPhotoSelectorActivity albums = Robolectric.buildActivity(AlbumsPhotoSelectorActivity.class, selector).setup().get();
        GridView grid = (GridView) albums.findViewById(R.id.albums_grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        Intent compose = shadowOf(albums).getNextStartedActivity();
        assertEquals(2, compose.getStringArrayListExtra("SelectedImageUriStrings").size());

        AlbumsComposeActivity composer = Robolectric.buildActivity(AlbumsComposeActivity.class, compose).setup().get();
        composer.findViewById(R.id.compose_save).performClick();
        assertTrue(new File(ThemeManager.getInstance().getWallpaperPath()).getPath().endsWith("theme_301/mag_save_image.jpg"));
        assertTrue(new File(ThemeManager.getInstance().getWallpaperPath()).isFile());
        assertEquals(301, Prefs.getInt(PrefKeys.CURRENT_THEME_ID, -1));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(PrefKeys.ACTION_THEME_APPLIED, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void anAppliedThemeAsksForAPasswordAndTurnsTheLockScreenBackOn() {
        ThemeDetailsActivity activity = details(feedTheme(301));
        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 1);
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedService());

        Prefs.putInt(PrefKeys.KEY_PASSWORD_TYPE, 0);
        Prefs.putBoolean(PrefKeys.LOCKER_ENABLED, false);
        activity.sendBroadcast(new Intent(PrefKeys.ACTION_THEME_APPLIED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Prefs.getBoolean(PrefKeys.LOCKER_ENABLED, false));
        assertEquals(LockerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
