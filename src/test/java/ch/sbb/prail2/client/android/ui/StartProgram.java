package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ch.sbb.prail2.client.android.ui.main.MainActivity;

/**
 * The program's start (README): with the stand-in servers running, the app is started from its
 * launcher under Robolectric; each screen it shows is printed with its texts and saved as a picture
 * in target/screens. Not one of the tests: run it with -Dtest=StartProgram.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTestSupport {

    @Test
    public void run() throws Exception {
        show(startFromLauncher());
        MainActivity main = next(MainActivity.class);
        for (int i = 0; i < 200; i++) {
            idle();
            Thread.sleep(10);
        }
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        texts(activity).forEach(text -> System.out.println("  " + text));
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("  picture: " + png.getAbsolutePath());
    }
}
