/*
 * Checks each requested permission against the activity and stops at the first one not yet held.
 * It then adds a fragment with no view to the activity, holding the listener, and asks for the
 * whole list through it. The fragment removes itself when the answer arrives and passes the result
 * on. The activity must be a FragmentActivity, but the cast happens only when some permission is
 * missing.
 */
package com.galtevia.map.shopping.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions. When all are held the listener hears at once; otherwise the
 * system asks through a fragment of the activity, which brings a grant to the listener and a
 * refusal to the listener and to the activity's own onRequestPermissionsResult with code 1000.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1000;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(PermissionListener listener, String... permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to ask again for every permission in the list,
            // including those already granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Asker asker = new Asker();
                asker.listener = listener;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(asker, null).commitNow();
                asker.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        // Reached when every permission is held, or when none was passed. The listener then runs
        // synchronously, before this method returns.
        listener.doAfterGrand(permissions);
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array means the request was interrupted, so it counts as a refusal.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class Asker extends Fragment {
        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment leaves the manager first, so each request adds and removes exactly one
            // of them. commit is asynchronous, so the callbacks below still run while it is
            // attached.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (verifyPermissions(grantResults)) {
                listener.doAfterGrand(permissions);
            } else {
                listener.doAfterDenied(permissions);
                getActivity().onRequestPermissionsResult(REQUEST_CODE, permissions, grantResults);
            }
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
