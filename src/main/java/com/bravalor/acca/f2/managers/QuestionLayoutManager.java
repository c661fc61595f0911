/*
 * Builds new Android widgets tied to the stored Context for showing a question, and decodes images
 * from the app's bundled assets. Each getter creates a fresh view on every call, so callers own
 * what they get and no views are shared between calls. getBitmapFromAsset reads only from the
 * images folder inside the assets.
 */
package com.bravalor.acca.f2.managers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Creates necessary UI elements for a question and does some
 * relevant assets related tasks
 */
public class QuestionLayoutManager {

    /**Fields*/
    Context mContext;
    /**
     * Prefixed to every asset name in getBitmapFromAsset, so an imageName of "q1.png" is opened as
     * "images/q1.png" on Android.
     */
    private static final String IMAGES_DIRECTORY = "images";

    public QuestionLayoutManager(Context context){
        mContext = context;
    }

    public ImageView getImageView(){
        return new ImageView(mContext);
    }

    public LinearLayout.LayoutParams getLinearLayoutParams(){
        // Both dimensions wrap content, so a view with these params sizes to its content rather
        // than filling its parent.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTextView(){
        return new TextView(mContext);
    }

    public CheckBox getCheckbox(){
        return new CheckBox(mContext);
    }

    public RadioButton getRadioButtons(){
        return new RadioButton(mContext);
    }

    public RadioGroup getRadioGroup(){
        return  new RadioGroup(mContext);
    }

    /**
     * Returns null if the asset cannot be opened, because the IOException is printed and not
     * rethrown, and also if BitmapFactory cannot decode the stream, so callers must check for
     * null.
     */
    public Bitmap getBitmapFromAsset(String imageName) {
        Bitmap bitmap=null;
        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream stream = assetManager.open(IMAGES_DIRECTORY
                    + File.separator + imageName);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

}
