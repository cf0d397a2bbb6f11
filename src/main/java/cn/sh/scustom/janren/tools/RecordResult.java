/*
 * Wraps a result Intent and reads a path and a thumbnail string array from the Bundle stored under
 * RESULT_KEY.
 */
package cn.sh.scustom.janren.tools;

import android.content.Intent;
import android.os.Bundle;

/**
 * Bundle extra中传递参数
 */

public class RecordResult {
    public static final String RESULT_KEY = "qupai.edit.result";
    public static final String XTRA_PATH = "path";
    public static final String XTRA_THUMBNAIL = "thumbnail";

    private final Bundle _Bundle;

    public RecordResult(Intent data) {
        // The Bundle is read once here; if the Intent does not carry it, the getters fail when
        // called.
        _Bundle = data.getBundleExtra(RESULT_KEY);
    }

    public String getPath() {
        return _Bundle.getString(XTRA_PATH);
    }

    public String[] getThumbnail() {
        return _Bundle.getStringArray(XTRA_THUMBNAIL);
    }

}
