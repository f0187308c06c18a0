/*
 * Static helpers that hide or show the soft keyboard for a view and start system screens through
 * intents: picking from the gallery, capturing a photo into a file, dialing and installing a
 * package. The gallery and camera helpers each have an Activity form and a Fragment form that
 * share one intent builder, so the result reaches that caller's onActivityResult under the given
 * request code. A file is handed to another app as a FileProvider content uri with a read or write
 * grant. getRealpathFromUri turns a file or content uri, such as a gallery result, back into a
 * path by querying the DATA column.
 */
package lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

public class SysUtil {

    public static void hideSoftInput(View view) {
        // A null view is ignored here, unlike showSoftInput, which would throw on one.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token tells the input method which window's keyboard to close; flag 0 closes
        // it however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        // Focus comes first because the input method only shows the keyboard for the view that
        // holds focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static Intent photoIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Shared by both startCamera overloads: the camera app writes the photo to a content uri for
     * out rather than to a raw path.
     */
    private static Intent cameraIntent(Context context, File out) {
        // getParentFile is null for a bare file name, so there is no directory to create in that
        // case.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException when out lies outside the paths configured
        // for that authority.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.bratetix.commonapp.fileprovider", out));
        // Without the write grant the camera app could not write the photo into the uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Opens the gallery; the picked image comes back to onActivityResult as data.getData(). */
    public static void choosePhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(photoIntent(), requestCode);
    }

    public static void choosePhoto(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(photoIntent(), requestCode);
    }

    /** Opens the camera, which writes the photo into the given file. */
    public static void startCamera(Activity activity, File out, int requestCode) {
        activity.startActivityForResult(cameraIntent(activity, out), requestCode);
    }

    public static void startCamera(Fragment fragment, File out, int requestCode) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), out), requestCode);
    }

    /** The file path behind a file:// or content:// uri; null when it has none. */
    public static String getRealpathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Any exception here or below, such as a provider without a DATA column making
            // getColumnIndexOrThrow throw, ends in null; a null or empty cursor also falls through
            // to null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early return of the found path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        // The number is joined in unencoded; ACTION_DIAL only fills in the dialer and places no
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context such as the application start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package file is passed as a content uri, so the installer needs the read grant added
        // below to open it.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.bratetix.commonapp.fileprovider", new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
