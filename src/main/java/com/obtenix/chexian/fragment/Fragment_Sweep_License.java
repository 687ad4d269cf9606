/*
 * Activity that photographs a plate with the system camera into a fixed file in the app's private
 * files directory, then passes that file's path to Activity_Renewal_Edit and closes. onCreate
 * builds the views and, on a first start only, opens the camera straight away; the button opens it
 * again after a cancel. The camera writes through a FileProvider uri that is granted read and
 * write access. onActivityResult acts only when the request is REQUEST_CAMERA and the result is
 * RESULT_OK.
 */
package com.obtenix.chexian.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.Activity_Base;
import com.obtenix.chexian.activity.Activity_Renewal_Edit;

import java.io.File;

/**
 * 扫车牌: takes the plate picture with the system camera and opens Activity_Renewal_Edit with it.
 * No plate-recognition engine is available, so the plate name stays empty and the user types the
 * plate there.
 */
public class Fragment_Sweep_License extends Activity_Base {

    private static final int REQUEST_CAMERA = 1;

    private ImageView title_left_image = null;
    private Button take_btn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sweep_license);
        InitView();
        InitTitleBar();
        // 进入即拍照; 取消后可再点拍照
        if (savedInstanceState == null) {
            // Skipped when the activity is recreated from saved state, so recreating the screen
            // does not launch a second camera.
            takePicture();
        }
    }

    @Override
    public void InitView() {
        take_btn = (Button) findViewById(R.id.btn_sweep_take);
        take_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });
    }

    @Override
    public void InitDate() {

    }

    @Override
    public void InitTitleBar() {
        title_left_image = (ImageView) findViewById(R.id.title_back_iv);
        title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 照片存在应用自己的目录下, 相机经 FileProvider 写入
     */
    private File getImageFile() {
        // The name is the same every time, so each capture overwrites the last one, and
        // takePicture and onActivityResult both point at this one file.
        return new File(getFilesDir(), "sweep_license.jpg");
    }

    private void takePicture() {
        // The authority is the package name plus .fileprovider, and it has to match the app's
        // declared FileProvider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", getImageFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, Activity_Renewal_Edit.class);
            intent.putExtra("renewal_isedit", false);
            intent.putExtra("sweep_image_path", getImageFile().getAbsolutePath());
            intent.putExtra("sweep_license_name", "");
            startActivity(intent);
            // Finishing here removes this screen from the back stack, so pressing Back in the
            // editor skips the camera screen.
            finish();
        }
    }
}
