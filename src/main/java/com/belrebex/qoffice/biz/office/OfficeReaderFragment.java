package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.uban.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shows an office document: a text file's text. Word, Excel and PowerPoint files need the office
 * renderer, which is not here (a plain stand-in): their name shows, with "open in another app".
 */
public class OfficeReaderFragment extends FileReaderFragment {

    public static OfficeReaderFragment newInstance(String filePath) {
        OfficeReaderFragment fragment = new OfficeReaderFragment();
        fragment.setArguments(args(filePath));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        File file = new File(filePath);
        try {
            text.setText(filePath.toLowerCase().endsWith(".txt") ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    : getString(R.string.office_no_renderer, file.getName()));
        } catch (Exception e) {
            text.setText(file.getName());
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        return scroll;
    }
}
