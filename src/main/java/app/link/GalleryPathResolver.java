/*
 * Chooses the gallery directory by device manufacturer. A manufacturer equal to the checked
 * literal in any letter case gets LENOVO_GALLERY_DIR, and any other value, including null, gets
 * GALLERY_DIR.
 */
package app.link;

import com.pelnora.ningbo110.gallery.ImageManager;
import com.pelnora.util.AppInfoUtils;

public class GalleryPathResolver {
    public static String getGalleryDirectory() {
        String manu = AppInfoUtils.getManufacturer();
        if (manu != null) {
            manu = manu.toLowerCase();
        }
        if ("lenovo".equals(manu)) {
            return ImageManager.LENOVO_GALLERY_DIR;
        }
        return ImageManager.GALLERY_DIR;
    }
}
