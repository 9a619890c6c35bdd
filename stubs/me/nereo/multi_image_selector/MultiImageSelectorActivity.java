// Stand-in for multi-image-selector's picker screen: the system's image picker chooses, each picked
// image is copied into the cache dir and the copies' paths are answered as "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    static final String EXTRA_COUNT = "count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ClipData clip = data.getClipData();
            int count = clip == null ? 1 : clip.getItemCount();
            ArrayList<String> paths = new ArrayList<>();
            // The external cache dir lies under /storage/ on a device, where the app's grids read local files.
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            try {
                for (int i = 0; i < count && paths.size() < getIntent().getIntExtra(EXTRA_COUNT, 1); i++) {
                    File copy = new File(dir, "picked" + System.nanoTime() + ".jpg");
                    if (!FileIOUtils.writeFileFromIS(copy, getContentResolver().openInputStream(clip == null ? data.getData() : clip.getItemAt(i).getUri()))) {
                        throw new IOException("cannot copy into " + copy);
                    }
                    paths.add(copy.getPath());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
