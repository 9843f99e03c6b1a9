package com.raldebex.iseries1.ImageTargets;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseCode;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.menuHome.MenuActivity;
import com.raldebex.iseries1.util.Util;

import imagetarget.ImageTargetCamera;

/**
 * Home screen: the camera looks for the book's pages, the targets of the data set. A page seen
 * names its chapter, which the dashboard then opens. The options menu opens the menu screens.
 */
public class ImageTargets extends BaseActivity implements ImageTargetCamera.OnTargetFoundListener {

    /**
     * Menu entries in the order of their MenuActivity positions 1 to 8.
     */
    private static final int[] MENU_ITEMS = {R.string.help, R.string.about, R.string.terms, R.string.credits,
            R.string.downloaded_videos, R.string.notification, R.string.motivationalPro, R.string.englishPro};

    private ImageTargetCamera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_targets);
        mCamera = ImageTargetCamera.getInstance();
        mCamera.init(this, ResponseString.VUFORIA_LICENSE_KEY);
        mCamera.loadDataSet(this, ResponseString.ASSETS_DATA_SET_STRING);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera.start(this);
    }

    @Override
    protected void onPause() {
        mCamera.stop();
        super.onPause();
    }

    @Override
    public void onTargetFound(final String targetName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pHelper.setString(ResponseString.USER_DATA, targetName);
                Intent intent = new Intent(ImageTargets.this, DashBoardActivity.class);
                intent.putExtra(Util.FileFolderName, targetName);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            menu.add(Menu.NONE, i + 1, i, MENU_ITEMS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuActivity reads the extra only while no position is set.
        ResponseCode.MENU_POSITION = 0;
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("MenuPosition", item.getItemId());
        startActivity(intent);
        return true;
    }
}
