package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays a local video, with the player's controls. */
public class VideoReadFragment extends FileReaderFragment {

    public static VideoReadFragment newInstance(String filePath) {
        VideoReadFragment fragment = new VideoReadFragment();
        fragment.setArguments(args(filePath));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VideoView video = new VideoView(getContext());
        video.setMediaController(new MediaController(getContext()));
        video.setVideoPath(filePath);
        return video;
    }
}
