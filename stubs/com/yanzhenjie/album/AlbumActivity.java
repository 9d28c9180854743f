// Stand-in for Album 1.x's album and camera screens: either a grid of the pictures on the device
// (media store, else the public Pictures folder; optionally led by a camera cell) where a tap picks
// one, or straight to the camera app; the path goes back under Album.KEY_RESULT.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    private boolean showCamera;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(Album.EXTRA_CAMERA_ONLY, false)) {
            if (savedInstanceState == null) {
                openCamera();
            } else {
                cameraFile = (File) savedInstanceState.getSerializable("camera_file");
            }
            return;
        }
        showCamera = intent.getBooleanExtra(Album.EXTRA_CAMERA, false);
        int toolbarColor = intent.getIntExtra(Album.EXTRA_TOOLBAR_COLOR, Color.DKGRAY);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(intent.getIntExtra(Album.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        }
        photos.addAll(me.iwf.photopicker.PhotoPickerActivity.listPictures(this));

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(Album.EXTRA_TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setBackgroundColor(toolbarColor);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final int columns = Math.max(1, intent.getIntExtra(Album.EXTRA_COLUMN_COUNT, 2));
        final int cell = getResources().getDisplayMetrics().widthPixels / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size() + (showCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(AlbumActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                if (showCamera && position == 0) {
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                } else {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(AlbumActivity.this).load(new File(photos.get(position - (showCamera ? 1 : 0)))).centerCrop().into(image);
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    finishWith(photos.get(position - (showCamera ? 1 : 0)));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWith(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_RESULT, result));
        finish();
    }

    private void openCamera() {
        cameraFile = new File(getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera_file", cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile != null) {
            finishWith(cameraFile.getAbsolutePath());
        } else if (getIntent().getBooleanExtra(Album.EXTRA_CAMERA_ONLY, false)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
