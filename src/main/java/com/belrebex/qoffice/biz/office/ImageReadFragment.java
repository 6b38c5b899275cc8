package com.belrebex.qoffice.biz.office;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Shows a local picture, fitted to the screen. */
public class ImageReadFragment extends FileReaderFragment {

    public static ImageReadFragment newInstance(String filePath) {
        ImageReadFragment fragment = new ImageReadFragment();
        fragment.setArguments(args(filePath));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(BitmapFactory.decodeFile(filePath));
        return image;
    }
}
