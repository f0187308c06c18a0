/*
 * Builds a browsable VIEW intent for a url; the caller is the one who starts it.
 */
package lib.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /** Opens the url in the device's browser. */
    public static Intent getExplorerIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }
}
