package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/** A reader of a local file: the file's path comes in the arguments ("filePath"). */
public class FileReaderFragment extends Fragment {
    protected String filePath;

    /** The arguments that carry the path. */
    static Bundle args(String filePath) {
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getArguments().getString("filePath");
    }
}
