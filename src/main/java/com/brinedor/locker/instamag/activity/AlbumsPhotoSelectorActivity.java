/*
 * Shows the device's images as square cells a third of the screen wide. It keeps the tapped ones
 * in tap order and hands them, with the theme id, to AlbumsComposeActivity as soon as the caller's
 * count is reached. Photos load only once the read permission is held, either at start or after
 * the request is answered. The photos and selected lists are shared with the inner adapter, which
 * dims selected cells.
 */
package com.brinedor.locker.instamag.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.Utils.DisplayOptionsProvider;
import com.brinedor.locker.activity.FullscreenActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick "SelectedComposeInfoImageCount" photos from the device's images; once that
 * many are picked, AlbumsComposeActivity composes them into the theme "SelectedThemeInfoId".
 * A tap on a picked photo unpicks it.
 */
public class AlbumsPhotoSelectorActivity extends FullscreenActivity implements AdapterView.OnItemClickListener {
    /**
     * Android 13 moved image access to READ_MEDIA_IMAGES; older versions read through
     * READ_EXTERNAL_STORAGE.
     */
    static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * File URIs of all images in grid order; adapter positions index straight into this list.
     */
    final ArrayList<String> photos = new ArrayList<String>();
    /**
     * Picked URIs in tap order, which is the order the compose slots are filled.
     */
    final ArrayList<String> selected = new ArrayList<String>();
    private int imageCount;
    private int themeId;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums_photo_selector);
        // Defaults to 1 when absent; a count of 0 or less starts composing on the first tap.
        imageCount = getIntent().getIntExtra("SelectedComposeInfoImageCount", 1);
        themeId = getIntent().getIntExtra("SelectedThemeInfoId", 0);
        ((TextView) findViewById(R.id.albums_title)).setText(getString(R.string.select_photos, imageCount));
        adapter = new PhotoAdapter();
        GridView grid = (GridView) findViewById(R.id.albums_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // Before Android 6 the permission is granted at install, so there is no runtime request to
        // make.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves the grid empty with no retry; requestCode is not checked, as this is the
        // only request made.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    /** The device's images, newest first, as file URIs. */
    void loadPhotos() {
        // Cleared first, so a second call does not duplicate entries.
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose DATA path is null or no longer a file are dropped, so every listed
                // URI points at an existing file.
                if (path != null && new File(path).isFile()) photos.add(Uri.fromFile(new File(path)).toString());
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uri = photos.get(position);
        // remove returns true when the URI was already picked, so one tap unpicks and the next tap
        // picks it again.
        if (!selected.remove(uri)) selected.add(uri);
        adapter.notifyDataSetChanged();
        if (selected.size() >= imageCount) {
            Intent intent = new Intent(this, AlbumsComposeActivity.class);
            // A copy is passed, so the intent does not share the activity's list.
            intent.putStringArrayListExtra("SelectedImageUriStrings", new ArrayList<String>(selected));
            intent.putExtra("SelectedThemeInfoId", themeId);
            startActivity(intent);
            // Finishing here means back from the compose screen does not return to this half-used
            // selection.
            finish();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(AlbumsPhotoSelectorActivity.this);
                // New cells are square and a third of the screen width; recycled cells keep their
                // size.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String uri = photos.get(position);
            ImageLoader.getInstance().displayImage(uri, view, DisplayOptionsProvider.getDefaultOptions());
            // Alpha is set on every bind, because a recycled view still carries the previous
            // cell's dimming.
            view.setAlpha(selected.contains(uri) ? 0.4f : 1f);
            return view;
        }
    }
}
