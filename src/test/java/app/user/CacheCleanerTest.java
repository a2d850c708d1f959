package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.pelnora.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Test
    public void sizeCountsEveryCacheAndClearingEmptiesThemButKeepsFolders() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long before = CacheCleaner.getCacheSize(context);
        write(new File(context.getCacheDir(), "a.tmp"), 3);
        write(new File(context.getExternalCacheDir(), "b.tmp"), 5);
        write(new File(context.getFilesDir(), "sub/c.tmp"), 7);
        write(new File(PathUtil.getImageDir(), "d.jpg"), 11);
        assertEquals(before + 26, CacheCleaner.getCacheSize(context));

        CacheCleaner.clearAllCaches(context);

        assertEquals(0, CacheCleaner.getCacheSize(context));
        assertTrue(new File(context.getFilesDir(), "sub").isDirectory());
        assertTrue(new File(PathUtil.getImageDir()).isDirectory());
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
