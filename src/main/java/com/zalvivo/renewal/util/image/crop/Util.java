package com.zalvivo.renewal.util.image.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the crop screen.
 */
public class Util {

    private Util() {
    }

    /**
     * Rotates the bitmap by the given degrees. The source is recycled when a new bitmap is made;
     * 0 degrees or a failed rotation returns the source itself.
     */
    public static Bitmap rotate(Bitmap b, int degrees) {
        if (degrees % 360 != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // keep the unrotated bitmap
            }
        }
        return b;
    }
}
