package prirara.diwalifontnamemaker.newyearfontnamemaker;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the screens share: the images picked in MyCreationAdapter and the image paths that a
 * new sticker pack starts with.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public int imageCount = 0;
    public List<String> defaultPath = new ArrayList<>();
    private ArrayList<String> selectedImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(String path) {
        selectedImages.add(path);
        imageCount = selectedImages.size();
    }

    /**
     * Writes the bitmap as name + ".png" into the app's files folder and returns its path.
     */
    public String saveImage(Bitmap bitmap, String name) {
        File file = new File(getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
