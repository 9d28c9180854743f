// Stand-in for Album 1.x's AlbumConfig: holds the locale the app writes into mLocale by reflection;
// the album screen shows no text of its own, so nothing reads it.
package com.yanzhenjie.album;

import java.util.Locale;

public class AlbumConfig {

    @SuppressWarnings("unused")
    private Locale mLocale = Locale.getDefault();
}
