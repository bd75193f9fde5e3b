/*
 * Stand-in of the camera QR scanner (the vendor's zbar scanner activity, not its code): instead of
 * reading the camera it decodes, with ZXing, the picture file named by the system property
 * "zbar.image", and returns the text as the "SCAN_RESULT" extra with RESULT_OK, or RESULT_CANCELED
 * when nothing decodes.
 */
package zbar.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class zBarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = null;
        String path = System.getProperty("zbar.image");
        if (path != null && new File(path).isFile()) {
            text = decode(pixelsOfBitmap(path));
            if (text == null) {
                text = decode(pixelsOfImage(path));
            }
        }
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("SCAN_RESULT", text);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** ARGB pixels as width, height, pixels... decoded by Android; null when not decodable. */
    private static int[][] pixelsOfBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new int[][] { { bitmap.getWidth(), bitmap.getHeight() }, pixels };
    }

    /** The same, read with the JVM's image reader (the host of this stand-in is a JVM). */
    private static int[][] pixelsOfImage(String path) {
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) {
                return null;
            }
            int w = image.getWidth(), h = image.getHeight();
            return new int[][] { { w, h }, image.getRGB(0, 0, w, h, null, 0, w) };
        } catch (Throwable e) {
            return null;
        }
    }

    private static String decode(int[][] image) {
        if (image == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // the finder misses a few clean codes, so a second try reads the picture as the code alone
        for (int pass = 0; pass < 2; pass++) {
            try {
                LuminanceSource source = new RGBLuminanceSource(image[0][0], image[0][1], image[1]);
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                return result.getText();
            } catch (Exception e) {
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            }
        }
        return null;
    }
}
