/*
 * Shows the device's images in a grid, newest first, with an optional camera tile at position 0. A
 * tap on an image, or a photo taken with the camera, ends the activity. The result always holds
 * exactly one path, as a string ArrayList under EXTRA_RESULT. The adapter reads the shared images
 * list and the showCamera flag, and it shifts positions by one when the camera tile is shown.
 */
package com.norbera.idol.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.norbera.idol.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片选择：列出手机里的图片，点一下即返回；结果是只含所选图片路径的列表
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";     // 是否显示拍照
    public static final String EXTRA_RESULT = "select_result";        // 结果：路径ArrayList<String>

    private boolean showCamera;
    /**
     * Filled once by loadImages. The grid shows it through ImageAdapter.
     */
    private ArrayList<String> images = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_selector);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera tile only when showCamera is true. Otherwise it is the
                // first image.
                if (showCamera && position == 0) {
                    try {
                        // Request code 100 is matched again in onActivityResult. The catch covers
                        // devices that have no camera app.
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
                    } catch (Exception e) {
                        Toast.makeText(MultiImageSelectorActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // getItem removes the camera offset, so this is the tapped image's path.
                finishWithResult((String) adapter.getItem(position));
            }
        });
        // Android 13起读图片要READ_MEDIA_IMAGES
        String perm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Before Android 6 the permission is granted at install time, so the images load right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{perm}, 101);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the query once the permission dialog returns, whatever the grant result is.
        loadImages();
    }

    // 查询媒体库里的图片，新的在前
    private void loadImages() {
        // The DATA column holds each image's file path, and DATE_ADDED DESC puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Called even when the cursor is null, so the grid is refreshed either way.
        adapter.notifyDataSetChanged();
    }

    // 相机返回的缩略图存成文件，返回其路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with extras is handled. Cancelling the camera leaves the
        // selector open.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // A timestamp in the name keeps each capture from overwriting the last one in the
            // cache directory.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                finishWithResult(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void finishWithResult(String path) {
        ArrayList<String> selected = new ArrayList<>();
        selected.add(path);
        // Even a single choice is wrapped in a list, so callers read one format for both paths.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the camera tile. For example, 10 images with the camera shown
            // make 11 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // With the camera shown, grid position 3 maps to images.get(2).
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.photo_img);
            boolean camera = showCamera && position == 0;
            convertView.findViewById(R.id.photo_camera).setVisibility(camera ? View.VISIBLE : View.GONE);
            if (camera) {
                // Cancelling stops an earlier image load on this recycled view from painting over
                // the camera tile.
                Picasso.with(parent.getContext()).cancelRequest(img);
                img.setImageDrawable(null);
            } else {
                // Thumbnails are decoded at 200x200 and center-cropped, so the full-size file is
                // never held in memory.
                Picasso.with(parent.getContext()).load(new File((String) getItem(position)))
                        .resize(200, 200).centerCrop().into(img);
            }
            return convertView;
        }
    }
}
