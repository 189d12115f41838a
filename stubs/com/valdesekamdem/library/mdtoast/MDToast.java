// Stand-in for MDToast (not served here): a small working replacement that shows the text as an Android toast.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
