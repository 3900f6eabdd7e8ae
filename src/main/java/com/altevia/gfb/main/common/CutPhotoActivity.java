/*
 * Shows a picture in a cropping view and, when the title bar's right button is tapped, writes the
 * crop to a cache file and returns that file's path as the activity result. initData must run
 * before dataBind, because dataBind decodes the source path that initData reads from the intent.
 * Success depends only on whether the output file exists after the crop is written.
 */
package com.altevia.gfb.main.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.BindView;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.CutImageView;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;

/**
 * Description : {裁剪头像}
 */

public class CutPhotoActivity extends AbsActivity {
    @BindView(R.id.img)
    CutImageView cut_img;

    private String sourcePath;
    private String outputPath;

    @Override
    protected void initTitleBar() {
        new TitleBuilder(this, R.id.title_bar).withBackIcon()
                .setMiddleTitleText("上传头像")
                .setRightText("上传")
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The crop is written to outputPath first, and the existence check below
                        // then decides between returning RESULT_OK with the path and showing a
                        // failure toast.
                        cut_img.getCutBitmap(CutPhotoActivity.this, outputPath);
                        if (CommonUtils.fileExists(outputPath)) {
                            Intent intent = new Intent();
                            intent.putExtra("filePath", outputPath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            TooltipUtils.showToast("上传失败,请稍后再试!");
                        }
                        // Click tracking runs on both branches, after the result is handled.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    @Override
    protected void initData() {
        sourcePath = getIntent().getStringExtra("path");
        // The name uses the current time in milliseconds, so each launch writes a new file in the
        // cache directory.
        outputPath = getCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    protected void dataBind() {
        // The picture is decoded from the path passed in the "path" extra.
        Bitmap bitmap = ImageUtils.decodeBitmap(sourcePath);
        cut_img.setImageBitmap(bitmap);
    }

    @Override
    protected int layout() {
        return R.layout.activity_cut_photo;
    }
}
