/*
 * Renders a view into an ARGB_8888 bitmap and saves it as a lossless PNG under target/screenshots
 * in the working directory, creating the folder as needed, then returns the file it wrote.
 */
package com.dorrevik.cn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view into a Bitmap (needs @GraphicsMode(NATIVE)) and writes it as PNG under target/screenshots. */
final class Screenshots {
    private Screenshots() {}

    static File write(View root, String name) throws IOException {
        // Math.max(1, …) stops a view that has not been laid out (width or height 0) from making
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screenshots");
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
