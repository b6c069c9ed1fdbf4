package com.brinedor.locker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.config.PrefKeys;
import com.brinedor.locker.theme.ThemeGridAdapter;
import com.brinedor.locker.theme.ThemeInfoParser;
import com.brinedor.locker.theme.ThemeManager;
import com.brinedor.locker.theme.views.model.ThemeLayout;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Lists the preset themes, then the themes of the online feed (ThemeInfoParser.getThemeListUrl)
 * and the downloaded ones it does not name; a click on a theme opens its preview through
 * WallpaperThemeClickCallback.
 */
public class WallpaperThemeFramgent extends Fragment {
    private final String TAG = "WallpaperThemeFramgent";
    private ViewGroup rootView;
    private ListView listView;
    private ThemeGridAdapter adapter;
    private ThemeGridAdapter.OnThemeClickListener listener;
    private ArrayList<ThemeLayout> themeList = new ArrayList<>();
    Context context;

    /**
     * The context stored here is only used until onCreateView, which replaces it with the host
     * activity.
     */
    public static WallpaperThemeFramgent newInstance(Context context) {
        WallpaperThemeFramgent framgent = new WallpaperThemeFramgent();
        framgent.context = context;
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "WallpaperThemeFramgentonCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "WallpaperThemeFramgentonCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_simple_theme, container, false);
        listView = (ListView) rootView.findViewById(R.id.theme_simple_list_view);
        // Set before initAdapter and registerReceiver, since both use this context.
        context = getActivity();
        initAdapter();
        registerReceiver();
        new AsyncHttpClient().get(ThemeInfoParser.getThemeListUrl(), new ThemeFeedResponseHandler(this));
        return rootView;
    }

    private BroadcastReceiver receiver;

    /**
     * Registers on the current context, once: a view made again keeps the receiver. onDestroy
     * unregisters through the same field, so the context must not change between the two calls.
     */
    private void registerReceiver() {
        if (receiver != null) return;
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PrefKeys.ACTION_THEME_LIST_CHANGED);
        filter.addAction(PrefKeys.ACTION_THEME_UPDATED);
        filter.addAction(PrefKeys.ACTION_THEME_APPLIED);
        filter.addAction(PrefKeys.ACTION_THEME_ICON_UPDATED);
        filter.addAction(PrefKeys.THEME_DOWNLOADED_ACTION);
        context.registerReceiver(receiver, filter);

    }

    public   class Receiver   extends   BroadcastReceiver {

        @Override

        public   void  onReceive(Context context, Intent intent) {
            // Without presets there is no adapter to redraw.
            if (adapter == null) return;

            // A list change only redraws the list. The adapter reads themeList, so any new entries
            // must already be in that list.
            if (intent.getAction().equals(PrefKeys.ACTION_THEME_LIST_CHANGED)) {

                adapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(PrefKeys.ACTION_THEME_APPLIED) || intent.getAction().equals(PrefKeys.ACTION_THEME_UPDATED)) {
                // Rebinding moves the "in use" mark to the applied theme.
                adapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(PrefKeys.ACTION_THEME_ICON_UPDATED)) {
            } else if (intent.getAction().equals(PrefKeys.THEME_DOWNLOADED_ACTION)) {
                // The feed entry gives way to the downloaded theme, whose files are local.
                ThemeLayout theme = ThemeManager.getInstance().findMyTheme(intent.getIntExtra(PrefKeys.EXTRA_THEME_ID, -1));
                for (int i = 0; theme != null && i < themeList.size(); i++) {
                    if (themeList.get(i).rows == theme.rows) themeList.set(i, theme);
                }
                adapter.setThemes(themeList);
            }

        }

    }

    private void initListener() {
        listener = new WallpaperThemeClickCallback(this);
    }

    private void initAdapter() {
        // Guarded by adapter so that the themes are copied into themeList only once; a view made
        // again gets the adapter already built.
        if (adapter == null) {
            if (null == context) {
                context = getActivity();
            }

            // A blank 10dp footer, added before setAdapter because ListView requires that for
            // footers on releases before 4.4.
            LinearLayout footer = new LinearLayout(context);
            int height = TCommUtil.dip2px(context, 10.0f);
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            footer.setEnabled(false);
            this.listView.addFooterView(footer, null, false);

            final ArrayList<ThemeLayout> list = ThemeManager.getInstance().getPresetThemes();
            // A null or empty preset list leaves adapter null and the list view without an
            // adapter.
            if (list != null && list.size() > 0) {
                themeList.addAll(list);
                // The adapter is handed themeList itself, so changes to themeList show after
                // notifyDataSetChanged.
                adapter = new ThemeGridAdapter(context, themeList);
                initListener();
                adapter.setListener(listener);
                listView.setAdapter(adapter);
            }
        } else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * The feed's themes, then the downloaded themes the feed does not name, follow the presets,
     * in place of those an earlier view's feed added.
     */
    void showFeedThemes(JSONObject feed) {
        ArrayList<ThemeLayout> myThemes = new ArrayList<ThemeLayout>(ThemeManager.getInstance().getMyThemes());
        ArrayList<ThemeLayout> feedThemes = ThemeInfoParser.parseThemeList(myThemes, feed);
        if (feedThemes != null && adapter != null) {
            themeList.retainAll(ThemeManager.getInstance().getPresetThemes());
            themeList.addAll(feedThemes);
            themeList.addAll(myThemes);
            adapter.setThemes(themeList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException. The
        // catch lets destroy finish in that case.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the support library's child fragment manager reference through reflection after detaching.
     */
    @Override
    public void onDetach() {
        Log.v(TAG, "WallpaperThemeFramgentonDetach");
        super.onDetach();
        // Every lookup or access failure is swallowed, so if the support library has no such field
        // the reference is left in place.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

            childFragmentManager.setAccessible(true);

            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        } catch (Exception e) {

        }
    }

}
