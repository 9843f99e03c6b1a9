/*
 * Stand-in for the AR image-target SDK (a camera device and recognition engine that can't run
 * here). It keeps the SDK's part that the app relies on: it loads the data set of page targets
 * from the assets and reports a target that the camera sees to the listener. What the camera sees
 * is given to see(name), the way the device would report a recognised page.
 */
package imagetarget;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageTargetCamera {

    public interface OnTargetFoundListener {
        void onTargetFound(String targetName);
    }

    private static ImageTargetCamera sInstance;

    private final List<String> mTargets = new ArrayList<>();
    private OnTargetFoundListener mListener;

    public static synchronized ImageTargetCamera getInstance() {
        if (sInstance == null) {
            sInstance = new ImageTargetCamera();
        }
        return sInstance;
    }

    /**
     * The real SDK opens the camera here with the app's licence key; the stand-in has no camera.
     */
    public void init(Activity activity, String licenseKey) {
    }

    /**
     * Loads the names of the ImageTarget elements of the data set asset; false if it can't be read.
     */
    public boolean loadDataSet(Context context, String assetPath) {
        mTargets.clear();
        try (InputStream in = context.getAssets().open(assetPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ImageTarget".equals(parser.getName())) {
                    mTargets.add(parser.getAttributeValue(null, "name"));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start(OnTargetFoundListener listener) {
        mListener = listener;
    }

    public void stop() {
        mListener = null;
    }

    /**
     * The camera sees the page of targetName: a target of the loaded data set is reported while
     * the camera runs. Returns whether it was reported.
     */
    public boolean see(String targetName) {
        OnTargetFoundListener listener = mListener;
        if (listener == null || !mTargets.contains(targetName)) {
            return false;
        }
        listener.onTargetFound(targetName);
        return true;
    }
}
